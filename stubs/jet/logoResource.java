/* Stand-in for the maker's branding resource (not in this tree): the company name the start-up log shows; no branding ships in this tree, so it is empty. */
package jet;

public class logoResource
{
	public static String CompanyName = "";
}
