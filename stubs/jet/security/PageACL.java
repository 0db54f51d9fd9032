/* Stand-in for the maker's page access list (not in this tree): minimal placeholder, completed by its owner part. */
package jet.security;

public class PageACL implements java.io.Serializable
{
}
