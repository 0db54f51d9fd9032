/* Stand-in for the maker's chart rendering helpers (not in this tree): TODO. */
package chart.util;

public class ChartRenderTools
{
}
