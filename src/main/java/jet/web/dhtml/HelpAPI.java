package jet.web.dhtml;

import java.io.IOException;

/**
 * Copies help documents from the server's help path.
 */
public interface HelpAPI {

	/**
	 * The text of the help file at url, relative to the help path.
	 */
	public char[] copyText(String url) throws IOException;

	/**
	 * The bytes of the help file at url, relative to the help path.
	 */
	public byte[] copyOctet(String url) throws IOException;
}
