/*
 * Holds one named 64-bit counter value plus the lowest and highest values set since the last
 * clear. nextValue turns it into a reading according to its CounterType, dividing by a paired base
 * counter for averages, percentages and counter timers. Instances come from CounterCategory, which
 * passes a full key of the form \\machine\category\counter, and value reads and writes are
 * synchronized on the counter.
 */
package jet.server.profiling;

import java.io.Serializable;

public final class PerformanceCounter implements Serializable
{
	private String counterName;
	private CounterType counterType;
	private PerformanceCounter base;
	private String counterHelp;
	private long rawValue;
	private long maxValue;
	private long minValue;
	
	private boolean isInit = true;
	
	protected PerformanceCounter(String counterName, CounterType counterType, PerformanceCounter base)
	{
		if(counterType == null)
		{
			throw new IllegalArgumentException("Must specifies counter's type.");
		}
		
		// Rejects a missing or wrong base: average and percent kinds need an AverageBase counter
		// and CounterTimer needs an ElapsedTimer counter, while other kinds accept any base,
		// including null.
		switch(counterType.toInt())
		{
			case CounterType.ElapsedTimerInt:
				break;				
			case CounterType.AverageCountInt:
			case CounterType.AverageTimerInt:
			case CounterType.PercentCountInt:
			case CounterType.PercentTimerInt:
				if(base != null && base.getCounterType().isAverageBase())
				{
					break;
				}
				throw new IllegalArgumentException(counterType.toString()+ " counter needs a CounterType.AverageBase counter" + " as base parameter.");
			case CounterType.CounterTimerInt:
				if(base != null && base.getCounterType().isElapsedTimer())
				{
					break;
				}
				throw new IllegalArgumentException(counterType.toString()+ " counter needs a CounterType.ElapsedTimer counter" + " as base parameter.");
			case CounterType.AverageBaseInt:
				break;
			case CounterType.NumberOfItemsInt:
				break;
			default:
				break;
		}
		
		this.counterType = counterType;
		this.counterName = counterName;
		this.base = base;
		clear();
	}
	
	public synchronized void clear()
	{
		this.minValue = 0L;
		this.maxValue = 0L;
		this.rawValue = 0L;
		this.isInit = true;
		// Clearing cascades to the base, so one clear resets a ratio's numerator and denominator
		// together, even when that base is shared with other counters.
		if(this.base != null) this.base.clear();
	}
	
	public CounterType getCounterType()
	{
		return counterType;
	}
	
	public String getMachineName()
	{
		int pos = counterName.indexOf("\\", 2);
		if(pos != -1)
		{
			return counterName.substring(2, pos);
		}
		return "";
	}
	
	public String getCategoryName()
	{
		int pos = counterName.indexOf("\\", 2);
		if(pos != -1)
		{
			pos = counterName.indexOf("\\", pos+1);
			if(pos != -1)
			{
				// skip the leading "\\", the machine name and its separator
				return counterName.substring(2 + getMachineName().length() + 1, pos);
			}
		}
		return "";
	}
	
	public String getCounterName()
	{
		int pos = counterName.indexOf("\\", 2);
		if(pos != -1)
		{
			pos = counterName.indexOf("\\", pos+1);
			if(pos != -1)
			{
				// For \\h\A\hits the second separator is at 5, giving category A and counter hits;
				// any further backslashes stay in the counter name.
				return counterName.substring(pos+1);
			}
		}
		return "";		
	}

	public String getCounterHelp()
	{
		// Null until setCounterHelp is called; the setter stores null as an empty string.
		return counterHelp;
	}
	
	public void setCounterHelp(String help)
	{
		this.counterHelp = (help == null ? "" : help);
	}
	
	public long increment()
	{
		return incrementBy(1L);
	}

	public long decrement()
	{
		return incrementBy(-1L);
	}
	
	public synchronized long incrementBy(long increasement)
	{
		// Goes through setRawValue so min and max track the sum; long overflow wraps silently.
		return setRawValue(this.rawValue + increasement);
	}
	
	public synchronized long getRawValue()
	{
		return this.rawValue;
	}
	
	public synchronized long setRawValue(long value)
	{
		// The first value after construction or clear sets min and max to itself, e.g. 5 then 9
		// then 2 gives min 2 and max 9; else-if suffices because min never exceeds max.
		if(isInit == false)
		{
			if(value > this.maxValue)
			{
				this.maxValue = value;
			}
			else if(value < this.minValue)
			{
				this.minValue = value;
			}
			this.rawValue = value;
		}
		else
		{
			this.minValue = value;
			this.maxValue = value;
			this.rawValue = value;
			isInit = false;
		}
		
		return this.rawValue;
	}
	
	public synchronized long getMaxValue()
	{
		return this.maxValue;
	}
	
	public synchronized long getMinValue()
	{
		return this.minValue;
	}

	public synchronized float nextValue()
	{
		float value = 0;
		switch(counterType.toInt())
		{
			case CounterType.AverageBaseInt:
			case CounterType.NumberOfItemsInt:
				value = rawValue;
				break;
			case CounterType.ElapsedTimerInt:
				// Reports the span between lowest and highest values, e.g. setting 1000 then 1600
				// gives 600.
				value = this.maxValue - this.minValue;
				break;
			case CounterType.AverageCountInt:
			case CounterType.AverageTimerInt:
				// Bases below 0.001 yield 0 instead of a huge quotient; otherwise the long
				// rawValue is divided as a float, so raw 50 over base 200 gives 0.25.
				if(base.nextValue() < 0.001)
				{
					value = 0L;
				}
				else
				{
					value = rawValue / base.nextValue();
				}
				break;
			case CounterType.CounterTimerInt:
				// Percentage of the base's elapsed span: raw 150 against a span of 600 gives 25.0,
				// and spans below 0.1 give 0.
				if(base.nextValue() < 0.1)
				{
					value = 0L;
				}
				else
				{
					value = 100f * (rawValue / base.nextValue());
				}
				break;
			case CounterType.PercentCountInt:
			case CounterType.PercentTimerInt:
				if(base.nextValue() < 0.001)
				{
					value = 0L;
				}
				else
				{
					value = 100f * (rawValue / base.nextValue());
				}
				break;
		}			
		
		return value;	
	}
	
	public void close()
	{
		// Unregisters this counter using the names parsed from its own key.
		CounterCategory.removeCounter(getMachineName(), getCategoryName(), getCounterName());
	}
	
	public String toString()
	{
		return counterName;
	}
	
}
