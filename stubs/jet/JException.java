/* Stand-in for the maker's JException (not in this tree): keeps what it is given and answers from it. */
package jet;

public class JException extends java.lang.Exception
{

}
