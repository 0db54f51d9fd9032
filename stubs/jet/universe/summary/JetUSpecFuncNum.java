/* Stand-in for the maker's catalog special function (not in this tree): TODO. */
package jet.universe.summary;

public class JetUSpecFuncNum extends JetUSpecFuncInfo
{

    public double getStartPoint()
    {
        return 0; // TODO
    }

    protected double startPoint;

    public void setStartPoint(double value)
    {
        this.startPoint = value;
    }
}
