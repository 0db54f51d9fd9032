/* Stand-in for the maker's page channel between report engine and viewer (not in this tree): pages added by the engine as they are made, read by number, saved to and read from a result file. */
package jet.datastream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.JRStopEngineException;

/**
 * The pages of one report run. The engine adds pages while it runs and marks the channel
 * finished; viewers read page counts and pages by number (1 based), optionally through a list of
 * visible page numbers (page security).
 * <p>
 * A result file holds the channel: a properties header (report, encoding, locale, resolution,
 * page count, link.&lt;n&gt; entries) followed by the pages, each introduced by a form feed,
 * all in UTF-8.
 */
public class Communicator
{
    static final char PAGE_MARK = '\f';

    protected String reportName;
    protected Vector pages = new Vector();
    /** Visible physical page numbers; null shows every page. */
    protected int[] pageNumbers;
    /** Link information by link condition id. */
    protected Vector links = new Vector();
    /** Data streams of the run, by index; filled by the engine that makes them. */
    protected Vector dataStreams = new Vector();
    protected DSTOC toc;
    protected String encoding = "UTF-8";
    protected Locale locale = Locale.getDefault();
    protected int resolution = 96;
    protected boolean engineFinished;
    protected boolean stopped;

    public Communicator()
    {
    }

    public Communicator(String reportName)
    {
        this.reportName = reportName;
    }

    /**
     * Reads a result file; pageNumbers (may be null) limits the pages shown.
     */
    public Communicator(String resultFile, int[] pageNumbers) throws IOException
    {
        InputStream in = new FileInputStream(resultFile);
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for(int n; (n = in.read(buf)) > 0;)
                bytes.write(buf, 0, n);
            data = bytes.toByteArray();
        } finally {
            in.close();
        }
        String s = new String(data, "UTF-8");
        int mark = s.indexOf(PAGE_MARK);
        Properties header = new Properties();
        header.load(new ByteArrayInputStream((mark < 0 ? s : s.substring(0, mark)).getBytes("ISO-8859-1")));
        if(header.getProperty("pages") == null)
            throw new IOException("Not a result file: "+resultFile);
        reportName = header.getProperty("report");
        encoding = header.getProperty("encoding", encoding);
        String loc = header.getProperty("locale");
        if(loc != null)
            locale = toLocale(loc);
        resolution = Integer.parseInt(header.getProperty("resolution", String.valueOf(resolution)));
        for(int i = 0; header.getProperty("link."+i) != null; i++)
            links.addElement(header.getProperty("link."+i));
        int count = Integer.parseInt(header.getProperty("pages"));
        int pos = mark;
        for(int i = 0; i < count && pos >= 0; i++)
        {
            int next = s.indexOf(PAGE_MARK, pos+1);
            pages.addElement(next < 0 ? s.substring(pos+1) : s.substring(pos+1, next));
            pos = next;
        }
        engineFinished = true;
        setPageNumbers(pageNumbers);
    }

    static Locale toLocale(String s)
    {
        String[] p = s.split("_", 3);
        return new Locale(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : "");
    }

    /**
     * Writes the visible pages as a result file.
     */
    public void save(String resultFile) throws IOException
    {
        Properties header = new Properties();
        if(reportName != null)
            header.setProperty("report", reportName);
        header.setProperty("encoding", encoding);
        header.setProperty("locale", locale.toString());
        header.setProperty("resolution", String.valueOf(resolution));
        for(int i = 0; i < links.size(); i++)
            header.setProperty("link."+i, String.valueOf(links.elementAt(i)));
        int count = getPageNum();
        header.setProperty("pages", String.valueOf(count));
        File f = new File(resultFile);
        if(f.getAbsoluteFile().getParentFile() != null)
            f.getAbsoluteFile().getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try {
            header.store(out, "report result");
            for(int i = 1; i <= count; i++)
            {
                out.write(PAGE_MARK);
                out.write(getPageText(i).getBytes("UTF-8"));
            }
        } finally {
            out.close();
        }
    }

    // ---------------------------------------------------------------- engine side

    public synchronized void addPage(String text)
    {
        pages.addElement(text == null ? "" : text.replace(PAGE_MARK, ' '));
        notifyAll();
    }

    public synchronized void addLinkedInfo(String info)
    {
        links.addElement(info);
    }

    public synchronized void setEngineFinished(boolean finished)
    {
        engineFinished = finished;
        notifyAll();
    }

    /**
     * The run was stopped: pages not made yet will not come.
     */
    public synchronized void stopEngine()
    {
        stopped = true;
        engineFinished = true;
        notifyAll();
    }

    public synchronized void setPageNumbers(int[] pageNumbers)
    {
        this.pageNumbers = pageNumbers == null ? null : pageNumbers.clone();
    }

    // ---------------------------------------------------------------- viewer side

    public String getReportName()
    {
        return reportName;
    }

    /**
     * The number of visible pages made so far.
     */
    public synchronized int getPageNum()
    {
        if(pageNumbers == null)
            return pages.size();
        int n = 0;
        for(int i = 0; i < pageNumbers.length; i++)
            if(pageNumbers[i] >= 1 && pageNumbers[i] <= pages.size())
                n++;
        return n;
    }

    /**
     * The number of pages made so far, hidden ones included.
     */
    public synchronized int getPhysicalTotalPageNum()
    {
        return pages.size();
    }

    public synchronized boolean isEngineFinished()
    {
        return engineFinished;
    }

    /**
     * Visible page n (1 based).
     * @exception JRStopEngineException when the run was stopped before that page was made
     * @exception IndexOutOfBoundsException for a page that does not exist
     */
    public synchronized DSPage getPage(int n) throws JRStopEngineException
    {
        if(n > getPageNum() && stopped)
            throw new JRStopEngineException();
        return new DSPage(n, getPageText(n));
    }

    /**
     * The text of visible page n (1 based).
     * @exception IndexOutOfBoundsException for a page that does not exist
     */
    public synchronized String getPageText(int n)
    {
        int physical = n;
        if(pageNumbers != null)
        {
            int seen = 0;
            physical = -1;
            for(int i = 0; i < pageNumbers.length && physical < 0; i++)
                if(pageNumbers[i] >= 1 && pageNumbers[i] <= pages.size() && ++seen == n)
                    physical = pageNumbers[i];
        }
        if(physical < 1 || physical > pages.size())
            throw new IndexOutOfBoundsException("No page "+n+" in "+reportName);
        return (String)pages.elementAt(physical-1);
    }

    /**
     * Data stream i of the run; null when there is none.
     */
    public synchronized Object getDataStream(int i)
    {
        return i >= 0 && i < dataStreams.size() ? dataStreams.elementAt(i) : null;
    }

    /**
     * The table of contents of the run; null when it has none.
     */
    public DSTOC getDSTOC()
    {
        return toc;
    }

    public void setDSTOC(DSTOC toc)
    {
        this.toc = toc;
    }

    /**
     * The link information for a link condition id; "" for an unknown id.
     */
    public synchronized String getLinkedInfo(int linkCondition)
    {
        if(linkCondition < 0 || linkCondition >= links.size())
            return "";
        return String.valueOf(links.elementAt(linkCondition));
    }

    public int getResolution()
    {
        return resolution;
    }

    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void setLocale(Locale locale)
    {
        if(locale != null)
            this.locale = locale;
    }

    public String toString()
    {
        return "Communicator["+reportName+", "+getPageNum()+" pages"+(engineFinished ? "" : ", running")+"]";
    }
}
