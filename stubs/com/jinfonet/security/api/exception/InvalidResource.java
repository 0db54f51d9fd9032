/* Stand-in for the maker's exception for a resource the security service does not know (not in this tree): a checked exception with a message. */
package com.jinfonet.security.api.exception;

public class InvalidResource extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidResource()
    {
        super();
    }

    public InvalidResource(String message)
    {
        super(message);
    }
}
