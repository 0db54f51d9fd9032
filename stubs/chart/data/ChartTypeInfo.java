/* Stand-in for the maker's chart types (not in this tree): TODO. */
package chart.data;

public class ChartTypeInfo
{
}
