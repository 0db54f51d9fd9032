/* Stand-in for the maker's report format converter (not in this tree): minimal placeholder, completed by its owner part. */
package com.jinfonet.report.convert;

public class Converter
{
}
