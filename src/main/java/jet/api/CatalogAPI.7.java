package jet.api;
import java.util.Vector;
import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWherePortion;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.summary.JetUSpecFuncDateTime;
import jet.universe.summary.JetUSpecFuncInfo;
import jet.universe.summary.JetUSpecFuncNum;
import jet.universe.summary.JetUSpecFuncString;
import jet.universe.summary.JetUSpecFuncValChan;

/**
 * Catalog access over the universe S. Each public method works on S and clears or sets messages;
 * most also make S the current universe before touching its databases.
 */
public class CatalogAPI extends API {
    /**
     * The universe that every public method of this class reads and changes.
     */
    JetUUniverse S;
        
    //--------------------------------------------------------------------------------------------------------
    //      特殊函数
    //--------------------------------------------------------------------------------------------------------

    /**
     * 获得特殊函数
     */    
    private JetUSpecFuncInfo GetTableOrViewByResourceName(SpecFuncInfo info){
        // Builds the universe-side special function from the API-side info, picking the class by
        // type code 1 to 4. Any other code returns null. The info must be the subclass that
        // matches its code, or a ClassCastException is thrown.
        JetUSpecFuncInfo juinfo = null;
        switch (info.getType()) {
            case 1 :
                juinfo = new JetUSpecFuncString();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncString)juinfo).setDirection(((SpecFuncStringInfo)info).getDirection());
                ((JetUSpecFuncString)juinfo).setCaseSensitive(((SpecFuncStringInfo)info).getCaseSensitive());
                ((JetUSpecFuncString)juinfo).setConvertGroupName(((SpecFuncStringInfo)info).getConvertGroupName());
                break;

