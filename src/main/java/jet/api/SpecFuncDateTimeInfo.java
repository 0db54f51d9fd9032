package jet.api;

/**
 * Unit, bench point, zone offset and first day of week are stored unchecked; unset ints read 0.
 */
public class SpecFuncDateTimeInfo extends SpecFuncInfo
{
	int unit;
	String benchPoint;
	int zoneOffset;
	int firstDayOfWeek;

	public int getType()
	{
		// 2 is the date and time kind.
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

	public int getFirstDayOfWeek()
	{
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(int firstDayOfWeek)
	{
		this.firstDayOfWeek = firstDayOfWeek;
	}
}
