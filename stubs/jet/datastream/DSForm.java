/* Stand-in for the maker's DSForm (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSForm extends jet.datastream.DSContainer
{
    protected int index;
    protected jet.datastream.DSTemplatible template;

    public int getIndex() { return index; }
    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
