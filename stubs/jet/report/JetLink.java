/* Stand-in for the maker's link property (not in this tree): the hyperlink or report link of a report object, kept as text. */
package jet.report;

import jet.controls.JetObject;
import jet.controls.JetProperty;

/**
 * A link of a report field or picture: the URL or the target report, as text.
 */
public class JetLink extends JetProperty
{
    private static final long serialVersionUID = 1L;

    public JetLink(JetObject owner, String name)
    {
        super(owner, name);
    }

    public void set(String link)
    {
        value = link;
    }

    public boolean isEmpty()
    {
        return value == null || value.toString().length() == 0;
    }

    /**
     * A link is written "report:<report file>[?<parameters>]" for a report link (see parseRptName
     * of JetRptField); anything else is a URL.
     */
    public boolean linkReport()
    {
        return !isEmpty() && value.toString().startsWith("report:");
    }

    /** The report a report link points to (the text after "report:"); null for a URL link. */
    public String getReportName()
    {
        return linkReport() ? value.toString().substring("report:".length()) : null;
    }

    /** The text of a subreport link: the report, then "?" and its links when there are any. */
    public static String getString(Object rptName, Object links)
    {
        String r = rptName == null ? "" : rptName.toString();
        return links == null || links.toString().length() == 0 ? r : r + "?" + links;
    }
}
