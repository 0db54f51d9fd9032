package jet.api;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.datasource.hds.AnalyXSD;
import jet.datasource.hds.HDSElementNode;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import jet.xml.model.ElementNode;
import jet.xml.model.FetchXMLStruct;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * Edits queries, computed columns and hierarchical data sources in the catalog of universe S,
 * recording each new item's qualified name in handles. Errors go through setError; methods return
 * null or false on failure.
 */
public class CatalogAPI extends API
{
    //catalog file suffix
    String B = ".cat";
    int DEF_DATE_FORMAT;
    //the universe this API works on
    JetUUniverse S;
    private boolean DEF_TIMESTAMP_FORMAT = true;

    public String insertCompCol(String key,String queryname,String colname){
        return insertCompCol("",key,queryname,colname);
    }

    public String insertCompCol(String dsName,String key,String queryname,String colname){
        clearMsg();
        // Makes this API's universe the current one before any lookup.
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        // A null or empty data source name means the universe's default database. The short
        // overloads pass "".
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("insertCompCol("+dsName+","+key+","+queryname+","+colname+"):invalid query name.");
            return null;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("insertCompCol("+key+","+queryname+","+colname+"):invalid query name.");
            return null;
        }
        String[] colnames =B(query);
        if(I(colnames,queryname)){
            setError("insertCompCol("+key+","+queryname+","+colname+"):"+queryname+" is existed.");
        }
        else{
            I(query,queryname,colname);
            JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
            if(rEntity!=null){
                // For computed columns the handle maps to the owning query, not to the column
                // itself.
                handles.put(rEntity.getQualifyName(),query);
                return rEntity.getQualifyName();
            }
            else{
                return null;
            }
        }
        return null;
        
    }
    void I(JetUQuery query,String queryname,String colname){
        
        //add psqlselcolum
        PsqlSelColumn selColumn=new PsqlSelColumn(null,queryname,-1,"",0,0,0,0,0,"");
        selColumn.setCompCol(true);//表示这是一个非数据列
        selColumn.setName(queryname);
        selColumn.setExpressionOfCompCol(colname);
        selColumn.isTypeSet=false;
        // The field must go into both the query's field list and the psql select columns. Deletion
        // at line 131 removes it from both, so they stay in step.
        query.addField(selColumn);
        query.getPsqlQuery().vSelCols.addElement(selColumn);
    }
    public boolean deleteCompCol(String key,String queryname){
        return deleteCompCol("",key,queryname);
    }


    public boolean deleteCompCol(String dsName,String key,String queryname){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("deleteCompCol("+dsName+","+key+","+queryname+"):invalid data source name.");
            return false;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("deleteCompCol("+key+","+queryname+"):invalid query name.");
            return false;
        }
        JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
        if(rEntity!=null){
            // The qualified name is taken before removal, because the field no longer exists
            // afterwards.
            String name=rEntity.getQualifyName();
            I(query,queryname);
            handles.remove(name);
            return true;
        }
        else{
            setError("deleteCompCol("+key+","+queryname+"):invalid column name.");
            return false;
        }
    }
    /**
     * Removes only the first computed column whose resource name matches, ignoring case. A plain
     * field with the same name is left untouched.
     */
    void I(JetUQuery query,String queryname){
        Vector col=query.getFields();
        for(int i=0;i<col.size();i++){
            JetUQueryField queryField=(JetUQueryField)col.elementAt(i);
            if(queryField instanceof JetUCompColQueryField){
                if(queryField.getResourceName().equalsIgnoreCase(queryname)){
                    PsqlSelColumn selColumn=queryField.getPsqlSelColumn();
                    query.removeField(queryField);
                    query.getPsqlQuery().vSelCols.removeElement(selColumn);
                    break;
                }
            }
        }
    }
    public boolean setCompCol(String key,String queryname,String colname){
        return setCompCol("",key,queryname,colname);
    }
    public boolean setCompCol(String dsName,String key,String queryname,String colname){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database=null;
        if(dsName!=null&&dsName.length()!=0){
            database=S.getDatabase(dsName);
        }
        else{
            database=S.getDatabase();
        }
        if(database==null){
            setError("setCompCol("+dsName+","+key+","+queryname+"):void data source name.");
            return false;
        }
        JetUQuery query=null;
        query = database.GetQueryByResourceName(key);
        if (query == null)
        {
            setError("setCompCol("+key+","+queryname+", "+colname+"):invalid query name.");
            return false;
        }
        JetUResourceEntity rEntity=query.getFieldByResourceName(queryname);
        if(rEntity!=null){
            // If the named field is not a computed column, Z returns false and no error is set.
            return Z(query,queryname,colname);
        }
        else{
            setError("setCompCol("+key+","+queryname+", "+colname+"):invalid column name.");
            return false;
        }
    }
    /**
     * Changes the expression in place on the first matching computed column. The column keeps its
     * name and position.
     */
    boolean Z(JetUQuery query,String queryname,String colname){
        Vector cols=query.getFields();
        for(int i=0;i<cols.size();i++){
            JetUQueryField queryField=(JetUQueryField)cols.elementAt(i);
            if(queryField instanceof JetUCompColQueryField){
                if(queryField.getResourceName().equalsIgnoreCase(queryname)){
                    PsqlSelColumn selColumn=queryField.getPsqlSelColumn();
                    selColumn.setExpressionOfCompCol(colname);
                    return true;
                }
            }
        }
        return false;
    }
    public String insert(String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo){
        return insert("",key,queryFieldInfo,queryJoinInfo,queryQBEInfo,queryAndInfo);
    }


    public String insert(String dsName,String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase database = addHierarchy(dsName,S);
        if (database == null)
        {
            setError("insert(" + dsName + "," + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):void data source name");
            return null;
        }
        else if (database.getQueriableByResourceName(key) != null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):query \"" + key + "\"has exist in the catalog");
            return null;
        }
        JetUJDBCConnection connection = (JetUJDBCConnection) database.getConnection();
        if (connection == null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):there is not a connection in current universe. Please insert a connection first.");
            return null;
        }
        if (queryFieldInfo == null)
        {
            setError("insert(" + key + "\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):user must specify tables and fields in queryFieldInfo ");
            return null;
        }
        // No subquery info is passed from the public insert.
        JetUQuery newQuery = I(dsName, key, queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo, null);
        if (newQuery != null)
        {
            database.addQuery(newQuery);
            handles.put(newQuery.getQualifyName(), newQuery);
            return newQuery.getQualifyName();
        }
        else
        {
            return null;
        }
    }
    /**
     * Builds the query in fixed order: table columns, formulas, explicit fields, then joins, QBE
     * conditions and AND groups. Joins and conditions only resolve against the select columns
     * captured at line 335, so they can refer only to columns added in steps 1 to 3.
     */
    JetUQuery I(String dsName,String key,QueryFieldInfo queryFieldInfo,QueryJoinInfo queryJoinInfo,QueryQBEInfo queryQBEInfo,QueryAndInfo queryAndInfo,
    QuerySubQueryInfo querySubQueryInfo){
        Vector tables = new Vector();
        RptPsqlQuery psqlQuery = new RptPsqlQuery();
        psqlQuery.setUniverse(S,dsName);
        Vector selCols = null;
        
        if(queryFieldInfo==null){
            return null;
        }
        else{
            Hashtable output=queryFieldInfo.I;
            Vector vTable=queryFieldInfo.Z;
            Vector vFormula=queryFieldInfo.C;
            //1.from用户指定的列表组织表的查询列
            if (vTable != null)
            {
                int len = vTable.size();
                // Walks the list from the end, so columns are added in reverse list order.
                while (--len >= 0)
                {
                    String str = (String) vTable.elementAt(len);
                    JetUTableView uTable = add(dsName).GetTableOrViewByResourceName(str);
                    if (uTable != null)
                    {
                        PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(uTable, true);
                        psqlQuery.addPsqlTable(psqlTable);
                        tables.addElement(psqlTable);
                        //copy the default columns in this table
                        Vector fieldsVector = uTable.getFields();
                        // Every field of a listed table becomes a select column, mapped under its
                        // resource name.
                        for (int i = 0; i < fieldsVector.size(); i++)
                        {
                            JetUField field = (JetUField) fieldsVector.elementAt(i);
                            String resourceName = field.getResourceName();
                            psqlQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                        }
                    }
                    else
                    {
                        // An unknown table only records an error. Building continues, and the
                        // query is still created from whatever resolved.
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" + (String) vTable.elementAt(len) + "]");
                    }
                }
            }
            //2.from用户指定的列表组织公式列
            if(vFormula!=null){
                int len = vFormula.size();
                while (--len >= 0)
                {
                    String str = (String) vFormula.elementAt(len);
                    boolean isExist =checkFmlName(dsName,str);
                    if (isExist)
                    {
                        psqlQuery.addUFieldByName(str).setMappingName(str);
                    }
                    else
                    {
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void formula name [" + str + "]");
                    }
                }
            }
            //3.from用户指定的表和字段组织查询列
            //用户指定了要显示的字段
            if (output != null)
            {
                Enumeration enumer = output.keys();
                while (enumer.hasMoreElements())
                {
                    String tableName = (String) enumer.nextElement();
                    JetUTableView uTable = add(dsName).GetTableOrViewByResourceName(tableName);
                    if (uTable != null)
                    {
                        PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(uTable, true);
                        psqlQuery.addPsqlTable(psqlTable);
                        tables.addElement(psqlTable);
                        //add the specified columns of this table
                        Vector columns = (Vector) output.get(tableName);
                        // Each value in output must be a Vector of column names for that table.
                        int len = columns.size();
                        while (--len >= 0)
                        {
                            String columnName = (String) columns.elementAt(len);
                            // Matches by field name first, then falls back to resource name.
                            JetUField field = uTable.getFieldByFieldName(columnName);
                            if (field == null)
                            {
                                field = uTable.getFieldByResourceName(columnName);
                            }
                            if (field != null)
                            {
                                String resourceName = field.getResourceName();
                                psqlQuery.addUFieldByName(resourceName).setMappingName(resourceName);
                            }
                            else
                            {
                                setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void field name [" + columnName + "]");
                            }
                        }
                    }
                    else
                    {
                        setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"):void table name [" + tableName + "]");
                    }
                }
            }
            // Snapshot of the select columns used by every join and condition lookup below.
            selCols = psqlQuery.getSelColsVector();
        }
        ////////////////////////////////////////////////////
        //4.set from clause,where clause,and set parameter
        ////////////////////////////////////////////////////
        if (queryJoinInfo != null)
        {
            Vector joinInfos = queryJoinInfo.I();
            Vector vPsqlJoins = new Vector();
            // The table list is handed to the query before any join is built from it.
            psqlQuery.initialPsqlTables(tables);
            int len = joinInfos.size();
            while (--len >= 0)
            {
                QueryJoinInfo queryinfo = (QueryJoinInfo) joinInfos.elementAt(len);
                // If nothing is found with the flag true, the lookup is retried with it false. The
                // same pattern is used for every table and column lookup below.
                PsqlTable fTable = PsqlTable.getTableByWitchName(tables, queryinfo.Z(), true);
                if (fTable == null)
                {
                    fTable = PsqlTable.getTableByWitchName(tables, queryinfo.Z(), false);
                }
                PsqlTable tTable = PsqlTable.getTableByWitchName(tables, queryinfo.D(), true);
                if (tTable == null)
                {
                    tTable = PsqlTable.getTableByWitchName(tables, queryinfo.D(), false);
                }
                PsqlSelColumn fColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.C(), true);
                if (fColumn == null)
                {
                    fColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.C(), false);
                }
                PsqlSelColumn tColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.F(), true);
                if (tColumn == null)
                {
                    tColumn = PsqlSelColumn.getSelColByName(selCols, queryinfo.F(), false);
                }
                PsqlJoin psqlJoin = null;
                // Only the first unresolved part is reported. The join is then skipped while the
                // remaining joins are still built.
                if (fTable == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" table name [" + queryinfo.Z() + "]");
                }
                else if (tTable == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" table name [" + queryinfo.D() + "]");
                }
                else if (fColumn == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"FROM\" column name [" + queryinfo.Z() + "." + queryinfo.C() + "]");
                }
                else if (tColumn == null)
                {
                    setError("createQuery(\" QueryFieldInfo queryFieldInfo, QueryJoinInfo queryJoinInfo, QueryQBEInfo queryQBEInfo, QueryAndInfo queryAndInfo \"): void \"TO\" column name [" + queryinfo.D() + "." + queryinfo.F() + "]");
                }
                else
                {
                    psqlJoin = new PsqlJoin(tables, fTable, tTable, fColumn, tColumn, queryinfo.B());
                    psqlJoin.setSql92(queryinfo.J());
                    psqlJoin.setOuterJoin(queryinfo.getType());
                    vPsqlJoins.addElement(psqlJoin);
                }
            }
            // Replaces the query's joins with the joins that resolved, even when none did.
            psqlQuery.setPsqlJoinsVector(vPsqlJoins);
        }
        if (queryQBEInfo != null)
        {
            Vector qbes = queryQBEInfo.I();
            PsqlSelColumn selCol;
            int len = qbes.size();
            while (--len >= 0)
            {
                QueryQBEInfo queryinfo = (QueryQBEInfo) qbes.elementAt(len);
                selCol = PsqlSelColumn.getSelColByName(selCols, queryinfo.Z(), true);
                if (selCol == null)
                {
                    selCol = PsqlSelColumn.getSelColByName(selCols, queryinfo.Z(), false);
                }
                if (selCol != null)
                {
                    // A condition naming an unknown column is dropped without an error.
                    selCol.vConditions.addElement(queryinfo.C());
                }
            }
            psqlQuery.initialPsqlTables(tables);
        }
        if (queryAndInfo != null || querySubQueryInfo != null)
        {
            Vector andvector = new Vector();
            Vector vCompareGrp = new Vector();
            if (queryAndInfo != null)
            {
                Vector qand = queryAndInfo.I();
                if (qand.size() > 0)
                {
                    // The AND list is read as flat groups of four strings. A trailing remainder of
                    // one to three elements is dropped: 10 elements give 2 groups and the last 2
                    // are ignored.
                    for (int i = 0; i < qand.size() / 4; i++)
                    {
                        String[] comp = new String[4];
                        comp[0] = (String) qand.elementAt(i * 4);
                        comp[1] = (String) qand.elementAt(i * 4 + 1);
                        comp[2] = (String) qand.elementAt(i * 4 + 2);
                        comp[3] = (String) qand.elementAt(i * 4 + 3);
                        andvector.add(comp);
                    }
                }
            }
            if (querySubQueryInfo != null)
            {
                Vector qsub = querySubQueryInfo.I();
                if (qsub.size() > 0)
                {
                    // Subquery groups are appended to the same vector as the AND groups, so both
                    // end up in one compare group.
                    for (int i = 0; i < qsub.size() / 4; i++)
                    {
                        String[] comp = new String[4];
                        comp[0] = (String) qsub.elementAt(i * 4);
                        comp[1] = (String) qsub.elementAt(i * 4 + 1);
                        comp[2] = (String) qsub.elementAt(i * 4 + 2);
                        comp[3] = (String) qsub.elementAt(i * 4 + 3);
                        andvector.add(comp);
                    }
                }
            }
            vCompareGrp.add(andvector);
            // Replaces any compare groups on the query with this single group.
            psqlQuery.vSCGrps = vCompareGrp;
        }
        return add(dsName).getDatabase().addQuery(key, psqlQuery);
    }
    public String insertXMLHDS(String dsName,String key,String fileName,String xsdName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase dataBase=null;
        
        if (dsName!=null&&dsName.length()!=0)
        {
            dataBase=S.getDatabase(dsName);
        }
        else
        {
            dataBase=S.getDatabase();
        }
        if(dataBase==null){
            setError("insert(\""+dsName+"\",\""+key+"\",\""+fileName+"\",\""+xsdName+"\"):insert HDS failed. Invalid data source name.");
            return null;
        }
        String xmlFullName = null;
        // An empty or null file name returns null without setting an error.
        if (fileName!=null && fileName.length()>0)
        {
            
            // A name without the .xml suffix is treated as a parameter reference. It resolves only
            // when prefixed with "@" or ":"; otherwise the path stays null and the insert fails.
            if (!fileName.endsWith(".xml"))
            {
                xmlFullName = DEF_DATE_FORMAT(dataBase,fileName);
            }
            else
            {
                xmlFullName = fileName;
            }
            JetUHierDataSource hds = null;
            // With an XSD the structure comes from AnalyXSD; without one it is read from the XML
            // itself.
            if (xsdName!=null && xsdName.length()>0)
            {
                if (xmlFullName != null && xmlFullName.trim().length() > 0)
                {
                   ElementNode node = C(xsdName,xmlFullName,dataBase);
                   // The alias is built from the name as given, not from the resolved path. For
                   // "@src" with no XSD, the alias is "@src".
                   String alias = getURI(fileName,xsdName);
                   hds = dataBase.addHierDataSource(node, alias);
                }
            }
            else 
            {    
                if (xmlFullName != null && xmlFullName.trim().length() > 0)
                {
                   ElementNode node = read(xmlFullName);
                   String alias = getURI(fileName,xsdName);
                   hds = dataBase.addHierDataSource(node, alias);
                }
            }
            if (hds != null)
            {
               String hdsName = hds.getQualifyName();
               handles.put(hdsName,hds);
               return hdsName;
           }
            else
            {
                setError("insert(\""+dsName+"\",\""+key+"\",\""+fileName+"\",\""+xsdName+"\"):insert HDS failed.");
            }

        }
        return null;
    }
    private ElementNode C(String xsdName, String xmlFullName, JetUDatabase dataBase)
    {
        ElementNode dataNode = FetchXMLStruct.fetch(xmlFullName);
        String name = null;
        if (dataNode != null){
            name = dataNode.getName();
        }
        // The root element name is null when the XML cannot be fetched.
        AnalyXSD xml = new AnalyXSD(xmlFullName, xsdName, name, dataBase.getUniverse().getFilePath());
        HDSElementNode struNode = xml.getRootNode();
        if (struNode != null)
        {
            DEF_TIMESTAMP_FORMAT(struNode);
        }
        return struNode;
    }
    private ElementNode read(String xmlFullName)
    {
        ElementNode struNode = null;
        if (xmlFullName != null && xmlFullName.length()>0)
        {
            struNode = FetchXMLStruct.fetch(xmlFullName);
        }
        if (struNode != null)
        {
            DEF_TIMESTAMP_FORMAT(struNode);
        }
        return struNode;
    }
    //resolves a "@name" or ":name" parameter reference to the file path held in its first value
    private String DEF_DATE_FORMAT(JetUDatabase db, String input)
    {
        String pmtName = null;
        if (input.startsWith("@") || input.startsWith(":"))
        {
            pmtName = input.substring(1);
        }
        String pmtData = null;
        if (pmtName != null)
        {
            Vector parameters = db.getParameters();
            for (int i=0;i<parameters.size();i++)
            {
                JetUParameter pmt = (JetUParameter)parameters.elementAt(i);
                if (pmt.getResourceName().equalsIgnoreCase(pmtName))
                {
                    Vector values = pmt.getValues();
                    if (values != null && values.size()>0)
                    {
                        pmtData = (String)values.elementAt(0);
                        if (pmtData.indexOf(File.separator) <= -1)
                        {
                            pmtData = db.getUniverse().getFilePath() + pmtData;
                        }
                        // The loop stops only on a parameter that has values. An empty one lets
                        // the search continue to later parameters.
                        break;
                    }
                }
            }
        }
        return pmtData;
    }
    /**
     * Prefers the XSD name, and needs text to be non-null when the XSD name is blank. The
     * directory part is stripped only when it equals the universe file path, ignoring case: with
     * "/rpt/", "/rpt/a.xsd" becomes "a.xsd" but "/x/a.xsd" is kept whole.
     */
    public String getURI(String text,String xsdName){
        String temp=null;
        if(xsdName!=null&&xsdName.trim().length()>0){
            temp=xsdName.trim();
        }
        else{
            temp=text.trim();
        }
        int k=temp.lastIndexOf(File.separator);
        if(k>-1){
            if(S.getFilePath().equalsIgnoreCase(temp.substring(0,k+1))){
                temp=temp.substring(k+1);
            }
        }
        return temp;
    }
}
