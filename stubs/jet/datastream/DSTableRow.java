/* Stand-in for the maker's DSTableRow (not in this tree): keeps what it is given and answers from it. */
package jet.datastream;

public class DSTableRow extends jet.datastream.DSContainer
{
    protected jet.dataengine.api.dbbuffer.JRecord record;

    public jet.dataengine.api.dbbuffer.JRecord getRecord() { return record; }
}
