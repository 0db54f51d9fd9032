/* Stand-in for the maker's exception for a CSS style that cannot be applied (not in this tree): a checked exception. */
package jet.css;

public class JCSSException extends Exception
{
	private static final long serialVersionUID = 1L;
}
