/* Stand-in TODO */
package jet.bean;

public class JRFaxServerInfo {
}
