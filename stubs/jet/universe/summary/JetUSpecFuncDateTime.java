/* Stand-in for the maker's date and time special function of a catalog summary (not in this tree): groups dates by a unit from a bench point. */
package jet.universe.summary;

public class JetUSpecFuncDateTime extends JetUSpecFuncInfo
{
    private static final long serialVersionUID = 1L;

    private int unit;
    private String benchPoint;
    private int zoneOffset;
    private int firstDayOfWeek;

    public int getType()
    {
        return 2;
    }

    public int getUnit()
    {
        return unit;
    }

    public void setUnit(int unit)
    {
        this.unit = unit;
    }

    public String getBenchPoint()
    {
        return benchPoint;
    }

    public void setBenchPoint(String benchPoint)
    {
        this.benchPoint = benchPoint;
    }

    public int getZoneOffset()
    {
        return zoneOffset;
    }

    public void setZoneOffset(int zoneOffset)
    {
        this.zoneOffset = zoneOffset;
    }

    public int getfirstDayOfWeek()
    {
        return firstDayOfWeek;
    }

    public void setfirstDayOfWeek(int firstDayOfWeek)
    {
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
