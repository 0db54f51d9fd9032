package jet.api;

import guitools.toolkit.JDebug;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.formula.SumaryFuncs;
import jet.jetc.WriteFailureException;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUJdbcSupportInfo;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.JetUWherePortion;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.exception.FMLFileException;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.DbTools;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlTable;

public class CatalogAPI extends API {
    int D;
    JetUUniverse S;
    /**
     * Flag set through setParseFmlFlag.
     */
    private boolean DEF_TIMESTAMP_FORMAT = true;

    /**
     * Whether the formulas still need to be parsed.
     */
    private boolean DEF_TIME_FORMAT = false;

    /**
     * This method is used to get the string of quotation marks of current universe.
     * @return a string denoting the quotation marks.
     */
    public String getQuoteChar() {
        // The static current universe is set to S before any lookup.
        JetUUniverse.setUniverse(this.S);
        JetUJDBCConnection jdbc = add(null);
        // DbTools.sQuoteChar is the fallback when there is no JDBC connection or the connection
        // reports no quote character.
        String quote = DbTools.sQuoteChar;
        if (jdbc != null) {
            String qc = jdbc.getSupportInfo().getQuoteChar();
            if (qc != null) {
                quote = qc;
            }
        }
        return quote;
    }

    /**
     *
     * @param dataSourceName the name of the datasource
     * @return the string of quotation marks of the datasource
     */
    public String getQuoteChar(String dataSourceName) {

        JetUUniverse.setUniverse(this.S);
        JetUDatabase db = addHierarchy(dataSourceName, this.S);
        JetUJDBCConnection jdbc = null;
        if (db != null) {
            // The data source connection must be a JDBC connection, or this cast throws.
            jdbc = (JetUJDBCConnection)db.getConnection();
        }

        String quote = DbTools.sQuoteChar;
        if (jdbc != null) {
            String qc = jdbc.getSupportInfo().getQuoteChar();
            if (qc != null) {
                quote = qc;
            }
        }

        return quote;
    }


    /**
     *
     * @param dataSourceName the name of the data source
     * @param qry the query the mapped field is added to
     * @param tableResName the name of the table which contains the field
     * @param fieldResName the name of the field
     * @return the resource name for the field
     */

    String I(String dataSourceName, RptPsqlQuery qry, String tableResName, String fieldResName) {

        JetUUniverse.setUniverse(this.S);

        JetUDatabase db = addHierarchy(dataSourceName, this.S);

        JetUJDBCConnection jdbc = null;
        if (db != null) {
            // The data source connection must be a JDBC connection, or this cast throws.
            jdbc = (JetUJDBCConnection)db.getConnection();
        }
        // Null is returned without touching qry when the data source, its connection or the table
        // is missing.
        if (jdbc == null) {
            return null;
        }
        JetUTableView table = null;

        table = jdbc.GetTableOrViewByResourceName(tableResName);

        if (table != null) {
            Vector vFlds = table.getFields();
            for (int i = 0; i < vFlds.size(); i++) {
                JetUField fld = (JetUField) vFlds.elementAt(i);
                // Fields are matched by field name, but the query receives the field's resource
                // name, used both to add the field and as its mapping name. Only the first
                // matching field is added.
                if (fld.getFldName().equals(fieldResName)) {
                    String queryFieldName = fld.getResourceName();
                    qry.addUFieldByName(queryFieldName).setMappingName(queryFieldName);

                    return queryFieldName;
                }
            }
        }

        return null;
    }

