package jet.api;

import java.util.Hashtable;
import java.util.Vector;

public class QueryFieldInfo{
	/**
	 * map, names and formulas are created on first use and may be null.
	 */
	Hashtable map;  // column name to list of text names
	Vector names;   // list of column name 
	Vector formulas;// list of formulas	
	
	/**
	 * create a instance
	 */
	public QueryFieldInfo() {}

	/**
	 * add text name and column name or formula
	 */
	public QueryFieldInfo(String columnName,String textName) {
		addElement(columnName, textName);
	}
	
	/**
	 * add column name or formula
	 */
	public QueryFieldInfo(String columnOrFormula) {
		addName(columnOrFormula);
	}
	
	/**
	 * add column name or formula
	 * @param columnOrFormula
	 */
	public void add(String columnOrFormula){
		addName(columnOrFormula);
	}
	
	/**
	 * add text name and column name or formula
	 * 
	 * @param columnOrFormula
	 * @param textName
	 */
	public void add(String columnOrFormula,String textName){
		addElement(columnOrFormula, textName);
	}	
		
	/**
	 * Formulas are kept apart from names and map; a repeated formula is skipped.
	 */
	public void addFormula(String formula){
		if(formulas == null)
			formulas = new Vector();
		// if added, not add
		if(formulas.indexOf(formula) != -1)
			return;
		formulas.addElement(formula);
	}
	
	/**
	 * add the column name or fomula
	 * 
	 * @param columnName
	 */
	void addName(String columnName){
		// if added, not add
		if(map != null && map.get(columnName) != null)
			return;
			
		// A column is kept either in names (no text name) or in map (with text names), never both.
		// Whichever form is added first wins, and the other form is then skipped.
		if(names== null)
			names = new Vector();
		if(names.indexOf(columnName) != -1)
			return;
		names.addElement(columnName);
	}
	
	/**
	 * add text name and column name or formula
	 * 
	 * @param columnName
	 * @param textName
	 */
	void addElement(String columnName, String textName){
		if(textName == null){
			// if added, not add
			if(map != null && map.get(columnName) != null)
				return;
			else
				addName(columnName);
		}else{
			// if added, not add
			if(names != null && names.indexOf(columnName) != -1)
				return;
			if(map == null)
				map = new Hashtable();
			// One column may collect several text names; a repeated text name for the same column
			// is skipped.
			Vector elements = (Vector)map.get(columnName);
			if(elements == null){
				elements = new Vector();
				map.put(columnName,elements);
			}
			// if added, not add
			if(elements.indexOf(textName) != -1)
				return;
			elements.addElement(textName);
		}
	}
		

}
