/* Stand-in for the maker's RenderText (not in this tree): keeps what it is given and answers from it. */
package jet.datastream.render;

public class RenderText extends jet.datastream.render.Render
{
    protected int[][] everyLinePos;
    protected java.util.List vLines;

    /** The lines of a field's text and where each starts in the field ({x, y} a line). */
    public RenderText(java.util.List vLines, int[][] everyLinePos)
    {
        this.vLines = vLines;
        this.everyLinePos = everyLinePos;
    }

    public int[][] getEveryLinePos() { return everyLinePos; }
    public java.util.List getVLines() { return vLines; }
}
