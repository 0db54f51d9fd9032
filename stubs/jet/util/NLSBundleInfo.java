/* Stand-in for the maker's language bundle settings (not in this tree): the type the code names, with only the members it calls. */
package jet.util;

public class NLSBundleInfo implements java.io.Serializable
{
}
