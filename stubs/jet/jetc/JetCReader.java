/* Stand-in for the maker's report file reader (not in this tree): reads the report object of a report file as ReportLoader writes it. */
package jet.jetc;

import jet.controls.JetObject;

public class JetCReader
{
	public JetCReader(Object owner, boolean noCache)
	{
	}

	public JetObject read(String fileName) throws ReadFailureException
	{
		return new ReportLoader(fileName).load();
	}
}
