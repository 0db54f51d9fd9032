/* Stand-in for the maker's live page channel (not in this tree): the pages of a report the engine has made, kept as result pages with their objects and as text for saving. */
package jet.rptengine;

import java.util.Vector;

import jet.JRStopEngineException;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.datastream.Communicator;
import jet.datastream.DSDBField;
import jet.datastream.DSPage;
import jet.datastream.DataStream;

/**
 * The pages of a sheet made by the design service: getPage hands out the result pages with their
 * objects; the text of each page goes to the base channel too, so the pages can be saved as a
 * result file. The data stream tells the pages are shown without margins.
 */
public class JCommunicator extends Communicator
{
    private Vector dsPages = new Vector();
    private java.util.Properties parameters = new java.util.Properties();
    private Vector records = new Vector();

    public JCommunicator(String reportName)
    {
        super(reportName);
        dataStreams.addElement(new DataStream(0));
    }

    /**
     * Adds a made page; records holds the data record of each data field on it.
     */
    public synchronized void addPage(DSPage page, String text, java.util.Hashtable fieldRecords)
    {
        dsPages.addElement(page);
        records.addElement(fieldRecords);
        addPage(text);
    }

    public synchronized DSPage getPage(int n) throws JRStopEngineException
    {
        if(n > getPageNum() && stopped)
            throw new JRStopEngineException();
        int physical = n;
        if(pageNumbers != null)
        {
            getPageText(n);
            physical = pageNumbers[n - 1];
        }
        if(physical < 1 || physical > dsPages.size())
            throw new IndexOutOfBoundsException("No page " + n + " in " + reportName);
        return (DSPage)dsPages.elementAt(physical - 1);
    }

    /** The data record a data field of a page shows; null for a field of no page here. */
    public synchronized JRecord getRecord(DSDBField field)
    {
        for(int i = 0; i < records.size(); i++)
        {
            JRecord r = (JRecord)((java.util.Hashtable)records.elementAt(i)).get(field);
            if(r != null)
                return r;
        }
        return null;
    }

    /** A page made on demand: here every page is made at once, so the page itself. */
    public DSPage getOnDemandPage(int n) throws JRStopEngineException
    {
        return getPage(n);
    }

    /** The run parameters of the report the channel shows, for an object of its pages. */
    public java.util.Properties getParameterInfoProperties(jet.datastream.JRObjectResult object)
    {
        return parameters;
    }

    public void setParameters(java.util.Properties parameters)
    {
        if(parameters != null)
            this.parameters = parameters;
    }

    /** Whether the engine got past the break of the groups it was asked for: once it finished. */
    public boolean isTouchGroupsBreak()
    {
        return isEngineFinished();
    }
}
