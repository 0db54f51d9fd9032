package jet.api;

/**
 * An arc shape (shape type 50): a start angle and an arc angle, in degrees.
 */
public class Arc extends Shape
{
	int startAngle;
	int arcAngle;

	public Arc(int startAngle, int arcAngle)
	{
		// Every Arc carries shape type 50; the angles are stored unchecked.
		shapeType = 50;
		this.startAngle = startAngle;
		this.arcAngle = arcAngle;
	}

	public int getStartAngle()
	{
		return startAngle;
	}

	public int getArcAngle()
	{
		return arcAngle;
	}
}
