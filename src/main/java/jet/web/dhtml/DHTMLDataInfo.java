package jet.web.dhtml;

/**
 * Data-side information of the reports a DHTML service has open (sort and filter components, patterns).
 */
public interface DHTMLDataInfo {
	// BEGIN GEN
    String getDisplayNameByInstName(String p0, String p1, String p2, String p3);
    String getDisplayPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, java.util.Locale p7);
    String[][] getFilterColumns(String p0, String p1, String p2, String p3, String p4, boolean p5);
    String[] getFilterComponents(String p0, String p1, Object p2);
    String[] getFilterComponents(String p0, String p1, String p2);
    String getInputPattern(String p0, String p1, String p2, String p3, String p4, String p5, boolean p6, java.util.Locale p7);
    String[] getSortComponents(String p0, String p1, String p2);
    String getTopNCompName(String p0, String p1, String p2, String p3);
	// END GEN
}
