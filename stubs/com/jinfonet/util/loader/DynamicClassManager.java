/* Stand-in for the maker's dynamic class loader (not in this tree): TODO. */
package com.jinfonet.util.loader;

public class DynamicClassManager
{
}
