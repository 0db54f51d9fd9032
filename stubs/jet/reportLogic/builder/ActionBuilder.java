/* Stand-in for the maker's report action builder (not in this tree): the base of the actions the designer does on report sets and report sheets. */
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;

/**
 * An action on a report: made with what it acts on, built, then done once; doAction gives the
 * objects it made or changed.
 */
public abstract class ActionBuilder
{
    public ActionBuilder build()
    {
        return this;
    }

    public abstract Vector doAction();

    /** A vector holding the one object. */
    static Vector result(Object o)
    {
        Vector v = new Vector();
        if(o != null)
            v.addElement(o);
        return v;
    }

    /** Adds child to parent at index (appended when out of range). */
    static Vector insert(JetObject parent, JetObject child, int index)
    {
        if(index < 0)
            parent.add(child);
        else
            parent.add(child, index);
        return result(child);
    }

    /** Removes the object from where it is. */
    static Vector removeFromParent(JetObject o)
    {
        JetObject p = (JetObject)o.getParent();
        if(p != null)
            p.remove(o);
        return result(o);
    }
}
