/*
 * Defines the fixed set of eight counter kinds, each pairing an int code, used as a switch label
 * in PerformanceCounter, with its display name.
 */
package jet.server.profiling;

import java.io.Serializable;

public final class CounterType implements Serializable
{
	/**
	 * Compile-time constants so they can serve as case labels; the int given to each instance
	 * below must stay in step with these.
	 */
	public static final int NumberOfItemsInt = 0;	
	public static final int AverageBaseInt = 1;
	public static final int AverageCountInt = 2;
	public static final int AverageTimerInt = 3;
	public static final int PercentCountInt = 4;
	public static final int PercentTimerInt = 5;
	public static final int ElapsedTimerInt = 6;
	public static final int CounterTimerInt = 7;
	
	public static final CounterType NumberOfItems = new CounterType(NumberOfItemsInt, "NumberOfItems");	
	public static final CounterType AverageBase = new CounterType(AverageBaseInt, "AverageBase");
	public static final CounterType AverageCount = new CounterType(AverageCountInt, "AverageCount");
	public static final CounterType AverageTimer = new CounterType(AverageTimerInt, "AverageTimer");
	public static final CounterType ElapsedTimer = new CounterType(ElapsedTimerInt, "ElapsedTimer");
	public static final CounterType CounterTimer = new CounterType(CounterTimerInt, "CounterTimer");
	public static final CounterType PercentCount = new CounterType(PercentCountInt, "PercentCount");
	public static final CounterType PercentTimer = new CounterType(PercentTimerInt, "PercentTimer");

	private int intValue;
	private String strValue;
	
	/**
	 * Private, so the eight public constants are the only instances this class creates;
	 * deserialized copies are still possible, and the int-based tests treat them as equal.
	 */
	private CounterType(int value, String s)
	{
		this.intValue = value;
		this.strValue = s;
	}
	
	/**
	 * Returns the code matched by the switch statements in PerformanceCounter.
	 */
	public int toInt()
	{
		return intValue;
	}
	
	public String toString()
	{
		return strValue;
	}
	
	public boolean isNumberOfItems()
	{
		return intValue == NumberOfItemsInt;
	}
	
	public boolean isAverageBase()
	{
		return intValue == AverageBaseInt;
	}
	
	public boolean isAverageCount()
	{
		return intValue == AverageCountInt;
	}

	public boolean isAverageTimer()
	{
		return intValue == AverageTimerInt;
	}

	public boolean isElapsedTimer()
	{
		return intValue == ElapsedTimerInt;
	}

	public boolean isCounterTimer()
	{
		return intValue == CounterTimerInt;
	}

	public boolean isPercentCount()
	{
		return intValue == PercentCountInt;
	}

	public boolean isPercentTimer()
	{
		return intValue == PercentTimerInt;
	}
}
