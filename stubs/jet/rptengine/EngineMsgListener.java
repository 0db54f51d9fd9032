/* Stand-in for the maker's report engine message listener (not in this tree): the type the code names, with only the members it calls. */
package jet.rptengine;

public interface EngineMsgListener
{
}
