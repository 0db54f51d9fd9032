/* Stand-in for the maker's DSDBField (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSDBField extends jet.datastream.DSField
{
    protected jet.datastream.DSTemplatible template;
    protected jet.connect.DbValue value;

    public jet.datastream.DSTemplatible getTemplate() { return template; }
    public jet.connect.DbValue getValue() { return value; }
}