    /**
     * The object with the specified resource name and type will be searched and its
     * qualify name will be output if nothing goes wrong.
     * @param databaseName the name of the data source, empty for the default one
     * @param objectResName the resource name of the object
     * @param objectType the type of the object
     * @param universe the universe to search in
     * @return
     *        the qualify name of the object, or null if it is not found
     */
    private String addFormula(String databaseName, String objectResName, int objectType, JetUUniverse universe) {
        JetUDatabase hierarchy = null;

        JetUUniverse.setUniverse(universe);
        // A null or empty name selects the default data source.
        if (databaseName != null && databaseName.length() != 0) {
            hierarchy = universe.getDatabase(databaseName);
        } else {
            hierarchy = universe.getDatabase();
        }
        // Type 15 asks for the data source itself. It is the only type that tolerates a missing
        // data source; every other type dereferences hierarchy and throws if none was found.
        if (objectType == 15) {
            return hierarchy != null ? hierarchy.getQualifyName() : null;
        }
        switch(objectType) {
            case 1: {
                JetUConnection con = hierarchy.getConnectionByResourceName(objectResName);
                return con != null ? con.getQualifyName() : null;
            }
            case 2: {
                JetUTableView table = hierarchy.getConnection().getTableViewsByResourceName(objectResName, 1);
                return table != null ? table.getQualifyName() : null;
            }
            case 3: {
                JetUTableView view = hierarchy.getConnection().getTableViewsByResourceName(objectResName, 2);
                return view != null ? view.getQualifyName() : null;
            }
            case 5: {
                JetUQuery query = hierarchy.GetQueryByResourceName(objectResName);
                return query != null ? query.getQualifyName() : null;
            }
            case 6: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUProcedure
                        ? ((JetUProcedure) queriable).getQualifyName() : null;
            }
            case 7: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUFileQuery
                        ? ((JetUFileQuery) queriable).getQualifyName() : null;
            }
            case 8: {
                JetUQueriable queriable = hierarchy.getQueriableByResourceName(objectResName);
                return queriable != null && queriable instanceof JetUUserDataSource
                        ? ((JetUUserDataSource) queriable).getQualifyName() : null;
            }
            case 9: {
                JetUFormula formula = hierarchy.getFormulaByResourceName(objectResName);
                return formula != null ? formula.getQualifyName() : null;
            }
            case 10: {
                JetUSummary summary = hierarchy.getSummaryByResourceName(objectResName);
                return summary != null ? summary.getQualifyName() : null;
            }
            case 11: {
                JetUParameter parameter = hierarchy.getParameterByResourceName(objectResName);
                return parameter != null ? parameter.getQualifyName() : null;
            }
            case 12: {
                JetUWherePortion where = hierarchy.getWherePortionByResourceName(objectResName);
                return where != null ? where.getQualifyName() : null;
            }
            case 17: {
                Vector children = addInfo(hierarchy);
                for (int x = 0; x < children.size(); x++) {
                    // Business logic objects are matched by name ignoring case, and the first
                    // match in queriable order wins.
                    if (((JBusinessLogic) children.get(x)).getName().equalsIgnoreCase(objectResName)){
                        return ((JetObject) children.get(x)).getQualifyName();
                    }
                }
                return null;
            }
            // These types are never resolved here and always yield null.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return null;
            case 26: {
                // The connection found under that name must be an XML connection, or the cast
                // throws.
                JetUXMLConnection xmlCon = (JetUXMLConnection) (Object) hierarchy.getConnectionByResourceName(objectResName);
                return xmlCon != null ? xmlCon.getQualifyName() : null;
            }

