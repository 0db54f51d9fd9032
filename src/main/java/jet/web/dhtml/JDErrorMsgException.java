/*
 * JDException carrying an error code and optional message parameters, passing null as third
 * argument.
 */
package jet.web.dhtml;

import jet.JDException;

public class JDErrorMsgException extends JDException {

	public JDErrorMsgException(int errCode) {
		super(errCode);
	}

	public JDErrorMsgException(int errCode, Object[] params) {
		super(errCode, params, null);
	}
	
}
