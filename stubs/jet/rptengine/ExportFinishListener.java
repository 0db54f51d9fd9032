/* Stand-in for the maker's export end listener (not in this tree): told when an HTML pipe export is stopped or exits. */
package jet.rptengine;

public interface ExportFinishListener
{
	public void exit();

	public void stopReport();
}
