/* Stand-in for the maker's JRInteractionException (not in this tree): keeps what it is given and answers from it. */
package jet.rptservice.api.exception;

public class JRInteractionException extends java.lang.Exception
{
    protected jet.util.ParameterChangedListener parameterChangedListener;
    protected String sceneId;
    protected java.util.List selectList;
    protected int type;

    public jet.util.ParameterChangedListener getParameterChangedListener() { return parameterChangedListener; }
    public String getSceneId() { return sceneId; }
    public java.util.List getSelectList() { return selectList; }
    public int getType() { return type; }
}
