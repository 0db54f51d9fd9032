/*
 * A named set of schedule objects that can be saved to and loaded from a file through
 * ReportLoader. It also carries a naming table, a lazily created naming count table and a version
 * number. clearMem deletes every item in its tree and drops these references. The JetRootable
 * reference methods do nothing: the count is always 0 and the set never reports itself as cached.
 */
package jet.server.schedule;

import guitools.toolkit.JDebug;

import java.util.Hashtable;

import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetSet;
import jet.controls.JetString;
import jet.jetc.ReportLoader;
import jet.server.log.ServiceLogger;
import jet.util.TreeIterater;

public class JetSchds extends JetSet implements JetRootable {
    public JetString name = new JetString(this, "Name");

    /**
     * Starts as an empty table, but setNamingTable or clearMem can replace it with null.
     */
    private Hashtable namingTable = new Hashtable();

   	/**
   	 * Left null until getNamingCount first asks for it.
   	 */
   	private Hashtable namingCount = null;
    
    private int version = 65551;
    
    public JetSchds() {
    }
    
    public JetSchds(String name) {
    	this.name.set(name);
    }
	
	public String getName() {
		return name.get();
	}
	
	/**
	 * A null filename is ignored, and save failures are logged without being rethrown.
	 */
	public void saveToFile(String filename) {
		if (filename == null)
			return;
		
		ReportLoader loader = new ReportLoader();
		try {
			ReportLoader.save(this, "JetSchds", filename);
		} catch (Exception e) {
			JDebug.WARNING(e);
			ServiceLogger.logError(e);
		}
	}
	
	/**
	 * Returns null for a null filename or when loading or the cast fails, since both exceptions
	 * are caught and logged.
	 */
	public static JetSchds loadFromFile(String filename) {
		if (filename == null)
			return null;
		
		ReportLoader loader = new ReportLoader(filename);
		JetSchds schds = null;
		try {
			schds = (JetSchds)loader.loadObject();
		} catch (Exception e) {
			JDebug.WARNING(e);
			ServiceLogger.logError(e);
		}
		
		return schds;
	}
	
	/**
	 * Sets the naming table.
	 * @param nameTb
	 */
	public void setNamingTable(Hashtable nameTb) {
		this.namingTable = nameTb;
	}
	
	/**
	 * Returns the naming table.
	 * @return
	 */
	public Hashtable getNamingTable() {
		return this.namingTable;
	}
	
	/**
	 * Sets the naming count table.
	 * @param nameCt
	 */
	public void setNamingCount(Hashtable nameCt) {
		this.namingCount = nameCt;
	}
	
	/**
	 * Returns the naming count table, creating it when absent.
	 * @return
	 */
	public Hashtable getNamingCount() {
		if (this.namingCount == null)
			this.namingCount = new Hashtable();
		
		return this.namingCount;
	}

	/**
	 * Every item found by the tree iterator is deleted. Afterwards namingTable, namingCount and
	 * name are null: getNamingCount will create a new table, but getNamingTable returns null.
	 */
	public void clearMem() {
		try {
			TreeIterater obj = new TreeIterater(this, true);
			JetObject item;
			while ((item = (JetObject)obj.next()) != null)
				item.delete();
			
			if (this.namingTable != null) {
				this.namingTable.clear();
				this.namingTable = null;
			}
			
			if (this.namingCount != null) {
				this.namingCount.clear();
				this.namingCount = null;
			}
			
			this.name = null;
		} catch (Throwable e) {
			JDebug.WARNING(e);
			ServiceLogger.logError(e);
		}
	}
	
	public int getRefCount() {
		return 0;
	}
	
	public void refer() {}
	
	public void free() {}
	
	public void setCached(boolean flag) {}
	
	public boolean isCached() {
		return false;
	}
	
	/**
	 * Sets the version.
	 * @param version
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	
	/**
	 * Returns the version.
	 * @return
	 */
	public int getVersion() {
		return this.version;
	}
}
