/* Stand-in for the maker's DSParameterField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSParameterField extends jet.datastream.DSField
{
    protected jet.datastream.render.Render render;
    protected java.util.List selectedValues;
    protected jet.datastream.DSTemplatible template;

    public jet.controls.JetProperty getPropertyByName(String p0) { return null; }
    public jet.datastream.render.Render getRender() { return render; }
    public java.util.List getSelectedValues() { return selectedValues; }
    public jet.datastream.DSTemplatible getTemplate() { return template; }
}
