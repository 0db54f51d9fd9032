/* Stand-in for the maker's JetFont (not in this tree): keeps what it is given and answers from it. */
package jet.controls;

public class JetFont
{
    protected java.util.Vector list;

    public java.util.Vector getList() { return list; }
}
