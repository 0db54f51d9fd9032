/* Stand-in TODO */
package jet.jetc;

public class JetRptReportIOException extends Exception {
}
