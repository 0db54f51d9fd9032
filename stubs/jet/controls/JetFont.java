/* Stand-in for the maker's font property (not in this tree): the font of its owner as a list of the font names it may use, the first one preferred. */
package jet.controls;

import java.util.Vector;

public class JetFont extends JetProperty
{
    private static final long serialVersionUID = 1L;

    private Vector list = new Vector();

    public JetFont(JetObject owner, String name)
    {
        super(owner, name);
        value = list;
    }

    public Vector getList()
    {
        return list;
    }
}
