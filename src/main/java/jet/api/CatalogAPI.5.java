package jet.api;
import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUQuery;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.PsqlUnion;

/**
 * Each public entry point clears the message state, and most also make S the current universe
 * before looking anything up. On failure they return false, null or an empty result and record the
 * reason with setError.
 */
public class CatalogAPI extends API {
/**
 * @param unionQuery this string is unionQuery Name
 * @param unionAll if true delete "union all",other "union distinct"
 * @return if be oprated success return true,else false.
 */
boolean delete(JetUQuery qryName,String unionQuery,boolean unionAll){
    boolean reBoolen= false;
    boolean isFound  = false;
    if(qryName!=null){
        Vector vUnionInfo = qryName.getPsqlQuery().getUnionVector();  //Vector,PsqlUnion
        for(int i=0;i<vUnionInfo.size();i++){
            PsqlUnion union = (PsqlUnion)vUnionInfo.elementAt(i);
            // The name is compared without regard to case. XOR is false only when both flags
            // agree, so a "union all" entry is never removed by a distinct request or the reverse.
            if(union.getUnionQuery().equalsIgnoreCase(unionQuery)&&
                    !(union.isUnionAll()^unionAll)){
                isFound = true;
                // Only the first matching union is removed, because the loop breaks right after.
                // The index does not shift under the loop.
                vUnionInfo.removeElementAt(i);
                reBoolen = true;
                break;
            }
        }
        if(!isFound)
            setError("delete(\""
                    +qryName.getResourceName()
                    +"\",\""
                    +unionQuery
                    +"\",\""
                    +unionAll
                    +"\"):"
                    +"this query does not have union query which  matched this union info."
                    );
    }else setError("delete(\""
            +qryName
            +"\",\""
            +unionQuery
            +"\",\""
            +unionAll
            +"\"):"
            +"void qryName.");
    return reBoolen;
}
/**
 * This field and the BuildDefaultUniverse(dsName,psql) call in set are separate members. Java
 * keeps fields and methods in different namespaces.
 */
static final String[] BuildDefaultUniverse = { 
	"CATALOG", 
	"CONNECTION", 
	"TABLE", 
	"VIEW",
	"COLUMN",
	"QUERY", 
	"PROCEDER", 
	"FILESQL", 
	"UDS", 
	"FORMULA", 
	"SUMMARY", 
	"PARAMETER",
	"WHEREPORTION",
	"SYNONYM", 
	"ALIAS", 
	"DATABASE" };
/**
 * The universe these calls work on. setUniverse(S) comes before database lookups so that they
 * resolve against S.
 */
JetUUniverse S;
public boolean setQueryTable(String qryName,String table,boolean ifIsColumn){
    clearMsg();
    // This overload always searches S's default database. The dsName overloads go through
    // addHierarchy instead.
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set("",query,table,ifIsColumn);
}
public boolean setQueryTable(String dsName,String qryName,String table,boolean fieldExpansion)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    // If addHierarchy yields no database, query stays null and set reports "void qryName.".
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(dsName,query,table,fieldExpansion);
}
boolean set(String dsName,JetObject object,String table,boolean ifIsColumn){
    boolean resultBoolean = false;
    if(object!=null){
        if(object instanceof JetUQuery){
            JetUQuery query = (JetUQuery)object;
            RptPsqlQuery psql = query.getPsqlQuery();
            
            // Every table and view known for dsName. The requested table is looked up here by its
            // table name.
            Vector alltabView = Z(dsName); //alltabView all table and view.
            Vector vPsqlTable = psql.getPsqlTablesVector();
            
            boolean tabView = false;
            // The comparison is exact and case-sensitive. Adding a table the query already holds
            // is refused with an error, and nothing changes.
            for(int i = vPsqlTable.size()-1;i>=0;i--){
                if(((PsqlTable)vPsqlTable.elementAt(i)).getName().equals(table)){
                    tabView = true;
                    break;
                }
            }
            if(tabView){
                setError("set(\""
                        +table
                        +"\",\""
                        +ifIsColumn
                        +"\"):"
                        +"table \"" + table + "\"has exist in the query");
            }else{
                // If no table or view has this name, tabView1 stays null. The null result from the
                // conversion then gives the "void table Name." error.
                JetUTableView tabView1 = null;
                for(int i = alltabView.size()-1;i>=0;i--){
                    JetUTableView temp = (JetUTableView)alltabView.elementAt(i);
                    if(temp.getTableName().equals(table)){
                        tabView1 = temp;
                        break;
                    }
                }
                PsqlTable psqlTable = (PsqlTable)RptPsqlTools.UTableToPsqlTable(tabView1,false);
                if(psqlTable != null){
                    psql.addPsqlTable((PsqlTable)psqlTable);
                    
                    // Each field of the table is added under its resource name. The mapping name
                    // is set to the same text, so a field named CUSTID is selected and mapped as
                    // CUSTID.
                    if(ifIsColumn){
                        Vector vField = tabView1.getFields();
                        for(int i =0;i<vField.size();i++){
                            String colCodeName = ((JetUField)vField.elementAt(i)).getResourceName();
                            JetUField ufield = psql.addUFieldByName(colCodeName);
                            ufield.setMappingName(colCodeName);
                        }
                    }
                    // This runs only after the table, and its fields when requested, are in psql.
                    BuildDefaultUniverse(dsName,psql);
                    query.setPsqlQuery(psql);
                    resultBoolean = true;
                }else{
                    setError("set(\""
                            + table
                            + "\",\""
                            + ifIsColumn
                            +"\"):"
                            + "void table Name.");
                }
            }
        }else{
            this.setError("set(\""+table+"\",\""+ifIsColumn+"\"):void query name");
        }
    }else{
        this.setError("set(\""+table+"\",\""+ifIsColumn+"\"):void qryName.");
    }
    return resultBoolean;
}
public boolean set(String qryName,String table,String column,boolean ifAllColumn)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set("",query,table,column,ifAllColumn);
}
public boolean set(String dsName,String qryName,String table,String column,boolean ifAllColumn)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(dsName,query,table,column,ifAllColumn);
}
boolean set (String dsName,JetObject object,String table,String column,boolean ifAllColumn)
{
    boolean resultBoolean = false;
    if(object != null){
        // A non-query object falls through with no error set, and the method returns false.
        if(object instanceof JetUQuery){
            JetUQuery query = (JetUQuery)object;
            RptPsqlQuery psql = query.getPsqlQuery();
            
            // The selected columns are read before any table is added. They are used only in the
            // branch where the table already exists.
            Vector tabView = psql.getSelColsVector();
            // With ifAllColumn the column is added by name alone. The table argument is ignored
            // and no duplicate check is made.
            if(ifAllColumn){
                JetUField ufield = psql.addUFieldByName(column);
                ufield.setMappingName(column);
                query.setPsqlQuery(psql);
                resultBoolean = true;
            }else{
                JetUTableView ju = add(dsName).GetTableOrViewByRealName(table);
                if(ju!=null){
                    PsqlTable psqlTable = RptPsqlTools.UTableToPsqlTable(ju,true);
                    boolean tableBoolean = false;
                    for(int i = psql.getPsqlTablesVector().size()-1;i>=0;i--){
                        if(((PsqlTable)psql.getPsqlTablesVector().elementAt(i)).getName().equals(table)){
                            tableBoolean=true;
                            break;
                        }
                    }
                    // The table is new to the query, so none of its columns can be selected yet.
                    // The column is added without the duplicate check below.
                    if(tableBoolean==false){
                        psql.addPsqlTable(psqlTable);
                        //add Column 'column'
                        JetUField ufield = ju.getFieldByFieldName(column);
                        if(ufield!=null){
                            String colCodeName = ufield.getResourceName();
                            JetUField UField = psql.addUFieldByName(colCodeName);
                            UField.setMappingName(colCodeName);
                            query.setPsqlQuery(psql);
                            resultBoolean = true;
                        }else{
                            setError("set(\""
                                    +table
                                    +"\",\""
                                    +column
                                    +"\",\""
                                    +ifAllColumn
                                    +"\"):"
                                    +"void column name \""
                                    + column
                                    + "\"."
                                    );
                        }
                    }else{
                        //judging column is exist in the query.
                        boolean columnBoolean = false; // column is exist in the query.
                        // A column counts as present only when both its name and its table name
                        // match exactly. The same column name from another table is still allowed.
                        for(int i = tabView.size()-1;i>=0;i--){
                            if(((PsqlSelColumn)tabView.elementAt(i)).getName().equals(column)&&
                                    ((PsqlSelColumn)tabView.elementAt(i)).getTableName().equals(table)){
                                columnBoolean = true;
                                break;
                            }
                        }
                        if(columnBoolean==false){
                            JetUField ufield = ju.getFieldByFieldName(column);
                            if(ufield!=null){
                                String colCodeName = ufield.getResourceName();
                                JetUField UField = psql.addUFieldByName(colCodeName);
                                UField.setMappingName(colCodeName);
                                query.setPsqlQuery(psql);
                                resultBoolean = true;
                            }else{
                                setError("set(\""
                                        +table
                                        +"\",\""
                                        +column
                                        +"\",\""
                                        +ifAllColumn
                                        +"\"):"
                                        +"void column name \""
                                        +column
                                        +"\"."
                                        );
                            }
                        }else{
                            setError("set(\""
                                    +table
                                    +"\",\""
                                    +column
                                    +"\",\""
                                    +ifAllColumn
                                    +"\"):"
                                    +"field has exist in this query."
                                    );
                        }
                    }
                }else{
                    setError("set(\""
                            +table
                            +"\",\""
                            +column
                            +"\",\""
                            +ifAllColumn
                            +"\"):"
                            +"void table name \""
                            +table
                            +"\"."
                            );
                }
            }
        }
    }else{
        setError("set(\""
                +table
                +"\",\""
                +column
                +"\",\""
                +ifAllColumn
                +"\"):"
                +"void qryName ."
                );
    }
    return resultBoolean;
}
public boolean set(String dsName,JoinInfo info){
    return set(dsName,
            info.getTableFrom(),
            info.getColumnFrom(),
            info.getOperator(),
            info.getTableTo(),
            info.getColumnTo(),
            info.isSQL92(),
            info.getOuterJoinType()
            );
}
public boolean set(String dsName,String qryName,JoinInfo info)
{
    return set(dsName,qryName,
            info.getTableFrom(),
            info.getColumnFrom(),
            info.getOperator(),
            info.getTableTo(),
            info.getColumnTo(),
            info.isSQL92(),
            info.getOuterJoinType()
            );
}
public boolean set(String qryName,String from,String colf,String operator,String to,String colt)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    // These wrappers always create an SQL-92 join with outer-join type 0.
    return set(query,from,colf,operator,to,colt,true,0);

}
public boolean setJoin(String dsName,String qryName,String from,
String colf,String operator,String to,String colt)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    // An unknown query returns false here without recording an error.
    return query == null ? false: set(query,from,colf,operator,to,colt,true,0);
}

