/* Stand-in for the maker's catalog parameter (not in this tree): a catalog resource holding a parameter description; completed by its owner part. */
package jet.universe;

import jet.formula.ParamDesc;

public class JetUParameter extends JetUResourceEntity
{
    protected ParamDesc paramDesc;

    public ParamDesc getParamDesc()
    {
        return paramDesc;
    }

    public void setParameter(ParamDesc paramDesc)
    {
        this.paramDesc = paramDesc;
    }
}
