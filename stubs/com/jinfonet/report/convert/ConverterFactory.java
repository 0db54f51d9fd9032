/* Stand-in for the maker's report format converter factory (not in this tree): hands out one converter until it is destroyed. */
package com.jinfonet.report.convert;

public class ConverterFactory
{
	private static Converter converter = null;

	private ConverterFactory()
	{
	}

	/** The converter in use, made on the first call after start or after destroy(). */
	public static synchronized Converter getConverter()
	{
		if (converter == null)
			converter = new Converter();
		return converter;
	}

	/** Lets the converter in use go; the next getConverter() makes a new one. */
	public static synchronized void destroy()
	{
		converter = null;
	}
}
