/* Stand-in for the maker's column description (not in this tree): minimal placeholder, completed by its owner part. */
package jet.connect;

public class DbColDesc implements java.io.Serializable
{
}
