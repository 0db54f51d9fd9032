/* Stand-in TODO */
package jet.export.print;

public class JReportSwingPrintViewer_JDK12 {
}
