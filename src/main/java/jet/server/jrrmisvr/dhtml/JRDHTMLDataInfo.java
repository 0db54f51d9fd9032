package jet.server.jrrmisvr.dhtml;

import jet.server.intf.dhtml.RemoteDHTMLDataInfo;
import jet.web.dhtml.DHTMLDataInfo;

/**
 * The DHTMLDataInfo proxy over the server's remote one.
 */
public class JRDHTMLDataInfo implements DHTMLDataInfo
{
	private RemoteDHTMLDataInfo remote = null;

	public JRDHTMLDataInfo(RemoteDHTMLDataInfo remote)
	{
		this.remote = remote;
	}
}
