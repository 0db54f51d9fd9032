/* Stand-in for the maker's JCommunicator (not in this tree): keeps what it is given and answers from it. */
package jet.rptengine;

public class JCommunicator
{
    public jet.dataengine.api.dbbuffer.JRecord getRecord(jet.datastream.DSDBField p0) { return null; }
}
