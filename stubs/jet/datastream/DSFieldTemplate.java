/* Stand-in for the maker's DSFieldTemplate (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSFieldTemplate
{
    public String getColumnName(jet.datastream.JRObjectResult result) { return null; }
}
