/* Stand-in for the maker's catalog formula (not in this tree): minimal placeholder, completed by its owner part. */
package jet.universe;

import jet.controls.JetString;

import jet.controls.JetNumber;

import java.util.Vector;

public class JetUFormula extends JetUResourceEntity
{

    public JetString expr = new JetString(this, "Expr");
    protected String expression;
    public Object formulainfo;
    public JetNumber sqlType = new JetNumber(this, "SqlType");

    public boolean isGroupBy(String s)
    {
        return false; // TODO
    }

    public Vector getGroupByVector()
    {
        return null; // TODO
    }

    public Vector getRefDbFld()
    {
        return null; // TODO
    }

    public void setExpression(String s)
    {
        this.expression = s;
    }

    public boolean canSummary()
    {
        return false; // TODO
    }

    public String getExpression()
    {
        return expression;
    }

    public Vector getRefFormuFld()
    {
        return null; // TODO
    }

    public Vector getRefParamFld()
    {
        return null; // TODO
    }
}
