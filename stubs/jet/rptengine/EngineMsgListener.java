/* Stand-in for the maker's report engine message listener (not in this tree): minimal placeholder, completed by its owner part. */
package jet.rptengine;

public interface EngineMsgListener
{
}
