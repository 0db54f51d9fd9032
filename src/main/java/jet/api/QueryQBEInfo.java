package jet.api;

import java.util.Vector;

/**
 * 
 * Deal with QBE - Query By Example.
 *
 */
public class QueryQBEInfo{
    String name;//name should be column or formula name
    String value;
    Vector infos;

    /**
     * constructor
     */
    public QueryQBEInfo(){
	   // Empty list with null name and value; used as a container filled through add.
	   infos = new Vector();
    }
    
    /**
     * constructor 
     * @param name column or formula name
     * @param value	column value
     */
    public QueryQBEInfo(String name,String value){
    	
	   infos = new Vector();
	   this.name=name;
	   this.value=value;
	   // The instance lists itself first, so getInfos on a single entry returns that entry.
	   infos.add(this);
    }
    
    /**
     * add name and value in vector.
     * @param name -name should be column or formula name
     * @param value -column value
     */
    public void add(String name, String value){
    	// Each added entry carries its own one-element list; only this object's list collects all
    	// entries.
    	infos.addElement(new QueryQBEInfo(name,value));
    }
    
    Vector getInfos(){
		return infos;
    }
    //return name.
    String getName(){
		return name;
    }
    //return value.
    String getValue(){
		return value;
    }
    
}
