package jet.server.jrrmisvr.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLToolkit;
import jet.web.dhtml.DHTMLToolkit;

/**
 * The DHTMLToolkit proxy over the server's remote one.
 */
public class JRDHTMLToolkit implements DHTMLToolkit
{
	private RemoteDHTMLToolkit remote = null;

	public JRDHTMLToolkit(RemoteDHTMLToolkit remote)
	{
		this.remote = remote;
	}
}
