/*
 * Holds the settings for a crosstab: a data set name, three Vectors of row, column and summary
 * field descriptors, a boundary, an orientation flag, a size and three inheritance or style flags.
 * The Vectors are kept by reference, so the add, get, clear and remove helpers change the very
 * lists the caller passed in or a setter installed, and they throw a NullPointerException when
 * that list is null. Getters cast elements to CTRowColFieldInfo or CTAggFieldInfo, so an element
 * of another type shows up as a ClassCastException on read rather than on insert.
 */
package jet.api;

import java.util.Vector;

public class CrossTabInfo
{
	private String dataSet;
	/**
	 * Shared with the caller, not copied; the constructor and the setters may install null, which
	 * every helper below dereferences.
	 */
	private Vector columnFldInfos, rowFldInfos, summaryFldInfos;
	private boolean horizontal;
	private int boundary;
	/**
	 * The constructor does not set these, so both read 0.0 until setHeight or setWidth is called.
	 */
	private double height, width;
	/**
	 * These three start at fixed defaults (true, true, false) rather than coming from the
	 * constructor; only their setters change them.
	 */
	private boolean inheritDataSet = true;
	private boolean styleInherit = true;
	private boolean clearCurStyle = false;
	
	public CrossTabInfo(String dataSet,
						Vector columnFldInfos,
						Vector rowFldInfos,
						Vector summaryFldInfos,
						int boundary,
						boolean horizontal)
	{
		this.dataSet= dataSet;
		this.columnFldInfos = columnFldInfos;
		this.rowFldInfos= rowFldInfos;
		this.summaryFldInfos= summaryFldInfos;
		this.boundary = boundary;
		this.horizontal = horizontal;
	}
			
	public String getDataSet() {
		return this.dataSet;
	}
    public void setDataSet(String dataSet) {
		this.dataSet= dataSet;
	}
		
	
	public Vector getColumnFldInfos(){
		return this.columnFldInfos;
	}
	public void setColumnFldInfos(Vector columnFldInfos) {
		this.columnFldInfos= columnFldInfos;
	}
	
	/**
	 * Inserts at index and shifts later entries up; Vector throws ArrayIndexOutOfBoundsException
	 * when index is negative or greater than the current size.
	 */
	public void addColumnFldInfo(int index, CTRowColFieldInfo columnFldInfo){
		this.columnFldInfos.add(index, columnFldInfo);
	}
	
	public boolean addColumnFldInfo(CTRowColFieldInfo columnFldInfo){
		return this.columnFldInfos.add(columnFldInfo);
	}
	
	public void clearColumnFldInfos(){
		this.columnFldInfos.clear();
	}
	
	public CTRowColFieldInfo getColumnFldInfo(int index){
		return (CTRowColFieldInfo)this.columnFldInfos.get(index);
	}
	
	public CTRowColFieldInfo removeColumnFldInfo(int index){
		return (CTRowColFieldInfo) this.columnFldInfos.remove(index);
	}
	
	/**
	 * Removes the first element equal to the argument and reports whether one was found, while the
	 * int overload removes by position and returns the removed element.
	 */
	public boolean removeColumnFldInfo(CTRowColFieldInfo columnFldInfo){
		return this.columnFldInfos.remove(columnFldInfo);
	}
	
	public Vector getSummaryFldInfos(){
		return this.summaryFldInfos;
	}
	public void setsmrFldInfos(Vector summaryFldInfos){
		this.summaryFldInfos= summaryFldInfos;
	}
	
	public void addSummaryFldInfo(int index, CTAggFieldInfo[] smrFldInfo){
		this.summaryFldInfos.add(index, smrFldInfo);
	}
	
	public boolean addSummaryFldInfo(CTAggFieldInfo smrFldInfo){
		return this.summaryFldInfos.add(smrFldInfo);
	}
	
	public void clearsmrFldInfos(){
		this.summaryFldInfos.clear();
	}
	
	public CTAggFieldInfo getSummaryFldInfo(int index){
		return (CTAggFieldInfo) this.summaryFldInfos.get(index);
	}
	
	public CTAggFieldInfo removeSummaryFldInfo(int index){
		return (CTAggFieldInfo) this.summaryFldInfos.remove(index);		
	}
	
	public boolean removeSummaryFldInfo(CTAggFieldInfo smrFldInfo){
		return this.summaryFldInfos.remove(smrFldInfo);		
	}
	
	public Vector getRowFldInfos(){
		return this.rowFldInfos;
	}
	
	public void setRowFldInfos(Vector rowFldInfos){
		this.rowFldInfos= rowFldInfos;
	}
	
	public void addRowFldInfo(int index, CTRowColFieldInfo rowFldInfo){
		this.rowFldInfos.add(index, rowFldInfo);
	}
	
	public boolean addRowFldInfo(CTRowColFieldInfo rowFldInfo){
		return this.rowFldInfos.add(rowFldInfo);
	}
	
	public void clearRowFldInfos(){
		this.rowFldInfos.clear();
	}
	
	public CTRowColFieldInfo getRowFldInfo(int index){
		return (CTRowColFieldInfo) this.rowFldInfos.get(index);
	}
	
	public CTRowColFieldInfo removeRowFldInfo(int index){
		return (CTRowColFieldInfo)this.rowFldInfos.remove(index);
	}
	
	public boolean removeRowFldInfo(CTRowColFieldInfo rowFldInfo){
		return this.rowFldInfos.remove(rowFldInfo);
	}

	public int getBoundary(){
	    return this.boundary;
	}
	
	public void setBoundary(int boundary){
	    this.boundary = boundary;
	}
	
	public boolean isHorizontal(){
	    return this.horizontal;
	}
	
	public void setHorizontal(boolean horizontal){
	    this.horizontal= horizontal;
	}
	
	public double getHeight(){
	    return this.height;
	}
	
	public void setHeight(double height){
	    this.height= height;
	}
	
	public double getWidth(){
	    return this.width;
	}
	
	public void setWidth(double width){
	    this.width= width;
	}
	
	public boolean isInheritDataSet(){
	    return this.inheritDataSet;
	}
	
	public void setInheritDataSet(boolean inheritDataSet){
	    this.inheritDataSet = inheritDataSet;
	}
	
	public boolean isStyleInherit(){
	    return this.styleInherit;
	}
	
	public void setStyleInherit(boolean styleInherit){
	    this.styleInherit = styleInherit;
	}
	
	public boolean isClearCurStyle(){
	    return this.clearCurStyle;
	}
	
	public void setClearCurStyle(boolean clearCurStyle){
	    this.clearCurStyle= clearCurStyle;
	}
	
}