            // Types with no case of their own, such as 4, fall back to three lookups in turn: a
            // resource entity, then a queriable, then a table or view of the data source
            // connection.
            default: {
                JetUResourceEntity hi = hierarchy.getResourceByName(objectResName);
                if (hi != null) {
                    return hi.getQualifyName();
                }
                // A queriable found under this name must be a JetUResourceContainer, or the cast
                // throws.
                JetUResourceContainer container = (JetUResourceContainer) hierarchy.getQueriableByResourceName(objectResName);
                if (container != null) {
                    return container.getQualifyName();
                }
                JetUConnection con = hierarchy.getConnection();
                if (con != null) {
                    container = con.GetTableOrViewByResourceName(objectResName);
                }
                if (container != null) {
                    return container.getQualifyName();
                }
                return null;
            }
        }
    }

    /**
     * This is a method of returning qualified name for the physical/logical object via its resource name and type.
     * @param resourceName
     *        resourceName or qualifyName.
     * @param type
     *        the type of the resource, it can be a table, join, where, resource, summary, formula, etc
     * @return
     *        null: If the object is not found
     *        the qualified name of the object
     */
    public String getHandle(String resourceName, int type) {
        return addFormula("", resourceName, type, this.S);
    }
    /**
     * This method is the same as getHandle(String str, int type) except that this
     *  method has a para datasource name used to specify the datasource the
     * resource belongs to.
     * @param dataSource
     *        the name of the data source
     * @param resourceName
     *        resource name or qualify name
     * @param type
     *        the type such as tables, and formula.
     * @return
     *      the qualified name of the object, or null if it is not found
     */
    public String getHandle(String dataSource, String resourceName, int type) {
        return addFormula(dataSource, resourceName, type, this.S);
    }

    /**
     * This method will return an array of functions for the field selected.
     * @param resourceName the resource name of a column
     * @return
     *      an array of strings which include all the functions
     */
    public String[] getFunctions(String resourceName) {
        JetUResourceEntity hi = null;
        JetUUniverse.setUniverse(this.S);

        // Only the default data source is searched. It must exist, otherwise getResourceByName is
        // called on null and throws.
        JetUDatabase hierarchy = this.S.getDatabase();
        hi = hierarchy.getResourceByName(resourceName);
        if (hi != null && hi instanceof JetUResourceEntity) {
            int sType = hi.getColDesc().getSqlType();
            return getFunctions(sType);
        }

        return new String[0];
    }

    /**
     * This method will return an array of functions for the field which has the column sqltype.
     * @param dbName  the name of the data source
     * @param resourceName the name of the resource/field
     * @return
     *        a String arrays of function sets
     */

    public String[] getFunctions(String dbName, String resourceName) {
        JetUResourceEntity hi = null;
        JetUUniverse.setUniverse(this.S);

        JetUDatabase hierarchy = addHierarchy(dbName, this.S);

        if (hierarchy != null) {
            hi = hierarchy.getResourceByName(resourceName);
        }

        if (hi != null && hi instanceof JetUResourceEntity)
            if (hi.getColDesc() != null) {
                int sType = hi.getColDesc().getSqlType();
                return getFunctions(sType);
            }

        return new String[0];

    }

    public String[] getFunctions(int sType) {
        Vector vRet = new Vector();
        // Each summary function is offered only when SumaryFuncs.justify accepts it for the SQL
        // type, and COUNT enables both Count and DistinctCount. The result keeps this fixed order
        // and is an empty array, never null, when nothing applies.
        if (SumaryFuncs.justify("COUNT", sType)) {
            vRet.add("Count");
            vRet.add("DistinctCount");
        }
        if (SumaryFuncs.justify("SUM", sType))
            vRet.add("Sum");
        if (SumaryFuncs.justify("AVERAGE", sType))
            vRet.add("Average");
        if (SumaryFuncs.justify("MAXIMUM", sType))
            vRet.add("Maximum");
        if (SumaryFuncs.justify("MINIMUM", sType))
            vRet.add("Minimum");
        if (SumaryFuncs.justify("POPULATIONSTDDEV", sType))
            vRet.add("PopulationStdDev");
        if (SumaryFuncs.justify("POPULATIONVARIANCE", sType))
            vRet.add("PopulationVariance");
        if (SumaryFuncs.justify("STDDEV", sType))
            vRet.add("StdDev");
        if (SumaryFuncs.justify("VARIANCE", sType))
            vRet.add("Variance");
        String[] ret = new String[vRet.size()];
        vRet.copyInto(ret);
        return ret;
    }

    /**
     * The str will be parsed and a marker will be identified after @ (or after : if
     * there is no @). The marker will be returned by this method.
     * @param str A string
     * @return
     *        The first marker in str, without surrounding quotes, or null if there is none.
     */
    String D(String str) {
        String marker = null;
        // '@' takes precedence; ':' is looked for only when the string has no '@' at all.
        int icrid = str.indexOf('@');
        if (icrid == -1) {
            icrid = str.indexOf(':');
        }

        if (icrid != -1) {
            String sDelimiter = " )";
            marker = str.substring(icrid + 1);
            int index = 0;
            // The remainder must not be empty, because a string ending in '@' or ':' makes
            // charAt(0) throw. A leading double quote switches to quoted mode, where spaces and
            // parentheses inside the quotes are kept.
            if (marker.charAt(0) != '"') {
                // The scan stops at the first space or closing parenthesis. For "x @abc def" the
                // remainder is "abc def", the loop ends with index 3 and the marker becomes "abc".
                // If no delimiter occurs, index reaches the length and the whole remainder is
                // kept. If the first character is a delimiter, index stays 0 and the marker
                // becomes empty.
                for (int i = 0; sDelimiter.indexOf(marker.charAt(i)) == -1; i++) {
                    index = i + 1;
                    if (index >= marker.length())
                        break;
                }
                if (index < marker.length())
                    marker = marker.substring(0, index);
            } else {
                // The last quote in the remainder closes the marker, so for "@\"a b\" x" the
                // marker is "a b". A lone opening quote gives lquote 0, and the marker is returned
                // with the quote still on it.
                int lquote = marker.lastIndexOf('\"');
                if (lquote > 0)
                    marker = marker.substring(1, lquote);
            }
        }
        return marker;
    }

    /**
     * If an object of a given type and resource name exists, it will be renamed else
     * an error message is set.
     * @param strResName
     *           Resource name of the object which should be renamed
     * @param strNewResName
     *           New resource name
     * @param ast_Type
     *           The type of the object
     */
    public void rename(String strResName, String strNewResName, int ast_Type) {

        // Clearing first means a successful rename leaves no message from an earlier call.
        this.clearMsg();
        Object el = null;

        switch (ast_Type) {
        case 1:
            el = S.getConnectionByResourceName(strResName);
            break;
        case 2:
            el = (JetUTable) (Object) S.getDatabase().getConnection().getTableViewsByResourceName(strResName, 2);
            break;
        case 3:
            el = (JetUView) (Object) S.getDatabase().getConnection().getTableViewsByResourceName(strResName, 2);
            break;
        case 4:
            el = S.getResourceByName(strResName);
            break;
        case 5:
            el = S.GetQueryByResourceName(strResName);
            break;
        case 6:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 7:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 8:
            el = (JetUDBTreeNode)S.getQueriableByResourceName(strResName);
            break;
        case 9:
            el = S.getDatabase().getFormulaByResourceName(strResName);
            break;
        case 10:
            el = S.getDatabase().getSummaryByResourceName(strResName);
            break;
        case 11:
            el = S.getDatabase().getParameterByResourceName(strResName);
            break;
        case 12:
            el = S.getDatabase().getWherePortionByResourceName(strResName);
            break;
        default:
            break;
        }
        // Every type's lookup must return a JetUDBTreeNode, since the result is cast to it.
        // Unlisted types leave el null and end in the same error as a missing name.
        if (el != null)
            ((JetUDBTreeNode) el).setResourceName(strNewResName);
        else {
            this.setError("rename(\"" + strResName + "\",\"" + strNewResName + "\",\"" + ast_Type + "\"): void resource name " + "[" + strResName + "]");
        }
    }

    /**
     * Renames an object of the given type in the given data source.
     * @param dataSourceName the name of data source
     * @param strResourceName the resource name of the object
     * @param strNewResourceName the new resource name
     * @param ast_Type the type of the object
     */
    public void rename(String dataSourceName, String strResourceName, String strNewResourceName, int ast_Type) {

        this.clearMsg();
        Object el = null;

        JetUDatabase db = this.addHierarchy(dataSourceName, this.S);

        // addHierarchy has already recorded its error after clearMsg, so that error is what the
        // caller sees.
        if (db == null)
            return ;

        switch (ast_Type) {
        case 1:
            el = db.getConnectionByResourceName(strResourceName);
            break;
        case 2:
            el = (JetUTable) (Object) db.getConnection().getTableViewsByResourceName(strResourceName, 2);
            break;
        case 3:
            el = (JetUView) (Object) db.getConnection().getTableViewsByResourceName(strResourceName, 2);
            break;
        case 4:
            el = db.getResourceByName(strResourceName);
            break;
        case 5:
            el = db.GetQueryByResourceName(strResourceName);
            break;
        case 6:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 7:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 8:
            el = (JetUDBTreeNode)db.getQueriableByResourceName(strResourceName);
            break;
        case 9:
            el = db.getFormulaByResourceName(strResourceName);
            break;
        case 10:
            el = db.getSummaryByResourceName(strResourceName);
            break;
        case 11:
            el = db.getParameterByResourceName(strResourceName);
            break;
        case 12:
            el = db.getWherePortionByResourceName(strResourceName);
            break;
        default:
            break;
        }
        if (el != null)
            ((JetUDBTreeNode) el).setResourceName(strNewResourceName);
        else {
            this.setError("rename(\"" + strResourceName + "\",\"" + strNewResourceName + "\",\"" + ast_Type + "\"): void resource name " + "[" + strResourceName + "]");
        }
    }

    /**
     * This method will return an object via its resource name and type.
     * @param resourceName the name of the resource specified
     * @param type the type of the resource
     * @return
     *      an object with the specified resource name and type or null
     */
    public ObjectInfo getObjectInfo(String resourceName, int type) {
        String handle = getHandle(resourceName, type);
        if (handle != null)
            return getObjectInfo(handle);
         else {
            this.setError("getObjectInfo(" + resourceName + "," + type + ") void resourceName or type.");
            return null;
        }
    }


    /**
     * This method will return an object via its resource name and type.
     * @param dataSourceName the name of the data source
     * @param resourceName the name of the resource specified
     * @param type the type of the resource
     * @return
     *      an object with the specified resource name and type or null
     */
    public ObjectInfo getObjectInfo(String dataSourceName, String resourceName, int type) {
        String handle = getHandle(dataSourceName, resourceName, type);
        if (handle != null)
            return getObjectInfo(handle);
        else {
            this.setError("getObjectInfo(" + resourceName + "," + type +") void resourceName or type.");
            return null;
        }
    }

    /**
     *
     * @param qualifyName the  qualify name of the object
     * @return
     *      an object info formed with the object or null
     */
    public ObjectInfo getObjectInfo(String qualifyName) {
    	// The qualify name is the handle passed to getObj; the resource-name overloads reach it
    	// through getHandle first.
    	JetObject jet = getObj(qualifyName);
        Hashtable prop = null;
        if (jet != null) {
            prop = jet.getProperties();
            ObjectInfo oi = new ObjectInfo();
            oi.I(prop);
            return oi;
        } else {
            this.setError("getObjectInfo(" + qualifyName +") void handle.");
            return null;
        }
    }

    /**
     * Sets the parse formula flag.
     * @param noconv
     */
    public void setParseFmlFlag(boolean noconv) {
        // The flag starts out true.
        DEF_TIMESTAMP_FORMAT = noconv;
    }

    /**
     * Obtain the parse formula flag.
     * @return
     */
    public boolean getParseFmlFlag() {
        return DEF_TIMESTAMP_FORMAT;
    }

    /**
     * Check if current universe needs parsing.
     * @return
     */
    public boolean needParse() {
        return DEF_TIME_FORMAT;
    }

    /**
     * This method will save the universe.
     * @return the status of the save method
     */
    public boolean saveC() throws WriteFailureException {
    	JetUUniverse.setUniverse(S);
        try {
            boolean result = S.Save();
            return result;
        } catch (FMLFileException ex) {
        	JDebug.WARNING(ex);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Try to parse all formulas
     **/
    public boolean parseFormula() {
        return parseFormula("");
    }

    public boolean parseFormula(String dbName) {

    	JetUDatabase db = S.getDatabase(dbName);
        boolean b;

        try {
            // Only ParseFormulaFailedException becomes false; other exceptions propagate.
            db.parseFormulas(true, true);
            b = true;
        } catch (ParseFormulaFailedException Ex) {
            b = false;
        }

        // The needParse flag is cleared whether or not parsing succeeded, so a failure shows only
        // in the return value.
        DEF_TIME_FORMAT = false;
        return b;
    }

    /**
     *
     * @param strURL the ODBC data source name whose "jdbc:odbc:" url is searched for
     * @return
     *      the name of the ds with the specified url, else strURL if a data source
     *      has that name, else "NULL"
     */
    public String getDSNamewithConnection(String strURL) {

        String hierName = "NULL";
        Vector vHier;
        JetUUniverse univ = this.S;

        vHier = univ.getAllDatabases();
        // strURL is an ODBC data source name. It is compared with each JDBC url as "jdbc:odbc:" +
        // strURL ignoring case, and the first data source that matches wins.
        String newURL = "jdbc:odbc:" + strURL;

        for (int i = 0; i < vHier.size(); i++) {
        	JetUDatabase hier = (JetUDatabase) vHier.elementAt(i);
        	JetUConnection conn = hier.getConnection();
            if (conn != null){
            	// Every data source that has a connection must have a JDBC connection here, or
            	// this cast throws.
            	JetUJDBCConnection dbmsCon = (JetUJDBCConnection)conn;
                if (dbmsCon.getURL().equalsIgnoreCase(newURL)) {
                    hierName = hier.getResourceName();
                    break;
                }
            }
        }

        // "NULL" is a string sentinel, not null. When no url matches, strURL is tried as a data
        // source name, and the same sentinel is returned on failure.
        if (hierName.equals("NULL"))
        	hierName = addHierDataSource(strURL);

        return hierName;
    }

    /**
     * Checks whether a data source with the given name exists in current universe.
     *
     * @param hierName the name of the data source
     * @return the name of the data source, or "NULL" if it does not exist
     */
    private String addHierDataSource(String hierName) {

        String hname = "NULL";
        Vector vHier;
        JetUUniverse univ = null;

        univ = this.S;
        vHier = univ.getAllDatabases();
        for (int i = 0; i < vHier.size(); i++) {
        	JetUDatabase jh = (JetUDatabase) vHier.elementAt(i);
            if (jh != null && jh.getResourceName().equalsIgnoreCase(hierName)) {
                // The name is returned as passed rather than as stored, so its case may differ
                // from the data source's resource name.
                hname = hierName;
                break;
            }
        }

        return hname;
    }


    public int getSQLType(String tab, String field) {
        return getSQLType("", tab, field);
    }
    /**
     *
     * @param dbName the name of the database
     * @param tab the name of the table
     * @param field the name of the  field of the table
     * @return
     *      the sql type of the field
     */
    public int getSQLType(String dbName, String tab, String field) {
        return this.S.getSQLType(dbName, tab, field).getSqlType();
    }

    /**
     * search str and builds a vector containing any of subst, occuring in str
     * after @ and ended with space.
     * @param dest
     * @param subst
     * @param str
     */
    void I(Vector dest, String[] subst, String str) {
        int mpos;
        String sRet = null;
        // A null str adds nothing.
        mpos = (str == null) ? -1 : str.indexOf('@');
        while (mpos != -1) {
            str = str.substring(mpos);
            mpos = str.indexOf(' ');
            if (mpos != -1)
                sRet = str.substring(0, mpos);
            else
                sRet = str;
            for (int i = 0; i < subst.length; i++) {
                // A token runs from '@' up to the next space and is matched ignoring case, but it
                // is stored as '@' plus the subst entry. For "a @X b @y" with subst {"x","y"},
                // dest gains "@x" and then "@y".
                if (sRet.equalsIgnoreCase('@' + subst[i])) {
                    // The duplicate check compares dest against the token as it is spelled in str.
                    if (dest.indexOf(sRet) == -1)
                        dest.addElement('@' + subst[i]);
                    sRet = null;
                    break;
                }
            }

            if (mpos == -1)
                break;
            // Each pass cuts str at the space after the token, so the loop always advances and
            // ends when no further space or '@' remains. After substring(mpos), the next
            // indexOf('@') is 0, which just re-enters the loop at the new token.
            str = str.substring(mpos);
            mpos = str.indexOf('@');
            if (mpos != -1) {
                str = str.substring(mpos);
                mpos = str.indexOf('@');
            }
        }
    }

    /**
     * This method will return sql string via resource name.
     * @param resourceName is the object resource name
     * @return sql string for the selected object
     * otherwise an empty string.
     */
    public String getSQLString(String resourceName) {
        this.clearMsg();
    	JetUUniverse.setUniverse(this.S);
        JetUQueriable hi = this.S.getQueriableByResourceName(resourceName);
        // A missing object gives the empty string, never null, with the error set.
        String sSql = "";
        if (hi != null)
            sSql = this.C(hi);
        else {
            this.setError("getSQLString(" + resourceName + "):void resource name");
        }
        return sSql;

    }
    /**
     * This method will return sql string of an object of the data source dataSourceName
     * via resource name.
     * @param dataSourceName the name of the data source the object belongs to
     * @param resourceName is the object resource name
     * @return sql string for the selected object
     * otherwise an empty string.
     */
    public String getSQLString(String dataSourceName, String resourceName) {
        this.clearMsg();
        JetUUniverse.setUniverse(this.S);
        JetUDatabase db = addHierarchy(dataSourceName, this.S);
        JetUQueriable hi = null;
        if (db != null)
            hi = db.getQueriableByResourceName(resourceName);
        String sSql = "";
        if (hi != null)
            sSql = C(hi);
        else {
            this.setError("getSQLString(" + resourceName + "):void resource name");
        }
        return sSql;
    }

    /**
     *
     * @param jet the Queriable object
     * @return  the sql string of jet
     */
    String C(JetUQueriable jet) {
        return jet.getSQLString();
    }


    JetUDatabase addHierarchy(String dbName, JetUUniverse universe) {
		JetUDatabase db = null;
		// Null or empty selects the default data source. When nothing is found an error is
		// recorded but null is still returned, and each caller decides how to react.
		if (dbName != null && dbName.length() != 0) {
			db = universe.getDatabase(dbName);
		} else {
			db = universe.getDatabase();
		}
		if (db == null)
			this.setError("getDatabase(\"" + dbName + "\"): valid data source name.");
		return db;
	} 

    /**
     *
     * @return
     *      an string array of  data sources of current universe
     */

    public String[] getDataSources() {

        JetUUniverse.setUniverse(this.S);
        Vector children = this.S.getChildren();
        Vector vRet = new Vector();
        int sz = children.size();
        for (int i = 0; i < sz; i++) {
        	JetObject jetObject = (JetObject) children.elementAt(i);
            // Only JetUDatabase children count, and the names keep the order of getChildren.
            if ((Object) jetObject instanceof JetUDatabase) {
            	JetUDatabase dataSrc = (JetUDatabase) (Object) jetObject;
                vRet.add(dataSrc.name.get());
            }
        }

        String[] dbNames = new String[vRet.size()];
        for (int i = 0; i < dbNames.length; i++)
            dbNames[i] = (String) vRet.elementAt(i);
        return dbNames;
    }

    /*
     * find Index/Primary/Foreign keys info for those queriable tables.
     */
    public static void updatePFKeys(Vector psqlQueriableTbs, JetUJDBCConnection jdbcCon) {
        try {
            if (null == psqlQueriableTbs || psqlQueriableTbs.size() == 0)
                return;
            if (null == jdbcCon)
                return;
            JetUJdbcSupportInfo jdbcSupportInfo = jdbcCon.getJdbcSupportInfo();
            // Nothing is fetched when the driver supports neither primary nor foreign keys.
            if (!jdbcSupportInfo.isSupportPKey() && !jdbcSupportInfo.isSupportFKey())
                return;

            int size = psqlQueriableTbs.size();
            boolean needUpdate = false;
            for (int i = 0; i < size; i++) {
                // Keys are fetched only when at least one table still has gotPFK false; if every
                // table has them, no connection is made. Every element must be a PsqlTable.
                if (!((PsqlTable) psqlQueriableTbs.elementAt(i)).gotPFK) {
                    needUpdate = true;
                    break;
                }
            }
            if (!needUpdate)
                return;

            // A connection opened here is closed again afterwards; a connection that was already
            // open is left open.
            boolean firstConnect = false;
            //if need get Index, Primary, Foreign key info, get connect
            if (!jdbcCon.isConnecting()) {
                jdbcCon.connect();
                firstConnect = true;
            }
            PsqlJdbcDSInfo psqlDs = new PsqlJdbcDSInfo(jdbcCon.getConnection(),
                                                       false);
            psqlDs.updatePFKeysToPsqlTablesVector(psqlQueriableTbs, true);

            if (firstConnect)
                jdbcCon.disconnect();

        } catch (Throwable ee) {
            // Any Throwable, including a failed connect, is logged and swallowed, so callers
            // cannot tell whether keys were updated.
            ee.printStackTrace();
            JDebug.WARNING(ee);
        }

    }

    /*
     * find Index/Primary/Foreign keys info for those queriable tables.
     */
    public static void updatePFKeys(RptPsqlQuery psqlQueriableQuery) {
        // The query's connection must be a JDBC connection, or the cast throws.
        updatePFKeys(psqlQueriableQuery.getPsqlTables(),
                     (JetUJDBCConnection)psqlQueriableQuery.getUConnection());

    }

    /**
     * This method will return the qualify name for the specific business logic node, or null
     * @param handle
     * 		    input the handle
     * @return
     *      the qualify name of the specific node
     */
    public String getBLNodeQualifyName(String handle) {
    	this.clearMsg();
    	JetObject obj = (JetObject) this.handles.get(handle);
    	if (obj != null) {
    		// An unknown handle and a handle to an object that is not a BLNode produce the same
    		// error and a null result.
    		if (obj instanceof BLNode) {
				BLNode node = (BLNode) obj;
				return node.getBLQualifyName();
			} else {
				this.setError("getBLNodeQualifyName(" + handle
						+ "): invalid handle " + handle);
			}
		} else {
			this.setError("getBLNodeQualifyName(" + handle
					+ "): invalid handle " + handle);
		}
        return null;
    }

    /**
     * This method will return a Vector containing the business logic objects
     * obtained for the queriables of the given data source.
     * @return
     *      A Vector with the business logic objects, possibly empty
     */
    private Vector addInfo(JetUDatabase hier) {
        Vector vPar = hier.getQueriables();
        Vector vNewPar = new Vector();
        // A null queriable list yields an empty vector, and queriables for which appendChild
        // returns null are left out.
        for (int x = 0; vPar != null && x < vPar.size(); x++) {
            JBusinessLogic newPar = appendChild((JetUQueriable)vPar.elementAt(x));
            if (newPar != null)
                vNewPar.add(newPar);
        }
        return vNewPar;
    }

}
