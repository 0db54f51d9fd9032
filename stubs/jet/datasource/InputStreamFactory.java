/* Stand-in for the maker's input stream source (not in this tree): the type the code names, with only the members it calls. */
package jet.datasource;

public interface InputStreamFactory
{
}
