/* Stand-in for the maker's print preview window of older JDKs (not in this tree): no window is shown in this build; the pages go nowhere. */
package jet.export.print;

import java.awt.Frame;

import jet.datastream.Communicator;

public class JReportSwingPrintViewer_JDK12
{
	private JReportSwingPrintViewer_JDK12()
	{
	}

	/** Shows the pages of a report for printing; this stand-in shows nothing. */
	public static void print(Frame owner, Communicator com, Object job, boolean showDialog, Object printer,
		boolean silent, Object pageFormat, boolean printAll, boolean wait, Object range)
	{
	}
}
