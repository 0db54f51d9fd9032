package jet.server.api.exception;

/**
 * Thrown when a file's extension has no MIME type; the API name of jet.server.util.UnknownMIMEType.
 */
public class UnknownMIMEType extends jet.server.util.UnknownMIMEType {

	/**
	 * A catch of jet.server.util.UnknownMIMEType also catches this subclass.
	 */
	public UnknownMIMEType(int msgNumber, Object[] params, Throwable cause) {
		super(msgNumber, params, cause);
	}

	public UnknownMIMEType(String s) {
		super(s);
	}
}
