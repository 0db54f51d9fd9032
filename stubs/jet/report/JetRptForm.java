/* Stand-in for the maker's JetRptForm (not in this tree): keeps what it is given and answers from it. */
package jet.report;

public class JetRptForm extends jet.report.JetRptGeometryObject
{
    public Object customeTarget;
    public Object method;
    public Object target;

}
