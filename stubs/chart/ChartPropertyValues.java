/* Stand-in for the maker's chart properties (not in this tree): TODO. */
package chart;

public class ChartPropertyValues
{
}
