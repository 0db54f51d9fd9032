/* Stand-in for the maker's PageFilter (not in this tree): keeps what it is given and answers from it. */
package jet.security;

public class PageFilter extends jet.datastream.Communicator
{
    protected Object originalComm;

    public Object getOriginalComm() { return originalComm; }
}
