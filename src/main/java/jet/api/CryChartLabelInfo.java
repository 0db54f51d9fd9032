/*
 * Collects chart titles, each a label with a java.awt.Font, in a Hashtable keyed by the integer
 * passed to addTitle, so adding again under the same key replaces the earlier title. toString
 * joins the text of every title, each followed by a space, in the Hashtable's unordered
 * enumeration order.
 */
package jet.api;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

public class CryChartLabelInfo extends ChartLabelInfo
{
    private Hashtable titles = null;
    private boolean addTitle;
	public CryChartLabelInfo()
	{
	    titles = new Hashtable();
	}
	
	public CryChartLabelInfo(boolean addTitle)
	{
	    titles = new Hashtable();
	    this.addTitle = addTitle;
	}
	
	public String toString()
	{
	    String label ="";
	    for(Enumeration en = titles.elements(); en.hasMoreElements();)
	    {
	        TitleInfo ti = (TitleInfo)en.nextElement();
	        label = label + ti.toString() + " ";
	    }
	    return label;
	}

	public boolean addTitle(int i, String label, String fontName, int fontsize)
	{
	    return addTitle(i, label, fontName, fontsize, 0);
	}
	
	/**
	 * Returns false and stores nothing for a null or empty label; the four-argument form passes
	 * style 0, which is Font.PLAIN.
	 */
	public boolean addTitle(int i, String label, String fontName, int fontsize, int fontStyle){
	    if(label == null || label.length() <= 0)
	        return false;
	    Font font = new Font(fontName, fontStyle, fontsize);
		TitleInfo tci = new TitleInfo(i, label, font);
		titles.put(new Integer(i), tci);
		return true;
	}
	
	
	Enumeration elements()
	{
		return titles.elements();
	}
	
	/**
	 * gets the horizontal flag
	 * 
	 * @return boolean
	 */
	public boolean isHorizontal()
	{
		return addTitle;
	}
	
	/**
	 * sets the horizontal flag
	 * 
	 * @param addTitle horizontal flag
	 */
	public void setHorizontal(boolean addTitle)
	{
		this.addTitle = addTitle;
	}

	
	public Hashtable getHtTable()
	{
		return titles;
	}	
}
