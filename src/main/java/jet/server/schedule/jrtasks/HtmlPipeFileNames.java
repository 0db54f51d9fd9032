package jet.server.schedule.jrtasks;

/**
 * The page files of a report shown while it is still running (HTML pipeline): the file of each page,
 * and whether the viewer may still refresh.
 */
public interface HtmlPipeFileNames {

	/**
	 * The file holding page pageNo of the report still running.
	 */
	public String getFilename(int pageNo);

	public boolean canAutoRefresh();

	public boolean isHtmlPipeLine();

	public void setRefreshed(boolean refreshed);
}
