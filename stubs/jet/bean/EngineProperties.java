/* Stand-in for the maker's report engine settings (not in this tree): minimal placeholder, completed by its owner part. */
package jet.bean;

public class EngineProperties implements java.io.Serializable
{
}
