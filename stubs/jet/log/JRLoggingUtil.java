/* Stand-in for the maker's logging helper base (not in this tree): the base class of the server's logging helpers, which use none of its members. */
package jet.log;

public class JRLoggingUtil
{
}
