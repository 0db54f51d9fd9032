/* Stand-in for the maker's compiled formula set (not in this tree): the type the code names, with only the members it calls. */
package jet.formula;

public class JavaFormula
{
}
