/* Stand-in TODO */
package jet.bean;

public class ReportSetEngineAPI {
}
