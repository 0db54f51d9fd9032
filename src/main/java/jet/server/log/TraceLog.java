package jet.server.log;

import java.io.OutputStream;

/**
 * A log of trace messages (the error log or the event log of Log).
 */
public class TraceLog extends Log
{
    public TraceLog()
    {
    }

    /**
     * The stream is handed to Log unchanged.
     */
    public TraceLog(OutputStream os)
    {
        super(os);
    }
}
