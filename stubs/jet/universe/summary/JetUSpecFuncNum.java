/* Stand-in for the maker's number special function of a catalog summary (not in this tree): groups numbers in ranges from a start point. */
package jet.universe.summary;

public class JetUSpecFuncNum extends JetUSpecFuncInfo
{
    private static final long serialVersionUID = 1L;

    private double startPoint;

    public int getType()
    {
        return 4;
    }

    public double getStartPoint()
    {
        return startPoint;
    }

    public void setStartPoint(double startPoint)
    {
        this.startPoint = startPoint;
    }
}