            case 2 :
                juinfo = new JetUSpecFuncDateTime();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncDateTime)juinfo).setUnit(((SpecFuncDateTimeInfo)info).getUnit());
                ((JetUSpecFuncDateTime)juinfo).setBenchPoint(((SpecFuncDateTimeInfo)info).getBenchPoint());
                ((JetUSpecFuncDateTime)juinfo).setZoneOffset(((SpecFuncDateTimeInfo)info).getZoneOffset());
                ((JetUSpecFuncDateTime)juinfo).setfirstDayOfWeek(((SpecFuncDateTimeInfo)info).getFirstDayOfWeek());
                break;

            case 3 :
                juinfo = new JetUSpecFuncValChan();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncValChan)juinfo).setIncrease(((SpecFuncValueChangeInfo)info).getIsIncrease());
                break;

            case 4 :
                juinfo = new JetUSpecFuncNum();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((JetUSpecFuncNum)juinfo).setStartPoint(((SpecFuncNumInfo)info).getStartPoint());
                break;
        }
        return juinfo;
    }
    
    /**
     * 创建特殊函数之后初始化
     */    
    private SpecFuncInfo InitAfterCreate(JetUSpecFuncInfo info){
        // Reverse of the mapping above: copies a universe-side special function into a new
        // API-side info object. Codes other than 1 to 4 return null, and a mismatched subclass
        // throws ClassCastException.
        SpecFuncInfo juinfo = null;
        switch (info.getType()) {
            case 1 :
                juinfo = new SpecFuncStringInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncStringInfo)juinfo).setDirection(((JetUSpecFuncString)info).getDirection());
                ((SpecFuncStringInfo)juinfo).setCaseSensitive(((JetUSpecFuncString)info).getCaseSensitive());
                ((SpecFuncStringInfo)juinfo).setConvertGroupName(((JetUSpecFuncString)info).getConvertGroupName());
                break;

            case 2 :
                juinfo = new SpecFuncDateTimeInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                juinfo.setInterNum(juinfo.getInterNum());
                ((SpecFuncDateTimeInfo)juinfo).setUnit(((JetUSpecFuncDateTime)info).getUnit());
                ((SpecFuncDateTimeInfo)juinfo).setBenchPoint(((JetUSpecFuncDateTime)info).getBenchPoint());
                ((SpecFuncDateTimeInfo)juinfo).setZoneOffset(((JetUSpecFuncDateTime)info).getZoneOffset());
                ((SpecFuncDateTimeInfo)juinfo).setFirstDayOfWeek(((JetUSpecFuncDateTime)info).getfirstDayOfWeek());
                break;

            case 3 :
                juinfo = new SpecFuncValueChangeInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncValueChangeInfo)juinfo).setIsIncrease(((JetUSpecFuncValChan)(Object)info).getIncrease());
                break;

            case 4 :
                juinfo = new SpecFuncNumInfo();
                juinfo.setOtherName(info.getOtherName());
                juinfo.setDesc(info.getDesc());
                ((SpecFuncNumInfo)juinfo).setStartPoint(((JetUSpecFuncNum)info).getStartPoint());
                break;
        }
        return juinfo;   
    }

    /**
     * Replaces the expression of the formula named by handle and reparses the formulas of its
     * database.
     */
    public boolean set(String handle, FormulaInfo info) {
        clearMsg();
        return set(getObj(handle), info, S);
    }

    /**
     * Summaries are turned away explicitly because they also pass the JetUFormula check. A null or
     * non-formula object returns false.
     */
    boolean set(JetObject obj, FormulaInfo info, JetUUniverse uni) {
        boolean success = false;
        if (obj != null && obj instanceof JetUFormula && !(obj instanceof JetUSummary)) {
            JetUUniverse.setUniverse(uni);
            JetUDatabase db = ((JetUFormula) obj).getDatabase();
            ((JetUFormula) obj).setExpression(info.getExpression());

            // A parse failure is handed to I(e) rather than rethrown. The method still returns
            // true, so the result means the expression was stored, not that it parsed.
            try {
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException e) {
                I(e);
            }
            success = true;
        }
        return success;
    }

    /**
     * Reparses all formulas of the root database. Returns null when parsing succeeds, otherwise
     * the text of the parse exception.
     */
    public String parseFormulae() {
        clearMsg();
        return IsMappingNameExist(S.getDatabase());
    }
    
    /**
     * Same as above, for the database found through handle. An unknown handle gives a null
     * database and so a null result.
     */
    public String parseFormulae(String handle) {
        clearMsg();
        return IsMappingNameExist(addHierarchy(handle,S));
    }

    /**
     * A null database returns null, the same result as a successful parse. Callers cannot tell the
     * two apart.
     */
    String IsMappingNameExist(JetUDatabase db) {
        String isExist = null;
        if (db != null) {
            JetUUniverse.setUniverse(db.getUniverse());
            db.setFormulaModified(true);
            try {
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException pffe) {
                isExist = pffe.toString();
            }
        }
        return isExist;
    }
    
    /**
     * 解析表达式
     */
    public String parseFormula(FormulaInfo fInfo) {
        return IsMappingNameOK(fInfo, S.getDatabase(),true);
    }

    /**
     * 解析表达式
     */
    public String parseFormula(String handle,FormulaInfo fInfo) {
        return IsMappingNameOK(fInfo, addHierarchy(handle,S),true);
    }
    
    /**
     * Checks an expression by adding it as a temporary formula, parsing every formula of the
     * database, and then removing it. Returns null on success or the parse exception text.
     */
    String IsMappingNameOK(FormulaInfo formulaInfo, JetUDatabase db,boolean needDelete) {
        String isExist = null;
        if (db != null) {
            JetUUniverse.setUniverse(db.getUniverse());
            db.setFormulaModified(true);
            
            // 临时加入到zf中,最后删除 
            JetUFormula formula = new JetUFormula(formulaInfo.getName(),formulaInfo.getDescription(),formulaInfo.getExpression());
            // Adding the formula sits inside the try so that a parse failure still reaches the
            // removal below.
            try {
                db.addFormula(formula);
                db.parseFormulas(true, true);
            } catch (ParseFormulaFailedException pffe) {
                isExist = pffe.toString();
            }
            
            // Both public callers pass true. With false, the temporary formula would stay in the
            // database.
            if(needDelete) {
                db.removeFormula(formula);
            }
        }
        return isExist;
    }
    
    /**
     * 检查名字是否存在
     */
    public boolean isNameExist(String resourceName) {
        clearMsg();
        return I("", resourceName, S);
    }

    public boolean isNameExist(String handle, String resourceName) {
        clearMsg();
        return I(handle, resourceName, S);
    }

    /**
     * A null or empty handle selects the root database. The name counts as taken if it is a
     * formula mapping name or a queriable resource name. An unknown database returns false.
     */
    boolean I(String handle, String resourceName, JetUUniverse uni) {
        JetUUniverse.setUniverse(uni);
        JetUDatabase db = null;
        if (handle == null || handle.length() == 0) {
            db = uni.getDatabase();
        } else {
            db = uni.getDatabase(handle);
        }

        if (db != null) {
            if (db.IsMappingNameExist(resourceName)) { // 表达式
                return true;
            } else if (db.getQueriableByResourceName(resourceName) != null) {
                return true;
            }
        }
        return false;
    }

    //--------------------------------------------------------------------------------------------------------
    //      删除
    //--------------------------------------------------------------------------------------------------------

    /**
     * 删除连接到此数据库和元结构的指定对象
     */
    public boolean delete(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return delete(getObj(handle), S, true);
    }

    /**
     * Removes obj from its parent by type. Connections, queries, data sources, where portions,
     * formulas, parameters and summaries belong to a JetUDatabase. File queries, procedures and
     * tables or views belong to a JetUJDBCConnection. A type not listed is left in place and
     * returns false without an error.
     */
    boolean delete(JetObject obj, JetUUniverse uni, boolean preHierarchy) {
        JetUUniverse.setUniverse(uni);
        boolean isRemove = false;
        if (obj != null) {
            // Taken before removal because it is the key of the handle entry dropped at the end.
            String qName = obj.getQualifyName();

            if (obj instanceof JetUConnection) {
                isRemove = ((JetUDatabase) obj.getParent()).removeConnection((JetUConnection) obj);
            } else if (obj instanceof JetUQuery) {
                isRemove = ((JetUDatabase) obj.getParent()).removeQuery((JetUQuery) obj);
            } else if (obj instanceof JetUUserDataSource) {
                isRemove = ((JetUDatabase) obj.getParent()).removeDataSource((JetUUserDataSource) obj);
            } else if ((Object) obj instanceof JetUWherePortion) {
                isRemove = ((JetUDatabase) obj.getParent()).removeWherePortion((JetUWherePortion) (Object) obj);
            } else if (obj instanceof JetUFormula) {
                isRemove = ((JetUDatabase) obj.getParent()).removeFormula((JetUFormula) obj);
            } else if (obj instanceof JetUParameter) {
                isRemove = ((JetUDatabase) obj.getParent()).removeParameter((JetUParameter) obj);
            } else if (obj instanceof JetUSummary) {
                isRemove = ((JetUDatabase) obj.getParent()).removeSummary((JetUSummary) obj);
            } else if (obj instanceof JetUFileQuery) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeFileQuery((JetUFileQuery) obj);
            } else if (obj instanceof JetUProcedure) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeProcedure((JetUProcedure) obj);
            } else if (obj instanceof JetUTableView) {
                isRemove = ((JetUJDBCConnection) obj.getParent()).removeTableView((JetUTableView) obj);
            } else if ((Object) obj instanceof Dimension) {
                String dimName = ((Dimension) (Object) obj).getName();
                JBusinessLogic bl = ((Dimension) (Object) obj).getBusinessLogic();
                isRemove = ((Dimension) (Object) obj).getBLParent().removeChildByName(dimName) != null;

                // The name is also removed from every hierarchy that lists it, so no hierarchy
                // keeps a stale dimension. The hierarchies array is assumed to be non-null.
                if (bl != null) {
                    HierarchyInfo[] infoArr = bl.getHierarchyContainer().getHierarchies(dimName);// 从Hie中删除
                    for (int i = 0; i < infoArr.length; i++) {
                        infoArr[i].removeDimension(dimName);
                    }
                }
            }

            // The handle entry is dropped only when removal succeeded and the caller asked for it.
            if (isRemove && preHierarchy) {
                handles.remove(qName);
            }
        } else {
            // A null object reports an error and returns false.
            setError("Illegal handle: handle is null .");
        }
        return isRemove;
    }

    //--------------------------------------------------------------------------------------------------------
    //      得到列表
    //--------------------------------------------------------------------------------------------------------

    /**
     * 列出连接到此数据库和元结构的指定库上的字段名
     */
    public String[] getDBFields(String queryName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        // A missing query reaches C as null, which sets an error and yields an empty array.
        return C((JetObject)S.getDatabase().GetQueryByResourceName(queryName));
    }

    public String[] getDBFields(String handle, String queryName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUQuery query = null;
        if (db != null) {
            query = db.GetQueryByResourceName(queryName);
        }

        // Unlike the root version, a missing database or query here returns an empty array without
        // setting an error.
        return (query == null) ? new String[0] : C((JetObject)query);
    }

    /**
     * Returns the resource names of the query's database fields. Every element must be a
     * JetUFldQueryField. Any exception, including a failed cast, gives an empty array and is
     * reported through I(e).
     */
    String[] C(JetObject qry) {
        String[] fieldNames;
        if (qry != null) {
            try {
                Vector fields = ((JetUQuery) qry).getDBFields();
                fieldNames = new String[fields.size()];
                int i = fieldNames.length;
                // Fills from the end, but each name keeps the index of its field, so order is
                // preserved.
                while (--i >= 0) {
                    fieldNames[i] = ((JetUFldQueryField) fields.elementAt(i)).getResourceName();
                }
            } catch (Exception e) {
                fieldNames = new String[0];
                I(e);
            }
        } else {
            fieldNames = new String[0];
            setError("getDBFields(): Illegal qryName .");
        }

        return fieldNames;
    }

    /**
     * 列出在根目录指定库上的表达式
     */
    public String[] getFormulae() {
        clearMsg();
        JetUUniverse.setUniverse(S);

        Vector formulaField = S.getDatabase().getFormulas();
        String[] formulaName = new String[formulaField.size()];

        // Counts down from size, so an empty formula list gives an empty array.
        for (int i = formulaName.length; --i >= 0;) {
            formulaName[i] = ((JetUFormula) formulaField.elementAt(i)).getResourceName();
        }

        return formulaName;
    }

    public String[] getFormulae(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        // An unknown handle leaves this empty vector, so the result is an empty array.
        Vector formulaField = new Vector();
        if (db != null) {
            formulaField = db.getFormulas();
        }

        String[] formulaName = new String[formulaField.size()];

        for (int i = formulaName.length; --i >= 0;) {
            formulaName[i] = ((JetUFormula) formulaField.elementAt(i)).getResourceName();
        }

        return formulaName;
    }

    /**
     * 列出在根目录指定库上的汇总
     */
    public String[] getSummaries() {
        clearMsg();
        Vector summaryField = S.getDatabase().getSummaries();
        String[] summaryNames = new String[summaryField.size()];
        for (int i = summaryNames.length; --i >= 0;) {
            summaryNames[i] = ((JetUSummary) summaryField.elementAt(i)).getResourceName();
        }

        return summaryNames;
    }
    public String[] getSummaries(String handle) {
        clearMsg();
        JetUDatabase db = addHierarchy(handle,S);
        
        // An unknown handle leaves this empty vector, so the result is an empty array.
        Vector summaryField = new Vector();
        if (db != null) {
            summaryField = db.getSummaries();
        }

        String[] summaryNames = new String[summaryField.size()];
        for (int i = summaryNames.length; --i >= 0;) {
            summaryNames[i] = ((JetUSummary) summaryField.elementAt(i)).getResourceName();
        }

        return summaryNames;
    }

    /**
     * 列出在根目录指定库上的SQL
     */
    public String[] getSQLs() {
        JetUUniverse.setUniverse(S);
        String[] sqlNames;
        // With no connection there are no file queries, and the result is an empty array.
        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            Vector sqlField = conn.getFileQueries();
            sqlNames = new String[sqlField.size()];
            for (int i = sqlNames.length; --i >= 0;) {
                sqlNames[i] = ((JetUFileQuery) sqlField.elementAt(i)).getResourceName();
            }
        } else {
            sqlNames = new String[0];
        }

        return sqlNames;
    }

    public String[] getSQLs(String handle) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        // Stays null when the handle finds no database. That case is handled the same as a missing
        // connection.
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }

        String[] sqlNames;
        if (conn != null) {
            Vector sqlField = conn.getFileQueries();
            sqlNames = new String[sqlField.size()];
            for (int i = sqlNames.length; --i >= 0;) {
                sqlNames[i] = ((JetUFileQuery) sqlField.elementAt(i)).getResourceName();
            }
        } else {
            sqlNames = new String[0];
        }

        return sqlNames;
    }

    /**
     * Returns the field names (getFldName) of a file query. getSQLColumnsMap returns the resource
     * names instead. A missing connection or query gives an empty array.
     */
    public String[] getSQLColumns(String queryName) {
        JetUUniverse.setUniverse(S);

        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getFldName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }
    public String[] getSQLColumns(String handle, String queryName) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getFldName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }

    /**
     * Same lookup as getSQLColumns, but returns the resource names of the fields.
     */
    public String[] getSQLColumnsMap(String queryName) {
        JetUUniverse.setUniverse(S);

        JetUConnection conn = S.getDatabase().getConnection();
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getResourceName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }    
    public String[] getSQLColumnsMap(String handle, String queryName) {
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        if (conn != null) {
            JetUFileQuery jufQry = conn.GetFileQueryByResourceName(queryName);
            if (jufQry != null) {
                Vector fieldVector = jufQry.getChildren();
                String[] fieldArray = new String[fieldVector.size()];
                for (int i = 0; i < fieldVector.size(); i++) {
                    fieldArray[i] = ((JetUFileQueryField) fieldVector.elementAt(i)).getResourceName();
                }

                return fieldArray;
            }
        }

        return new String[0];
    }

    /**
     * 列出在根目录指定库上的用户数据源
     */
    public String[] getUDSs() {
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector udsField = S.getDatabase().getDataSources();
        String[] udsNames = new String[udsField.size()];
        for (int i = udsNames.length; --i >= 0;) {
            udsNames[i] = ((JetUUserDataSource) udsField.elementAt(i)).getResourceName();
        }

        return udsNames;
    }
    public String[] getUDSs(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        Vector udsField = new Vector();
        if (db != null) {
            udsField = db.getDataSources();
        }

        String[] udsNames = new String[udsField.size()];
        for (int i = udsNames.length; --i >= 0;) {
            udsNames[i] = ((JetUUserDataSource) udsField.elementAt(i)).getResourceName();
        }

        return udsNames;
    }

    /**
     * 列出在根目录中指定库上的 HDS
     */
    public String[] getHDSs() {
        clearMsg();
        JetUUniverse.setUniverse(S);
        Vector HDSField = S.getDatabase().getHierDataSources();
        String[] hdsNames = new String[HDSField.size()];
        for (int i = hdsNames.length; --i >= 0;) {
            hdsNames[i] = ((JetUHierDataSource) HDSField.elementAt(i)).getResourceName();
        }

        return hdsNames;
    }
    public String[] getHDSs(String handle) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        Vector HDSField = new Vector();
        if (db != null) {
            HDSField = db.getHierDataSources();
        }

        String[] hdsNames = new String[HDSField.size()];
        for (int i = hdsNames.length; --i >= 0;) {
            hdsNames[i] = ((JetUHierDataSource) HDSField.elementAt(i)).getResourceName();
        }

        return hdsNames;
    }

    /**
     * Returns the field names of a user data source's UDS fields. A missing source gives an empty
     * array.
     */
    public String[] getUDSColumns(String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);

        JetUUserDataSource juuds = S.getDatabase().getDataSourceByResourceName(dataSourceName);
        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Children that are not JetUUDSField are removed first so the cast below cannot fail.
            // The loop runs backwards so each removal does not shift the indexes still to be
            // visited.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getFldName();
            }

            return fieldArray;
        }

        return new String[0];
    }        
    public String[] getUDSColumns(String handle, String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUUserDataSource juuds = null;
        if (db != null) {
            juuds = db.getDataSourceByResourceName(dataSourceName);
        }

        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, as in the single-argument version.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getFldName();
            }

            return fieldArray;
        }

        return new String[0];
    } 
    /**
     * Same as getUDSColumns, but returns the resource names of the fields.
     */
    public String[] getUDSColumnsMap(String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);

        JetUUserDataSource juuds = S.getDatabase().getDataSourceByResourceName(dataSourceName);
        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, so later indexes stay valid.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getResourceName();
            }

            return fieldArray;
        }

        return new String[0];
    }    
    public String[] getUDSColumnsMap(String handle, String dataSourceName) {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db = addHierarchy(handle,S);
        
        JetUUserDataSource juuds = null;
        if (db != null) {
            juuds = db.getDataSourceByResourceName(dataSourceName);
        }

        if (juuds != null) {
            Vector fieldVector = juuds.getChildren();
            // Backwards removal of non-UDS-field children, so later indexes stay valid.
            int i=fieldVector.size();
            while(--i >= 0) {
                if(!(fieldVector.elementAt(i) instanceof JetUUDSField)) {
                    fieldVector.removeElementAt(i);
                }
            }
            
            String[] fieldArray = new String[fieldVector.size()];
            for (i = 0; i < fieldVector.size(); i++) {
                fieldArray[i] = ((JetUUDSField) fieldVector.elementAt(i)).getResourceName();
            }

            return fieldArray;
        }

        return new String[0];
    }   
    
    /**
     * Returns the resource names of the procedures on the root database's connection. A null
     * database or connection gives an empty array, never null.
     */
    public String[] getProcedureNames(){
        clearMsg();
        JetUUniverse.setUniverse(S);
        
        JetUDatabase db =  S.getDatabase();
        JetUConnection conn = null;
        if (db != null) {
            conn = db.getConnection();
        }
        
        String [] protNames = null;
        if(conn != null) {
            Vector procedureField = conn.getProcedures();
            protNames = new String[procedureField.size()];
            
            for(int i=protNames.length; --i>=0; ){
                protNames[i] = ((JetUProcedure)procedureField.elementAt(i)).getResourceName();
            }
        } else {
            protNames = new String[0];
        }    
        return protNames;
    }
    
}