public boolean setDistinctQuery(String dsName,String qryName,boolean isDistinct){
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null){
        query = ju.GetQueryByResourceName(qryName);
        if(query != null){
            query.getPsqlQuery().setDistinct(isDistinct);
            return true;
        }else setError("setDistinctQuery(\""
                +dsName
                +"\",\""
                +qryName
                +"\",\""
                +isDistinct
                +"\")"
                +":"
                +"void query name.");
    }else setError("setDistinctQuery(\""
            +dsName
            +"\",\""
            +qryName
            +"\",\""
            +isDistinct
            +"\")"
            +":"
            +"void datasource name.");
    return false;
}
public boolean isDistinctQuery(String dsName,String qryName){
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null){
        query = ju.GetQueryByResourceName(qryName);
        if(query != null){
            // False means either a non-distinct query or a lookup failure. Check the error state
            // to tell them apart.
            return query.getPsqlQuery().isDistinct()==true? 
                    true:false;
        }else setError("isDistinctQuery(\""
                +dsName
                +"\",\""
                +qryName
                +"\")"
                +":"
                +"void query name.");
    }else setError("setDistinctQuery(\""
            +dsName
            +"\",\""
            +qryName
            +"\")"
            +":"
            +"void datasource name.");
    return false;
}
public boolean set(String qryName,String from,String colf,String operator,String to,String colt,boolean sql92,int type)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set(query,from,colf,operator,to,colt,sql92,type);

}
public boolean set(String dsName,String qryName,String from,
String colf,String operator,String to,String colt,boolean sql92,int type)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return query == null ? false: set(query,from,colf,operator,to,colt,sql92,type);
}
boolean set (JetUQuery qry,String from,String colf,String operator,String to,String colt,boolean sql92,int type)
{
    boolean resultBoolean = false;
    if(qry!=null){
        if(from!=null&&colf!=null&&to!=null&&colt!=null&&operator!=null){
            RptPsqlQuery psql = qry.getPsqlQuery();
            //judging join info if it is exist?
            Vector vJoin = psql.getPsqlJoinsVector();
            PsqlJoin tempJoin = null;
            boolean isJoin = false;
            for(int i = vJoin.size()-1;i>=0;i--){
                tempJoin = (PsqlJoin)vJoin.elementAt(i);
                // A join is a duplicate only when all seven attributes are equal. The XOR test
                // checks that the sql92 flags agree. A join that differs only in operator or
                // outer-join type is added as a new one.
                if(tempJoin.getTableFrom().getName().equals(from)&&
                        tempJoin.getColumnFrom().getName().equals(colf)&&
                        tempJoin.getTableTo().getName().equals(to)&&
                        tempJoin.getColumnTo().getName().equals(colt)&&
                        tempJoin.getOperator().equals(operator)&&
                        (!(tempJoin.isSql92()^sql92))&&
                        (tempJoin.getOuterJoin()==type)
                ){
                    isJoin = true;
                    break;
                }
            }
            if(isJoin){//true
                setError("set(\""
                        +from
                        +"\",\""
                        +colf
                        +"\",\""
                        +operator
                        +"\",\""
                        +to
                        +"\",\""
                        +colt
                        +"\"):"
                        +"join has exist in this query."
                        );
            }else{
                Vector tableViewVector = psql.getSelColsVector();
                Vector vJoinVector = psql.getPsqlJoinsVector();
                try {
                    // The tables are searched among those already in the query. A join can only
                    // link tables added earlier through setQueryTable.
                    PsqlTable psqlfrom = (PsqlTable)PsqlTable.getTableByWitchName(psql.getPsqlTablesVector(),from,true);
                    PsqlTable psqlto = (PsqlTable)PsqlTable.getTableByWitchName(psql.getPsqlTablesVector(),to,true);
                    
                    // Both columns are looked up by name in the selected-column list. The list
                    // must already hold them before the join can be made.
                    PsqlSelColumn psqlcolf = (PsqlSelColumn)PsqlSelColumn.getSelColByName(tableViewVector,colf,true);
                    PsqlSelColumn psqlcolt = (PsqlSelColumn)PsqlSelColumn.getSelColByName(tableViewVector,colt,true);
                    // Only the first missing piece is reported, in the order FROM table, TO table,
                    // FROM column, TO column.
                    if(psqlfrom == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"FROM\" table name: "+from);
                    }else if(psqlto == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"TO\" table name: "+to);
                    }else if(psqlcolf == null){                        
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"FROM\" column name: "+colf);                    }
                    else if(psqlcolt == null){
                        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+": void \"TO\" column name: "+"."+colt);                    
                     }else{
                        PsqlJoin join = new PsqlJoin(psql.getPsqlTablesVector(),psqlfrom,psqlto,psqlcolf,psqlcolt,operator);
                        join.setSql92(sql92);
                        join.setOuterJoin(type);
                        // The join is appended before resolving. If resolveAll throws, the join
                        // stays in the vector while the call returns false.
                        vJoinVector.addElement(join);
                        psql.setPsqlJoinsVector(vJoinVector);
                        // Clearing the resolved flag makes resolveAll rebuild the query with the
                        // new join.
                        psql.setResolved(false);
                        psql.resolveAll(qry.getDatabase().getUniverse());
                        resultBoolean = true;
                    }
                }catch(Exception e){
                    setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\")"+":void join info.");
                    I(e);
                }

            }
        }else{
            setError("set(\"" 
            + from 
            + "\",\"" 
            + colf
            + "\",\""
            +   operator 
            +  "\",\"" 
            +   to
            + "\",\""
            + colt
            + "\"):void qryName.");
        }
    }else{
        setError("set(\""+from+"\",\""+colf+"\",\""+operator+"\",\""+to+"\",\""+colt+"\"):void qryName.");
    }
    return resultBoolean;
}

