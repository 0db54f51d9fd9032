/* Stand-in for the maker's DSMultiValueContainer (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSMultiValueContainer extends jet.datastream.DSContainer
{
    protected int formIndex;
    protected jet.datastream.render.Render render;

    public int getFormIndex() { return formIndex; }
    public jet.datastream.render.Render getRender() { return render; }
    public Object setFormIndex(int formIndex) { this.formIndex = formIndex; return null; }
}
