/* Stand-in for the maker's table column of a report (not in this tree): a column of a table and the fields it holds. */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;

public class JetRptColumn extends JetRptObject
{
    private static final long serialVersionUID = 1L;

    /** The fields the column holds. */
    public Refers refers = new Refers(this);

    public JetRptColumn()
    {
        width.setUnitValue(guitools.toolkit.Unit.convertInchToUnit(1));
    }

    /**
     * The objects a column holds: set adds one, get gives them all.
     */
    public static class Refers extends JetProperty
    {
        private static final long serialVersionUID = 1L;

        Refers(JetObject owner)
        {
            super(owner, "Refers");
            value = new Vector();
        }

        public void set(JetObject o)
        {
            if(o != null && !((Vector)value).contains(o))
                ((Vector)value).addElement(o);
        }

        public JetObject[] get()
        {
            Vector v = (Vector)value;
            return (JetObject[])v.toArray(new JetObject[v.size()]);
        }

        public boolean canChangeByOthers()
        {
            return false;
        }
    }
}