public boolean set(String qryName,QBEInfo info){
    return set(qryName,
            info.getTableName(),
            info.getColumnName(),
            info.getExpression());
}
public  boolean set(String qryName,String table,String column,String expresses)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = this.S.getDatabase();
    JetUQuery query = ju.GetQueryByResourceName(qryName);
    return set(query,table,column,expresses);
}
public boolean setQBE(String dsName,String qryName,String table,String column,String expresses)
{
    clearMsg();
    JetUUniverse.setUniverse(S);
    JetUDatabase ju = addHierarchy(dsName, S);
    JetUQuery query = null;
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    return set(query,table,column,expresses);
}
// adds the expression as a condition to every matching selected column; stops at the first duplicate
boolean set(JetUQuery query,String table,String column,String expresses)
{
    boolean resultBoolean = false;
    if(query!=null){
        if(table!=null&&column!=null){
            RptPsqlQuery psql = query.getPsqlQuery();
            Vector vSelCol = psql.getSelColsVector();
            boolean isOK = false;
            for(int i = vSelCol.size()-1;i>=0;i--){
                PsqlSelColumn temp = (PsqlSelColumn)vSelCol.elementAt(i);
                // Computed columns match by name only, so the table argument does not restrict
                // them. Unlike plain columns, they do not trigger resolveAll.
                if(temp.isCompCol()&&temp.getName().equals(column)){
                    for(int j = temp.getConditionsVector().size()-1;j>=0;j--){
                        String con = (String)temp.getConditionsVector().elementAt(j);
                        // Conditions are compared as exact strings. The same expression with
                        // different spacing or case counts as new.
                        if(con.equals(expresses)){
                            isOK = true;
                            break;
                        }
                    }
                    if(isOK){
                        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):expression has exist in query.");
                        // The scan runs from the last column back. Matches later in the list may
                        // already have received the expression, so the call can return true while
                        // an error is also set.
                        break;
                    }else{
                        temp.vConditions.addElement(expresses);
                        resultBoolean = true;
                        continue;
                    }
                }else if((!temp.isCompCol())&&temp.getTableName().equals(table)&&temp.getName().equals(column)){
                    for(int j = temp.getConditionsVector().size()-1;j>=0;j--){
                        String con = (String)temp.getConditionsVector().elementAt(j);
                        if(con.equals(expresses)){
                            isOK = true;
                            break;
                        }
                    }
                    if(isOK){
                        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):expression has exist in query.");
                        break;
                    }else{
                        temp.vConditions.addElement(expresses);
                        // Each added condition resolves the whole query again, once per matching
                        // column.
                        psql.setResolved(false);
                        psql.resolveAll(query.getDatabase().getUniverse());
                        resultBoolean = true;
                        continue;
                    }
                } 
            }
        }else{
            setError("set(\"" + table+"\",\"" + column + "\",\""+ expresses +"\"):void QBE info.");
        }
    }else{
        setError("set(\""+table+"\",\""+column+"\",\""+expresses+"\"):void query Name.");
    }
    return resultBoolean;
}
public String[] getUnionableQueries(String qryName){
    clearMsg();
    JetUDatabase database = S.getDatabase();
    JetUQuery qry = database.GetQueryByResourceName(qryName);
    if(qry != null){
        IntKeyHashtable hshtbl = UnionVerifier.getQueryInfo(qry.getPsqlQuery());
        Vector vect = database.getQueries();
        // Walking backwards keeps removeElementAt from shifting columns not yet visited. The
        // result keeps database order.
        for(int i=vect.size()-1;i>=0;--i){
            JetUQuery qry2 = (JetUQuery)vect.elementAt(i);
            // hshtbl is built once from the base query and compared against every query in the
            // database.
            if(!UnionVerifier.verify(hshtbl,qryName,qry2))
                vect.removeElementAt(i);
        }
        String[] names = new String[vect.size()];
        for(int i=0;i<vect.size();i++){
            names[i] = ((JetUQuery)vect.elementAt(i)).getResourceName();
        }
        return names;
    }
    setError("getUnionableQueries(\""+qryName+"\"):void query name.");
    return new String[0];
}

