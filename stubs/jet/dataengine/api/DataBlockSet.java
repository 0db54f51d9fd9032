/* Stand-in TODO */
package jet.dataengine.api;

public class DataBlockSet {
}
