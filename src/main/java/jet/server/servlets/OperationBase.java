package jet.server.servlets;

/**
 * The base of the parts of JRServlet that serve its operations: each works for one servlet.
 */
public class OperationBase
{
    /** The servlet the operation works for (two names, one servlet). */
    protected final JRServlet I;
    protected final JRServlet context;

    public OperationBase(JRServlet servlet)
    {
        I = servlet;
        context = servlet;
    }

    /**
     * Returns I, the same object as context.
     */
    public JRServlet getContext()
    {
        return I;
    }
}
