package jet.server.log;

import java.io.OutputStream;

/**
 * The trace log that stands in until a real one is set: it drops what is written to it.
 */
public class NullTraceLog extends TraceLog
{
    public NullTraceLog()
    {
        // Every byte written is discarded. Nothing reaches a file or a console.
        super(OutputStream.nullOutputStream());
    }
}
