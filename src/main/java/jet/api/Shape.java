package jet.api;

/**
 * 
 * Shape
 * 
 */
public abstract class Shape {
	/**
	 * Shape topAttach
	 */
	String topAttach="";

	/**
	 *  Shape bottomAttach
	 */
	String bottomAttach="";
	/**
	 * Shape topAttachX
	 */
	double topAttachX=0.0;
	/**
	 * Shape topAttachY
	 */
	double topAttachY=0.0;
	/**
	 * Shape bottomAttachX
	 */
	double bottomAttachX=0.0;
	/**
	 * Shape bottomAttachY
	 */
	double bottomAttachY=0.0;
	
	/**
	 * Shape type.
	 */
	int shapeType=81;
	
	/**
	 * set topAttach
	 * 
	 * @param top
	 */
	public void setTopAttach(String top){
		// Stored as given; null replaces the empty-string default.
		topAttach=top;
	}
	/**
	 * get topAttach
	 * @return topAttach
	 */
	public String getTopAttach(){
		return topAttach;	
	}
	/**
	 * set bottomAttach
	 * 
	 * @param bottom
	 */
	public void setBottomAttach(String bottom){
		bottomAttach=bottom;
	}
	/**
	 * get bottom Attach
	 * @return bottomAttach
	 */
	public String getBottomAttach(){
		return bottomAttach;			
	}
	/**
	 * set top AttachX
	 * 
	 * @param x
	 */
	public void setTopAttachX(double x){
		topAttachX=x;
	}
	/**
	 * get top AttachX
	 * @return topAttachX
	 */
	public double getTopAttachX(){
		return topAttachX;
	}
	
	/**
	 * @param x
	 */
	public void setBottomAttachX(double x){
		bottomAttachX=x;
	}
	/**
	 * get bottom AttachX
	 * @return bottomAttachX
	 */
	public double getBottomAttachX(){
		return bottomAttachX;
	}
	/**
	 * @param y
	 */
	public void setTopAttachY(double y){
		topAttachY=y;
	}
	/**
	 * get top Attach Y
	 * @return topAttachY
	 */
	public double getTopAttachY(){
		return topAttachY;
	}

	/**
	 * @param y
	 */
	public void setBottomAttachY(double y){
		bottomAttachY=y;
	}
	/**
	 * get bottom Attach Y
	 * @return bottomAttachY
	 */
	public double getBottomAttachY(){
		return bottomAttachY;
	}

	
	/**
	 * get Shape type
	 * @return int shape type
	 */
	public int getShapeType(){
		// There is no public setter. Subclasses such as RoundBox assign shapeType in their
		// constructors; otherwise it stays at the Shape default of 81.
		return shapeType;
	}


}
