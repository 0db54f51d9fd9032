/* Stand-in for the maker's export destination (not in this tree): result file, sheet and target file or stream of an export; completed by its owner part. */
package jet.bean;

import java.io.OutputStream;
import java.io.Serializable;

public class ExportInfo implements Serializable
{
    protected String rstName;
    protected String fileName;
    protected String reportName;
    protected transient OutputStream stream;

    public ExportInfo()
    {
    }

    public void setRstName(String rstName)
    {
        this.rstName = rstName;
    }

    public String getRstName()
    {
        return rstName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public String getReportName()
    {
        return reportName;
    }

    public void setStream(OutputStream stream)
    {
        this.stream = stream;
    }

    public OutputStream getStream()
    {
        return stream;
    }
}
