package jet.api;

public class RoundBox extends Shape{

    /**
     * Default 0.2; the setter stores any value without a range check.
     */
    double cornerFactor = 0.2;		
	
	/**
	 * Constructor
	 */
	public RoundBox() {
		// Replaces the Shape default type in the constructor, since Shape has no setter for it.
		shapeType = 48;
	}

	/**
	 * Set cornerFactor: corner factor of RoundBox.
	 * 
	 * @param cornerFactor	corner factor
	 */
    public void setCornerFactor(double cornerFactor) {
    	this.cornerFactor = cornerFactor;
    }
	
    /**
     * get cornerFactor: corner factor of RoundBox.
     * 
     * @return	corner factor
     */
    public double getCornerFactor() {
    	return cornerFactor;
    }	
	
}
