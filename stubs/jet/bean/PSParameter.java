/* Stand-in for the maker's export settings (not in this tree): minimal placeholder, completed by its owner part. */
package jet.bean;

public class PSParameter implements java.io.Serializable
{
}
