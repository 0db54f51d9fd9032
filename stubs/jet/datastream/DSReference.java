/* Stand-in for the maker's DSReference (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSReference extends jet.datastream.JRObjectResult
{
    protected jet.datastream.JRObjectResult refData;

    public jet.datastream.JRObjectResult getRefData() { return refData; }
}
