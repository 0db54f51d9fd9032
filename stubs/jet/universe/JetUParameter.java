/* Stand-in for the maker's catalog parameter (not in this tree): a catalog resource holding a parameter description; completed by its owner part. */
package jet.universe;

import jet.controls.JetString;

import java.util.Vector;

import java.util.Locale;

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

    public JetString type = new JetString(this, "Type");

    public Vector getValues()
    {
        return null; // TODO
    }

    public void InitAfterCreate()
    {
        // TODO
    }

    public Vector getLimit()
    {
        return null; // TODO
    }

    public String getPrompt()
    {
        return null; // TODO
    }

    public String getFormat()
    {
        return null; // TODO
    }

    public int getOperation()
    {
        return 0; // TODO
    }

    public int getDefaultIndex()
    {
        return 0; // TODO
    }

    public void checkParameter(Locale locale)
    {
        // TODO
    }
}
