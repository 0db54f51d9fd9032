package jet.server.util;

import jet.JSException;
import jet.JSvrResource;

/**
 * 未知MIME类型异常
 * 
 */
public class UnknownMIMEType extends JSException {

	private static final long serialVersionUID = -4857903109050539342L;

	/**
	 * 构造函数
	 * 
	 * @param msgNumber
	 *            异常号
	 * @param params
	 *            参数
	 * @param cause
	 *            原因
	 */
	public UnknownMIMEType(int msgNumber, Object[] params, Throwable cause) {
		super(msgNumber, params, cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param msgNumber
	 *            异常号
	 * @param cause
	 *            原因
	 */
	public UnknownMIMEType(int msgNumber, Throwable cause) {
		super(msgNumber, cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param msgNumber
	 *            异常号
	 */
	public UnknownMIMEType(int msgNumber) {
		super(msgNumber);
	}

	/**
	 * 构造函数
	 * 
	 * @param cause
	 *            原因
	 */
	public UnknownMIMEType(Throwable cause) {
		super(cause);
	}

	/**
	 * 构造函数
	 * 
	 * @param s
	 *            原因
	 */
	public UnknownMIMEType(String s) {
		super(s);
	}

	/**
	 * 错误描述
	 * 
	 * @return 描述
	 */
	public String getMessage() {
		// Prefixes every message with the server name from the resource bundle.
		return new String("Somthing wrong with "
				+ JSvrResource.getMessage("SERVERNAME") + " - "
				+ super.getMessage());
	}

}
