/* Stand-in for the maker's language bundle settings (not in this tree): minimal placeholder, completed by its owner part. */
package jet.util;

public class NLSBundleInfo implements java.io.Serializable
{
}
