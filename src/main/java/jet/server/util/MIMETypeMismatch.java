package jet.server.util;

import jet.JSException;

/**
 * Thrown when a resource's MIME type does not fit the kind of resource it is put as.
 */
public class MIMETypeMismatch extends JSException
{
    /**
     * msgNumber is the number of the message that describes the mismatch.
     */
    public MIMETypeMismatch(int msgNumber)
    {
        super(msgNumber);
    }
}
