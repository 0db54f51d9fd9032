/* Stand-in for the maker's expression factory (not in this tree): TODO. */
package com.jinfonet.dataservice.expression;

public class ExpressionFactoryImpl
{
}
