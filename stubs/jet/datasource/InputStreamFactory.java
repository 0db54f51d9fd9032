/* Stand-in for the maker's input stream source (not in this tree): minimal placeholder, completed by its owner part. */
package jet.datasource;

public interface InputStreamFactory
{
}
