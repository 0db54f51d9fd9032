/* Stand-in for the JMX HTML adaptor (not in this tree): once registered in an MBean server and started, serves its MBeans and their attribute values as HTML pages over HTTP on its port. */
package com.sun.jdmk.comm;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Pages: "/" lists the names of the registered MBeans, each a link to "/mbean?name=<name>", which
 * shows the MBean's readable attributes with their values (array values one element a line).
 */
public class HtmlAdaptorServer implements HtmlAdaptorServerMBean, MBeanRegistration
{
	private int port;
	private MBeanServer mbeanServer = null;
	private HttpServer server = null;

	public HtmlAdaptorServer(int port)
	{
		this.port = port;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public boolean isActive()
	{
		return server != null;
	}

	/** Starts serving on the port; the adaptor must be registered in an MBean server first. */
	public synchronized void start()
	{
		if (server != null)
			return;
		if (mbeanServer == null)
			throw new IllegalStateException("HtmlAdaptorServer is not registered in an MBeanServer");
		try
		{
			server = HttpServer.create(new InetSocketAddress(port), 0);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop()
	{
		if (server != null)
		{
			server.stop(0);
			server = null;
		}
	}

	public ObjectName preRegister(MBeanServer mbs, ObjectName name)
	{
		mbeanServer = mbs;
		return name;
	}

	public void postRegister(Boolean registrationDone)
	{
		if (!registrationDone.booleanValue())
			mbeanServer = null;
	}

	public void preDeregister()
	{
	}

	public void postDeregister()
	{
		stop();
		mbeanServer = null;
	}

	/**
	 * These pages only read values; the JDMK adaptor's pages can also set writable attributes and
	 * invoke operations, which this stub never offers.
	 */
	private void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		StringBuilder page = new StringBuilder("<html><body>");
		int status = 200;
		try
		{
			if ("/".equals(path))
				listMBeans(page);
			else if ("/mbean".equals(path) && query != null && query.startsWith("name="))
				showMBean(new ObjectName(URLDecoder.decode(query.substring(5), "UTF-8")), page);
			else
				status = 404;
		}
		catch (Exception e)
		{
			status = 404;
			page.append(escape(String.valueOf(e)));
		}
		page.append("</body></html>");
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void listMBeans(StringBuilder page) throws IOException
	{
		page.append("<h1>MBeans</h1><ul>");
		Set names = new TreeSet(mbeanServer.queryNames(null, null));
		for (Iterator it = names.iterator(); it.hasNext();)
		{
			String name = it.next().toString();
			page.append("<li><a href=\"/mbean?name=").append(URLEncoder.encode(name, "UTF-8")).append("\">")
				.append(escape(name)).append("</a></li>");
		}
		page.append("</ul>");
	}

	private void showMBean(ObjectName name, StringBuilder page) throws Exception
	{
		MBeanInfo info = mbeanServer.getMBeanInfo(name);
		page.append("<h1>").append(escape(name.toString())).append("</h1><table border=\"1\">");
		MBeanAttributeInfo[] attributes = info.getAttributes();
		for (int i = 0; i < attributes.length; i++)
		{
			if (!attributes[i].isReadable())
				continue;
			String value;
			try
			{
				value = format(mbeanServer.getAttribute(name, attributes[i].getName()));
			}
			catch (Exception e)
			{
				value = escape(String.valueOf(e));
			}
			page.append("<tr><td>").append(escape(attributes[i].getName())).append("</td><td>")
				.append(escape(attributes[i].getType())).append("</td><td>").append(value).append("</td></tr>");
		}
		page.append("</table>");
	}

	private static String format(Object value)
	{
		if (value == null || !value.getClass().isArray())
			return escape(String.valueOf(value));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Array.getLength(value); i++)
			sb.append(escape(String.valueOf(Array.get(value, i)))).append("<br>");
		return sb.toString();
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
