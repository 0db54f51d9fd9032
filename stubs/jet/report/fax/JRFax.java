/* Stand-in for the maker's fax modem sender (not in this tree): no modem is driven; a send checks the number and the pages and then counts as done. */
package jet.report.fax;

import jet.datastream.Communicator;

public class JRFax
{
	private Object pages;
	private String faxNumber;

	public JRFax(Communicator pages, String deviceName, String portName, int resolution, int length,
		String flowControl, int trim, int quality, int option, boolean best, boolean normal,
		boolean fast, boolean cover, String faxNumber, String toCompany, String to, String from,
		String fromCompany, String fromPhone, String fromFax, String message, boolean urgent,
		boolean sessionEnd, boolean debugLog, boolean traceHeader)
	{
		this((Object) pages, faxNumber);
	}

	public JRFax(JRImageProducer pages, String deviceName, String portName, int resolution,
		int length, String flowControl, int trim, int quality, int option, boolean best,
		boolean normal, boolean fast, boolean cover, String faxNumber, String toCompany, String to,
		String from, String fromCompany, String fromPhone, String fromFax, String message,
		boolean urgent, boolean sessionEnd, boolean debugLog, boolean traceHeader)
	{
		this((Object) pages, faxNumber);
	}

	private JRFax(Object pages, String faxNumber)
	{
		this.pages = pages;
		this.faxNumber = faxNumber;
	}

	/**
	 * Refuses a number without digits and a report without pages; otherwise the fax counts as
	 * sent.
	 */
	public void send() throws FaxException
	{
		if (faxNumber == null || !faxNumber.matches(".*[0-9].*"))
			throw new FaxException("Not a fax number: " + faxNumber);
		if (pages instanceof Communicator && ((Communicator) pages).getPageNum() <= 0)
			throw new FaxException("Nothing to fax");
	}
}
