/* Stand-in for the maker's tree walker (not in this tree): walks a tree of report or catalog objects depth first. */
package jet.util;

import java.util.Stack;
import java.util.Vector;

import jet.controls.JetObject;

/**
 * Gives the objects below root, depth first in child order (root itself first when asked).
 */
public class TreeIterater
{
    private Stack stack = new Stack();

    public TreeIterater(JetObject root, boolean includeRoot)
    {
        if(includeRoot)
            stack.push(root);
        else
            pushChildren(root);
    }

    void pushChildren(JetObject o)
    {
        Vector c = o.getChildren();
        for(int i = c.size(); --i >= 0;)
            stack.push(c.elementAt(i));
    }

    /** The next object; null at the end. */
    public Object next()
    {
        if(stack.isEmpty())
            return null;
        JetObject o = (JetObject)stack.pop();
        pushChildren(o);
        return o;
    }
}
