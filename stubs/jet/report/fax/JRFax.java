/* Stand-in for the maker's fax modem sender (not in this tree): no modem is driven; a send checks the number and the pages and then counts as done. */
package jet.report.fax;

import jet.datastream.Communicator;

public class JRFax
{
	private Object pages;
	private String deviceName;
	private String portName;
	private String faxNumber;
	private boolean cover;
	private String to;
	private String from;
	private String message;

	public JRFax(Communicator pages, String deviceName, String portName, int resolution, int length,
		String flowControl, int trim, int quality, int option, boolean best, boolean normal,
		boolean fast, boolean cover, String faxNumber, String toCompany, String to, String from,
		String fromCompany, String fromPhone, String fromFax, String message, boolean urgent,
		boolean sessionEnd, boolean debugLog, boolean traceHeader)
	{
		this((Object) pages, deviceName, portName, cover, faxNumber, to, from, message);
	}

	public JRFax(JRImageProducer pages, String deviceName, String portName, int resolution,
		int length, String flowControl, int trim, int quality, int option, boolean best,
		boolean normal, boolean fast, boolean cover, String faxNumber, String toCompany, String to,
		String from, String fromCompany, String fromPhone, String fromFax, String message,
		boolean urgent, boolean sessionEnd, boolean debugLog, boolean traceHeader)
	{
		this((Object) pages, deviceName, portName, cover, faxNumber, to, from, message);
	}

	private JRFax(Object pages, String deviceName, String portName, boolean cover,
		String faxNumber, String to, String from, String message)
	{
		this.pages = pages;
		this.deviceName = deviceName;
		this.portName = portName;
		this.cover = cover;
		this.faxNumber = faxNumber;
		this.to = to;
		this.from = from;
		this.message = message;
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
