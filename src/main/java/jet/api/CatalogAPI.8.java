package jet.api;
import java.util.Vector;
import jet.controls.JetObject;
import jet.dataengine.xml.MetadataContainerImpl;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Hierarchy;
import jet.universe.businesslogic.impl.HierarchyContainerImpl;
import jet.universe.businesslogic.impl.Measure;
import toolkit.db.PsqlTable;

/**
 * <p>Class used for access to universe information.</p><hr>
 */

public class CatalogAPI extends API
{
    /**
     * The universe every method here works on. Each public method first installs it with
     * JetUUniverse.setUniverse, so lookups made through the current universe see this one.
     */
    JetUUniverse S;

    /**
     * Returns the resource names of the procedures on the connection of the chosen database. A
     * null or empty hierarchy name selects the default database. With no database or no connection
     * the result is an empty array, never null.
     */
    public String[] getProcedureNames(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = null;
        JetUDatabase db;
        if (hierarchyName == null || hierarchyName.length() == 0)
          db = S.getDatabase();
        else
          db = S.getDatabase(hierarchyName);
        if (db != null)
			conn = db.getConnection();
		if (conn != null) {
            Vector v = conn.getProcedures();
			String ret[] = new String[v.size()];
            int j = ret.length;
			// Fills from the last index down, but ret[j] always comes from element j, so the names
			// keep the vector's order.
			while(--j >= 0)
                ret[j] = ((JetUProcedure)(v.elementAt(j))).getResourceName();
			return ret;
        } else {
            return (new String[0]);
        }
    }

