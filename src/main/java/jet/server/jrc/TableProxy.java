/*
 * Holds a target object, a method name and arguments for a reflective call that is made later
 * through MethodInvoker; TableProxyExecutor runs such proxies from a queue.
 */
package jet.server.jrc;

import java.lang.reflect.InvocationTargetException;

import jet.server.util.MethodInvoker;

public class TableProxy {

	private Object proxyObject;
	private String proxyMethod;
	private Object[] arguments;

	public TableProxy() {
	}

	public TableProxy(Object proxyObject, String proxyMethod, Object[] arguments) {
		this.proxyObject = proxyObject;
		this.proxyMethod = proxyMethod;
		this.arguments = arguments;
	}

	/**
	 * Builds a fresh invoker on every call, so setter changes apply to the next invoke. Lookup and
	 * invocation exceptions propagate to the caller.
	 */
	public Object invoke() throws ClassNotFoundException,
			NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		MethodInvoker methodInvoker = new MethodInvoker();
		methodInvoker.setTargetObject(proxyObject);
		methodInvoker.setTargetMethod(proxyMethod);
		methodInvoker.setArguments(arguments);
		methodInvoker.prepare();
		return methodInvoker.invoke();
	}

	public Object[] getArguments() {
		return arguments;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public String getProxyMethod() {
		return proxyMethod;
	}

	public void setProxyMethod(String proxyMethod) {
		this.proxyMethod = proxyMethod;
	}

	public Object getProxyObject() {
		return proxyObject;
	}

	public void setProxyObject(Object proxyObject) {
		this.proxyObject = proxyObject;
	}
}
