/* Stand-in for the maker's result field (not in this tree): a field of a result page with its text, its form index and how it is rendered. */
package jet.datastream;

public class DSField extends JRVisiableResult
{
    protected String text = "";
    protected int formIndex = -1;
    protected jet.datastream.render.Render render;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /** The index of the form the field is a control of; -1 for none. */
    public int getFormIndex()
    {
        return formIndex;
    }

    public void setFormIndex(int formIndex)
    {
        this.formIndex = formIndex;
    }

    /** How the field is drawn (a jet.datastream.render.Render); null for plain text. */
    public jet.datastream.render.Render getRender()
    {
        return render;
    }

    public void setRender(jet.datastream.render.Render render)
    {
        this.render = render;
    }
}
