/* Stand-in for the maker's URLEncoder (not in this tree): keeps what it is given and answers from it. */
package java.net;

public class URLEncoder
{

}
