/* Stand-in for the maker's color property (not in this tree): TODO. */
package jet.controls;

import java.awt.Color;

public class JetColor extends JetProperty
{

    public void set(Color color)
    {
        // TODO
    }
}
