/* Stand-in for the maker's HTML pipe page list (not in this tree): the page files an HTML export wrote, told to its refresh listeners. */
package jet.bean;

import java.util.Vector;

public class Filenames
{
	private String[] files;
	private Vector listeners = new Vector();

	/** The pages of an export, the first one first. */
	public Filenames(String[] files)
	{
		this.files = files == null ? new String[0] : files;
	}

	public int size()
	{
		return files.length;
	}

	public String getFilename(int i)
	{
		return files[i];
	}

	/** @return the last page, null when there is none */
	public String getLastPage()
	{
		return files.length == 0 ? null : files[files.length - 1];
	}

	/** Adds a listener; the pages are written already, so it is told the refresh is done. */
	public void addListener(ExportRefreshListener listener)
	{
		listeners.addElement(listener);
		listener.exportRefreshed(0);
	}

	/** Ends the export: the listeners are dropped. */
	public void exit()
	{
		listeners.removeAllElements();
	}
}
