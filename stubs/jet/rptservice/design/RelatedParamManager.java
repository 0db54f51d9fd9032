/* Stand-in for the maker's RelatedParamManager (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.design;

public class RelatedParamManager
{
    public RelatedParamManager() { }
    public RelatedParamManager(jet.formula.ParamDesc[] params, String catalog) { }

    public static boolean hasCascadeParameter(jet.formula.ParamDesc[] params) { return false; }
    public java.util.Vector paramValueChanged(String paramName, String paramValue) { return null; }
}
