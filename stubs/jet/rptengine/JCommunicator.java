/* Stand-in for the maker's JCommunicator (not in this tree): keeps what it is given and answers from it. */
package jet.rptengine;

public class JCommunicator extends jet.datastream.Communicator
{
    protected boolean touchGroupsBreak;

    public jet.datastream.DSPage getOnDemandPage(int p0) { return null; }
    public java.util.Properties getParameterInfoProperties(jet.datastream.JRObjectResult p0) { return null; }
    public jet.dataengine.api.dbbuffer.JRecord getRecord(jet.datastream.DSDBField p0) { return null; }
    public boolean isTouchGroupsBreak() { return touchGroupsBreak; }
}