    /**
     * Looks the procedure up on the default database's connection and returns field names. An
     * unknown procedure or a missing connection gives an empty array.
     */
    public String[] getProcColumns(String str_procedure)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = S.getDatabase().getConnection();
		if (conn !=null) {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
			if (proc !=null) {
                Vector vFields = proc.getFields();
				String[] strRes = new String[vFields.size()];
				for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
				return strRes;
                  }
          }
		return new String[0];
    }

    /**
     * Method getProcColumns
     *
     * @param hierarchyName
     * @param str_procedure
     *
     * Returns procedure columns
     *
     **/
    public String[] getProcColumns(String hierarchyName, String str_procedure)
    {
        // Returns field names, while getProcColumnsMap returns resource names. A database that
        // cannot be resolved gives an empty array.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
        {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if(proc != null)
            {
                Vector vFields = proc.getFields();
                String strRes[] = new String[vFields.size()];
                for(int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        }
        return new String[0];
    }

    /**
     * Method getProcColumnsMap
     *
     * @param str_procedure
     *
     * Returns map of procedure columns
     *
     **/
    public String[] getProcColumnsMap(String str_procedure)
    {
        // Same lookup as getProcColumns(String), but each entry is the field's resource name
        // instead of its field name.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUConnection conn = S.getDatabase().getConnection();
        if (conn !=null) {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if (proc !=null) {
                Vector vFields = proc.getFields();
                String[] strRes = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        }
        return new String[0];
    }


    /**
     * Method getProcColumnsMap
     *
     * @param hierarchyName
     * @param str_procedure
     *
     * Returns map of procedure columns
     *
     **/
    public String[] getProcColumnsMap(String hierarchyName, String str_procedure)
    {
        // Resource-name variant of getProcColumns(String, String). It returns an empty array when
        // there is no database, no connection or no such procedure.
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
        {
            JetUProcedure proc = conn.getProcedureByResourceName(str_procedure);
            if(proc != null)
            {
                Vector vFields = proc.getFields();
                String strRes[] = new String[vFields.size()];
                for(int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        }
        return new String[0];
    }

    /**
     * Method getParameter
     *
     *
     * Returns names of parameters
     *
     **/
    public String[] getParameter()
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
    	Vector v = S.getParameters();
		String[] ret = new String[v.size()];
      int j = ret.length;
      while(--j >= 0)
		  ret[j] = ((JetUParameter)(v.elementAt(j))).getResourceName();
        return ret;
    }

    /**
     * Method getParameter
     *
     *
     * @param hierarchyName
     *
     * Returns names of parameters
     *
     **/
    public String[] getParameter(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // Starts empty so that a hierarchy without a database yields an empty array instead of
        // failing on size().
        Vector v = new Vector();
        JetUDatabase db = addHierarchy(hierarchyName, S);
        if(db != null)
            v = db.getParameters();
        String ret[] = new String[v.size()];
        for(int j = ret.length; --j >= 0;)
            ret[j] = ((JetUParameter)(v.elementAt(j))).getResourceName();
        return ret;
    }


    /**
     * Method getQueries
     *
     *
     * Returns names of queries
     *
     **/
    public String[] getQueries()
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        int iCnt = 0;
        String[] ret;
        // Only plain queries are listed. Queriables that are not JetUQuery, and demand queries,
        // are skipped. v is walked from the back while ret is filled from the front, so the names
        // come out in reverse order of the queriables.
        if (S != null) {
            Vector v = S.getQueriables();
			ret = new String[v.size()];
			int j = ret.length;
			while(--j >= 0)
				if ((v.elementAt(j) instanceof JetUQuery) &&
                    !(v.elementAt(j) instanceof JetUDemandQuery))
					ret[iCnt++] = ((JetUQuery)(v.elementAt(j))).getResourceName();
			} else {
            ret = new String [0];
          }
        // Trims the unused slots. For example, 5 queriables of which 3 are plain queries give a
        // ret of length 5 with iCnt 3, which is copied into an array of length 3. With a null
        // universe, iCnt is 0 and the empty array is kept.
        if (iCnt < ret.length) {
            String[] resArray = new String[iCnt];
            System.arraycopy(ret, 0, resArray, 0, iCnt);
            ret = resArray;
        }
        return ret;
    }

    /**
     * Method getQueries
     *
     *
     * @param hierarchyName
     *
     * Returns names of queries with restriction on hierarchy
     *
     **/
    public String[] getQueries(String hierarchyName)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(hierarchyName, S);
    	Vector v = new Vector();
        if(db != null)
            v = db.getQueries();
        //removing demand types.
        int j = v.size();
        // Walks backward so that removing an element does not shift the elements still to be
        // checked.
        while(--j >=0)
        {
           if(v.elementAt(j) instanceof JetUDemandQuery)
               v.removeElementAt(j);
        }
        // Here the result keeps the order of the database's queries, unlike getQueries().
        String ret[] = new String[v.size()];
        j = ret.length;
        while(--j >= 0)
            ret[j] = ((JetUQuery)(v.elementAt(j))).getResourceName();
        return ret;
    }

    /**
     * Strips a ".cat" or ".cat.xml" suffix. "sales.cat" and "sales.cat.xml" both give "sales", and
     * any other path is returned unchanged. path must not be null.
     */
    String getCatalogName(String path)
    {
        if(path.endsWith(".cat"))
            return path.substring(0, path.length() - ".cat".length()); // old repository
        else if(path.endsWith(".cat" + ".xml"))
            return path.substring(0, path.length() - (".cat" + ".xml").length()); // xml repository
        else
            return path;
    }

    /**
     * Maps a catalog object to a numeric type code. The first matching branch wins, so a more
     * specific type must be tested before any type it also matches. Null or an unmatched type
     * gives -1.
     */
    int getClassType(JetObject o)
    {
        int nRet = -1;
        if(o != null)
        {
            // The JetUDemandQuery test stays ahead of the JetUQuery test, so a demand query that
            // also passes instanceof JetUQuery is reported as 25, not 5.
            if(o instanceof JetUUniverse)
                nRet = 0; // catalog
            else if((Object)o instanceof JetUDatabase)
                nRet = 15; // database
            else if(o instanceof JetUConnection)
                nRet = 1; // connection
            else if ((Object)o instanceof JetUXMLConnection)
                nRet = 26; // xml connection
            else if ((Object)o instanceof MetadataContainerImpl)
            	nRet = 27; // xml metadata container
            else if(o instanceof JetUDemandQuery)
                nRet = 25; // user prompt
            else if(o instanceof JetUQuery)
                nRet = 5; // query
            else if(o instanceof JetUProcedure)
                nRet = 6; // procedure
            else if(o instanceof JetUUserDataSource)
                nRet = 8; // user data source
            else if(o instanceof JetUFileQuery)
                nRet = 7; // file query
            else if(o instanceof JetUSummary)
                nRet = 10; // summary
            else if(o instanceof JetUFormula)
                nRet = 9; // formula
            else if(o instanceof JetUParameter)
                nRet = 11; // parameter
            else if((Object)o instanceof JetUWherePortion)
                nRet = 12; // where portion
            else if(o instanceof JetUTableView)
            {
                // A table view that is none of table, view, synonym or alias leaves the code at
                // -1.
                if(((JetUTableView)o).isTable())
                    nRet = 2; // table
                else if(((JetUTableView)o).isView())
                    nRet = 3; // view
                else if(((JetUTableView)o).isSynonym())
                    nRet = 13; // synonym
                else if(((JetUTableView)o).isAlias())
                    nRet = 14; // alias
            }
            else if((Object)o instanceof JetUFileQueryField || (Object)o instanceof JetUProcField ||
                    (Object)o instanceof JetUQueryField || (Object)o instanceof JetUUDSField ||
                    o instanceof JetUField)
                nRet = 4; // field
            else if((Object)o instanceof JetUHierDataSource)
                nRet = 16; // hierarchical data source
            else if(o instanceof BusinessLogic)
                nRet = 17; // business logic
            else if((Object)o instanceof Category)
                nRet = 18; // category
            else if((Object)o instanceof Dimension)
                nRet = 19; // dimension
            else if((Object)o instanceof Measure)
                nRet = 20; // measure
            else if((Object)o instanceof DetailInfo)
                nRet = 22; // detail
            else if((Object)o instanceof Hierarchy)
                nRet = 23; // hierarchy
            else if((Object)o instanceof HierarchyContainerImpl)
                nRet = 24; // hierarchy container
        }
        return nRet;
    }

    /**
     *
     * Returns names of tables and Views.
     *
     */
     public String[] getTables() {
        // A null hierarchy name is passed to Z. Every element Z returns is cast to JetUTableView.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        v = Z((String)null);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = ((JetUTableView)(v.elementAt(j))).getResourceName();
		return ret;
    }

    /**
     *
     * Returns names of tables and Views.
     *
     */
     public String[] getTables(String hierarchyName) {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        v = Z(hierarchyName);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = ((JetUTableView)(v.elementAt(j))).getResourceName();
		return ret;
    }

    /**
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumns(String str_ObjectName) {
        // Compares the table name, ignoring case. The search runs from the end, so if several
        // tables or views match, the one latest in the list wins. No match gives an empty array.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumns(String str_TableName, boolean resourceName) {
        // resourceName chooses which name is compared: the resource name when true, the table name
        // otherwise. As above, the last match in the list wins.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName && ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_TableName)) ||
            (!resourceName && ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_TableName))) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumns
     *
     *
     * @param hierarchyName
     * @param str_ObjectName
     *
     * Returns names of columns in the table if name is of the table or view
     *
     **/
    public String[] getTableColumns(String hierarchyName, String str_ObjectName)
    {
        // Same search as getTableColumns(String), but over the tables and views of the given
        // hierarchy's database.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumns
     *
     * @param hierarchyName
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     **/
    public String[] getTableColumns(String hierarchyName, String str_ObjectName,
        boolean resourceName)
    {
        // Hierarchy-scoped search that compares either resource names or table names, depending on
        // resourceName.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
                (!resourceName &&
                ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumnsMap(String str_ObjectName) {
        // Same table search as getTableColumns(String), but each entry is the column's resource
        // name instead of its field name.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumnsMap
     *
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     **/
     public String[] getTableColumnsMap(String str_ObjectName, boolean resourceName) {
        // resourceName picks the compared name. Column resource names are returned, not field
        // names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z((String)null);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName && ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
            (!resourceName && ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
          }
        return new String[0];
    }


    /**
     *
     * Returns resource names of columns in the table if name is of the table or view
     * otherwise an empty array.
     *
     */
     public String[] getTableColumnsMap(String hierarchyName, String str_ObjectName) {
        // Hierarchy-scoped variant of getTableColumnsMap(String), returning column resource names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if (((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName) ) {
            Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getTableColumnsMap
     *
     * @param hierarchyName
     * @param str_ObjectName
     * @param resourceName
     *
     * Returns resource names of columns in the table if name is of the
     * table or view otherwise an empty array.
     *
     **/
    public String[] getTableColumnsMap(String hierarchyName, String str_ObjectName,
        boolean resourceName)
    {
        // Hierarchy-scoped search by resource name or table name that returns column resource
        // names.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = Z(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUTableView)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_ObjectName)) ||
                (!resourceName &&
                ((JetUTableView)v.elementAt(j)).getTableName().equalsIgnoreCase(str_ObjectName))) {
                Vector vFields = ((JetUTableView)v.elementAt(j)).getChildren();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method Z
     *
     * @param hierarchyName
     *
     * Method returns the tables and views in the current connection.
     *
     **/
     Vector Z(String hierarchyName)
     {
        // Returns an empty vector, never null, when the database or its connection is missing.
        // Callers rely on this to size their arrays, and they cast each element to JetUTableView.
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUConnection conn = null;
        if(db != null)
            conn = db.getConnection();
        if(conn != null)
            v = conn.getTableViews();
        return v;
    }

    /**
     * Method getSPFields
     *
     * @param hierarchyName
     * @param str_SPName
     * @param resourceName
     *
     * Returns names of fields of the stored procedure if found
     * otherwise an empty array.
     *
     **/
    public String[] getSPFields(String hierarchyName, String str_SPName,
        boolean resourceName)
    {
        // Each element of C(hierarchyName) is cast to JetUProcedure. resourceName chooses between
        // the resource name and the procedure name, compared ignoring case. The backward search
        // means the last match wins.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = C(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUProcedure)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_SPName)) ||
                (!resourceName &&
                ((JetUProcedure)v.elementAt(j)).getProcedureName().equalsIgnoreCase(str_SPName))) {
                Vector vFields = ((JetUProcedure)v.elementAt(j)).getFields();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getFldName();
                return strRes;
            }
        return new String[0];
    }

    /**
     * Method getSPFieldsMap
     *
     * @param hierarchyName
     * @param str_SPName
     * @param resourceName
     *
     * Returns resource names of fields of the stored procedure if found
     * otherwise an empty array.
     *
     **/
    public String[] getSPFieldsMap(String hierarchyName, String str_SPName,
        boolean resourceName)
    {
        // Same search as getSPFields, but it returns each field's resource name instead of its
        // field name.
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        v = C(hierarchyName);
        int j = v.size();
        while (--j >= 0)
            if ((resourceName &&
                    ((JetUProcedure)v.elementAt(j)).getResourceName().equalsIgnoreCase(str_SPName)) ||
                (!resourceName &&
                ((JetUProcedure)v.elementAt(j)).getProcedureName().equalsIgnoreCase(str_SPName))) {
                Vector vFields = ((JetUProcedure)v.elementAt(j)).getFields();
                String strRes[] = new String[vFields.size()];
                for (int i = 0; i < vFields.size(); i++)
                    strRes[i] = ((JetUProcField)vFields.elementAt(i)).getResourceName();
                return strRes;
            }
        return new String[0];
    }

    /**
     *
     * Returns names of all tables and Views in the current connection.
     *
     */
    public String[] getTables(boolean asUser) {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        // Every element of the returned vector is cast to String, so it must hold only names.
        v = WARNING("", asUser,-1);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = (String)(v.elementAt(j));
		return ret;
    }

    /**
     *
     * Returns names of all tables and Views in the current connection.
     *
     */
    public String[] getTables(String hierarchyName, boolean asUser)
    {
        JetUUniverse.setUniverse(S);
        Vector v = new Vector();
        String[] ret = null;
        // Same as getTables(boolean), but the hierarchy name is passed through instead of an empty
        // string.
        v = WARNING(hierarchyName, asUser,-1);
        ret = new String[v.size()];
		for(int j = ret.length; --j >= 0;)
			ret[j] = (String)(v.elementAt(j));
		return ret;
    }

    /**
     *
     * Returns fields names of the query, grouped by tables name.
     *
     */
	public QueryTableInfo getColumns(String queryName, boolean withTableFields)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // Uses the default database. For an unknown query, an error message is set and an empty
        // QueryTableInfo is returned rather than null.
        JetUQuery q = S.getDatabase().GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
		return Z(q, withTableFields);
    }

    /**
     *
     * Returns fields names of the query, grouped by tables name.
     *
     */
	public QueryTableInfo getColumns(String hierarchyName, String queryName,
        boolean withTableFields)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // An unresolvable hierarchy leaves q null and takes the same error path as an unknown
        // query name.
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUQuery q = null;
        if(db != null)
            q = db.GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
		return Z(q, withTableFields);
    }

	/**
	 * Groups the query's selected fields by the show name of their table. When withTableFields is
	 * true, it instead lists every column of each table the query uses.
	 */
	QueryTableInfo Z(JetUQuery query,boolean withTableFields)
    {
        Vector v = query.getDBFields();
        Vector tables = new Vector();
        String fldName;
        String tableName;
        JetUQueryField qf;

        // all table used in query
        Vector vTables = query.getPsqlQuery().getPsqlTablesVector();
        QueryTableInfo hashQueryTableInfo = new QueryTableInfo(8);

        // Only JetUFldQueryField entries are grouped. Other query field kinds carry no table and
        // are skipped. tables records each table show name in the order its first field appears.
        for(int i = 0; i < v.size(); i++)
        {
            qf = (JetUQueryField)v.elementAt(i);
            if((Object)qf instanceof JetUFldQueryField)
            {
                tableName = ((JetUFldQueryField)(Object)qf).getTableShowName();
                fldName = qf.getFldName();
                // A table already seen gets the field appended to its existing entry, so each
                // table appears once in the grouping.
                int tempInx = hashQueryTableInfo.indexOf(tableName);
                if(tempInx == -1)
                {
                    TableInfo tableInfoHash = new TableInfo(tableName, 16);
                    tableInfoHash.add(fldName);
                    hashQueryTableInfo.add(tableInfoHash);
                    tables.add(tableName);
                }else
                {
                    TableInfo tInfo = hashQueryTableInfo.getTableInfo(tempInx);
                    tInfo.add(fldName);
                }
            }
        }
        PsqlTable tempTable;
        // Then appends the query's tables that contributed no selected field, so that
        // withTableFields also covers them. These tables are not added to the grouping itself.
        for (int i=0;i<vTables.size();i++)
        {
            tempTable=(PsqlTable)vTables.elementAt(i);
            String str=tempTable.getShowName(false);
            if(hashQueryTableInfo.indexOf(str)==-1)
                tables.add(str);
        }
        // With withTableFields, the grouping built above is not returned. Each name in tables is
        // looked up as a resource name on the query's connection. Names not found there are left
        // out of the result.
        if(withTableFields)
        {
            QueryTableInfo retQueryTableInfo = new QueryTableInfo(8);
            JetUConnection conn = query.getDatabase().getConnection();
            for(int i = 0; i < tables.size(); i++)
            {
                String tName = (String)tables.elementAt(i);
                        JetUTableView table=conn.GetTableOrViewByResourceName(tName);
                        if(table!=null)
                        {
                            Vector vCol = table.getFields();
                            TableInfo tableInfo = new TableInfo(tName, 16);
                            for(int j = 0; j < vCol.size(); j++)
                                tableInfo.add(((JetUField)vCol.elementAt(j)).getFldName());
                            retQueryTableInfo.add(tableInfo);
                        }
            }
            return retQueryTableInfo;
        }
        return hashQueryTableInfo;
    }

    /**
     * Method getMapColumns
     *
     * @param queryName
     *
     * Method produces mapping of query result fields and query tables.
     *
     **/
	public QueryTableInfo getMapColumns(String queryName)
    {
        // Uses the default database. An unknown query sets an error and returns an empty
        // QueryTableInfo.
        JetUUniverse.setUniverse(S);
        JetUQuery q = S.getDatabase().GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getMapColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
	return C(q);
    }


    /**
     * Method getMapColumns
     * 
     * @param hierarchyName
     * @param queryName
     *
     * Method produces mapping of query result fields and query tables.
     *
     **/
	public QueryTableInfo getMapColumns(String hierarchyName, String queryName)
    {
        JetUUniverse.setUniverse(S);
        // An unresolvable hierarchy leaves q null and reports the same error as an unknown query
        // name.
        JetUDatabase db = addHierarchy(hierarchyName, S);
        JetUQuery q = null;
        if(db != null)
            q = db.GetQueryByResourceName(queryName);
        if (q == null) {
            setError("getMapColumns("+queryName+"): void query name. ");
            return new QueryTableInfo(1);
        }
	return C(q);
    }

} // CatalogAPI