public String[] getUnionableQueries(String dsName,String qryName){
    clearMsg();
    JetUDatabase database = addHierarchy(dsName,S);
    // Unlike the one-argument overload, an unknown data source gives an empty array with no error
    // recorded.
    if(database != null){
        JetUQuery qry = database.GetQueryByResourceName(qryName);
        if(qry != null){
            IntKeyHashtable hshtbl = UnionVerifier.getQueryInfo(qry.getPsqlQuery());
            Vector vect = database.getQueries();
            for(int i=vect.size()-1;i>=0;--i){
                JetUQuery qry2 = (JetUQuery)vect.elementAt(i);
                if(!UnionVerifier.verify(hshtbl,qryName,qry2))
                    vect.removeElementAt(i);
            }
            String[] names = new String[vect.size()];
            for(int i=0;i<vect.size();i++){
                names[i] = ((JetUQuery)vect.elementAt(i)).getResourceName();
            }
            return names;
        }
        setError("getUnionableQueries(\"" 
            + qryName
            + "\"):void query name.");
    }
    return new String[0];
}

public UnionInfos getUnionInfos(String qryName)
{
    clearMsg();
    JetUQuery query = (JetUQuery)S.getDatabase().GetQueryByResourceName(qryName);
    if(query == null){
        setError("getUnionInfos(" + qryName + "): invalid query name");
    }
    return I(query);
}
public UnionInfos getUnionInfos(String dName,String qryName)
{
    clearMsg();
    JetUQuery query = null;
    JetUDatabase ju = addHierarchy(dName,S);
    if(ju!=null) query = ju.GetQueryByResourceName(qryName);
    if(query == null) setError("getUnionInfos(" + qryName + "): invalid query name");
    return I(query);
}
UnionInfos I(JetUQuery query){
    UnionInfos retVals = new UnionInfos();
    if(query != null){
        Vector v = query.getPsqlQuery().getUnionVector();
        // Entries keep the order of the query's union vector. Each carries the union query name
        // and its "union all" flag.
        for(int i = 0; i < v.size(); i++){
            PsqlUnion pu = (PsqlUnion)v.elementAt(i);
            retVals.add(new UnionInfo(pu.getUnionQuery(),pu.isUnionAll()));
        }
    }
    return retVals;
}
}
