package jet.api;

import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;

/**
 * A Designer over a multi-user catalog (MultiUserCatalogAPI): the catalog objects a user edits
 * are locked to that user, and reports can be saved into another user's designer.
 */
public class MultiUserDesigner extends Designer
{
	public MultiUserDesigner(MultiUserCatalogAPI api)
	{
		super(api);
	}

	public MultiUserCatalogAPI getMultiUserCatalogAPI()
	{
		return (MultiUserCatalogAPI)catapi;
	}

	/**
	 * The data source of the report with that handle; null when the handle is no report.
	 */
	JetRptDataSource Z(String handle)
	{
		Object o = handles.get(handle);
		// Any other object under the handle, or none, gives null.
		return o instanceof JetRptReportPanel ? ((JetRptReportPanel)o).getDataSource() : null;
	}

	/**
	 * Saves the report with that handle into the folder of the other designer under the new
	 * name, and opens it there.
	 * @return the handle of the report in the other designer; null when it fails (see getError)
	 */
	public String saveTo(String handle, String newName, MultiUserDesigner other)
	{
		// Clears earlier messages so getError tells only of this call.
		clearMsg();
		Object o = handles.get(handle);
		if(!(o instanceof JetRptReportPanel))
		{
			setError("saveTo(\"" + handle + "\",\"" + newName + "\"): Illegal handle " + handle + '.');
			return null;
		}
		JetRptReportPanel report = (JetRptReportPanel)o;
		String oldName = report.getInstName();
		try
		{
			// The report carries its handle in the other designer only for the save; finally
			// restores the old name even when saving fails.
			report.setInstName(other.getReportHandle(newName));
			report.beforeSave();
			jet.jetc.LoaderNoCache.save(report, report.getInstName(), other.getReportFileName(newName));
		}
		catch(Exception e)
		{
			setError(e);
			return null;
		}
		finally
		{
			report.setInstName(oldName);
		}
		// Opened only after a successful save; an open failure copies the other designer's error
		// into this one.
		String opened = other.open(newName);
		if(opened == null)
			setError(other.getError());
		return opened;
	}
}
