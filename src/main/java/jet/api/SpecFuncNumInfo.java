package jet.api;

public class SpecFuncNumInfo extends SpecFuncInfo
{
	double startPoint;

	public int getType()
	{
		// 4 is the number kind; startPoint defaults to 0.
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
