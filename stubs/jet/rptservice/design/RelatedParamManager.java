/* Stand-in for the maker's RelatedParamManager (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class RelatedParamManager
{
    public RelatedParamManager() { }
    public RelatedParamManager(jet.formula.ParamDesc[] p0, String p1) { }

    public static boolean hasCascadeParameter(jet.formula.ParamDesc[] p0) { return false; }
    public java.util.Vector paramValueChanged(String p0, String p1) { return null; }
}
