package jet.server.jrrmisvr.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLWriter;
import jet.web.dhtml.DHTMLWriter;

/**
 * The DHTMLWriter proxy over the server's remote one.
 */
public class JRDHTMLWriter implements DHTMLWriter
{
	private RemoteDHTMLWriter remote = null;

	public JRDHTMLWriter(RemoteDHTMLWriter remote)
	{
		this.remote = remote;
	}
}
