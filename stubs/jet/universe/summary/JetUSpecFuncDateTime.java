/* Stand-in for the maker's catalog special function (not in this tree): TODO. */
package jet.universe.summary;

public class JetUSpecFuncDateTime extends JetUSpecFuncInfo
{

    public int getUnit()
    {
        return 0; // TODO
    }

    public String getBenchPoint()
    {
        return null; // TODO
    }

    public int getZoneOffset()
    {
        return 0; // TODO
    }

    public int getfirstDayOfWeek()
    {
        return 0; // TODO
    }

    protected int unit;
    protected String benchPoint;
    protected int zoneOffset;
    protected int firstDayOfWeek;

    public void setUnit(int value)
    {
        this.unit = value;
    }

    public void setBenchPoint(String s)
    {
        this.benchPoint = s;
    }

    public void setZoneOffset(int value)
    {
        this.zoneOffset = value;
    }

    public void setfirstDayOfWeek(int value)
    {
        this.firstDayOfWeek = value;
    }
}
