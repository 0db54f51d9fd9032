/* Stand-in for the maker's compiled formula set (not in this tree): minimal placeholder, completed by its owner part. */
package jet.formula;

public class JavaFormula
{
}
