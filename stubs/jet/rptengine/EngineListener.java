/* Stand-in for the maker's report engine listener (not in this tree): minimal placeholder, completed by its owner part. */
package jet.rptengine;

public interface EngineListener
{
}
