package jet.api;
import java.util.Locale;
import java.util.Vector;
import jet.controls.JetObject;
import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.summary.JetUSpecFuncInfo;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlUnion;

public class CatalogAPI extends API {
    JetUUniverse S;
    private String GetQueryByResourceName;

    boolean GetTableOrViewByRealName = false;

    /**
     * An unknown query sets an error and returns an empty array, never null.
     */
    public String[] getUnionQueries(String query) {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+"): invalid query name");
        }
        return Z(InQ);
    }

    public String[] getUnionQueries(String hierarchyName,
                                    String query)
    {
        clearMsg();
        JetUQuery InQ=null;
        JetUDatabase db= addHierarchy(hierarchyName,S);
        if(db!=null)
            InQ=db.GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+"): invalid query name");
        }
        return Z(InQ);
    }
    /**
     * Returns one union query string per union, in vector order. A null query gives an empty
     * array.
     */
    String[] Z(JetUQuery InQ) {
        if (InQ!=null) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            String unions[]=new String[vU.size()];
            for (int i=0; i < vU.size(); i +=1) {
                unions[i]=((PsqlUnion)vU.elementAt(i)).getUnionQuery();
            }
            return unions;
        }
        else {
            return new String[0];
        }
    }

    public String[] getUnionQueries(String query,
                                    boolean all)
    {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(query);
        if (InQ==null) {
            setError("getUnionQueries("+query+","+all+"): invalid query name");
        }
        return I(InQ,all);
    }

    public String[] getUnionQueries(String qryhier, String query, boolean all) {
        clearMsg();
        JetUDatabase db= addHierarchy(qryhier,S);
        JetUQuery InQ=null;
        if(db!=null) {
            InQ=db.GetQueryByResourceName(query);
        }
        if (InQ==null) {
            setError("getUnionQueries("+query+","+all+"): invalid query name");
        }
        return I(InQ,all);
    }
    String[] I(JetUQuery InQ,
               boolean all)
    {
        if (InQ!=null) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            // drop the unions whose UNION ALL flag differs from the requested one
            for (int i=vU.size()-1; i >= 0; i--) {
                // Walking from the end means removing index i shifts only elements already
                // checked.
                if (((PsqlUnion)vU.elementAt(i)).isUnionAll()^all) {
                    vU.removeElementAt(i);
                }
            }
            String unions[]=new String[vU.size()];
            for (int i=vU.size()-1; i >= 0; i--) {
                unions[i]=((PsqlUnion)vU.elementAt(i)).getUnionQuery();
            }
            return unions;
        }
        else {
            return new String[0];
        }
    }
    public boolean set(String intoQry, SubQueryInfo subInfo) {
        clearMsg();
        return set(intoQry,subInfo.getExpression1(),subInfo.getOperator(),subInfo.getQueryname(),subInfo.getLogic());
    }

    public boolean set(String intoQry,
                       String qryHierarchy,
                       SubQueryInfo subInfo)
    {
        clearMsg();
        return set(intoQry,qryHierarchy,subInfo.getExpression1(),subInfo.getOperator(),subInfo.getQueryname(),subInfo.getLogic());
    }

    public boolean set(String intoQry, UnionInfo unionInfo) {
        clearMsg();
        JetUQuery InQ=S.getDatabase().GetQueryByResourceName(intoQry);
        if (InQ!=null) {
            return set(InQ,unionInfo.getQueryName(),unionInfo.getUnionStatus());
        }
        else {
            setError("set(\""+intoQry+"\",\""+unionInfo+"\"):void query name.");
            return false;
        }
    }

    /**
     * The hierarchy comes first here, unlike set(String, String, SubQueryInfo), where it is
     * second.
     */
    public boolean set(String qryHierarchy,
                       String intoQry,
                       UnionInfo unionInfo)
    {
        clearMsg();
        JetUDatabase db= addHierarchy(qryHierarchy,S);
        JetUQuery InQ=null;
        if(db!=null)
            InQ=db.GetQueryByResourceName(intoQry);
        if (InQ!=null) {
            return set(qryHierarchy,InQ,unionInfo.getQueryName(),unionInfo.getUnionStatus());
        }
        else {
            setError("set(\""+intoQry+"\",\""+unionInfo+"\"):void query name.");
            return false;
        }
    }

    /**
     * InQ must be non-null. Names compare ignoring case. The first match has its UNION ALL flag
     * replaced; a new union is appended only when no union of that name exists. A null or empty
     * name sets an error and returns false.
     */
    boolean set(JetUQuery InQ,
                String unionName,
                boolean all)
    {
        boolean bRet=false;
        if (unionName!=null && unionName.length()>0) {
            Vector<PsqlUnion> vU=InQ.getPsqlQuery().getUnionVector();
            PsqlUnion U=null;
            for (int i=0; i < vU.size(); i++) {
                U=vU.elementAt(i);
                if (((PsqlUnion)U).getUnionQuery().equalsIgnoreCase(unionName)) {
                    ((PsqlUnion)U).setUnionAll(all);
                    bRet=true;
                    break;
                }
            }
            if (!bRet) {
                vU.addElement(new PsqlUnion(unionName,all));
                bRet=true;
            }
        }
        else {
            setError("set(\""+unionName+"\",\""+all+"\"):void union query name.");
        }
        return bRet;
    }

    public boolean set(String dummyQryName, AndInfo andInfo) {
        return set(dummyQryName,andInfo.getExpression1(),andInfo.getOperator(),andInfo.getExpression2(),andInfo.getLogic());
    }

    public boolean set(String dummyQryName,
                       String qryHierarchy,
                       AndInfo andInfo)
    {
        return set(dummyQryName,qryHierarchy,andInfo.getExpression1(),andInfo.getOperator(),andInfo.getExpression2(),andInfo.getLogic());
    }
    /**
     * The current universe is set to S before the lookup. A null query is passed on, and the
     * helper reports it.
     */
    public boolean set(String qryName,
                           String field,
                           String operator,
                           String condtion,
                           String andOr)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        return set(S.getDatabase().GetQueryByResourceName(qryName),field,operator,condtion,andOr);
    }

    /**
     * Unlike set, an unknown hierarchy or query returns false without setting an error.
     */
    public boolean setCondition(String qryHierarchy,
                                String qryName,
                                String field,
                                String operator,
                                String condtion,
                                String andOr){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetUDatabase db= addHierarchy(qryHierarchy, S);
        JetUQuery qry=null;
        if(db!=null){
            qry=db.GetQueryByResourceName(qryName);
        }
        if(qry==null)
            return false;
        else
            return set( qry, field, operator, condtion, andOr);
    }


    /**
     * A null query sets an error and returns false. Conditions are appended to the first group of
     * vSCGrps as {field, operator, condition, andOr}. That group is created when the list is
     * missing or empty.
     */
    boolean set(JetUQuery tempQuery,
        String field,
        String operator,
        String condtion,
        String andOr)
    {
        boolean bRet=false;
        if (tempQuery!=null) {
            RptPsqlQuery psQuery=tempQuery.getPsqlQuery();
            if (psQuery.vSCGrps==null) {
                psQuery.vSCGrps=new Vector<>();
                psQuery.vSCGrps.add(new Vector());
            }
            else if (psQuery.vSCGrps.size()==0) {
                psQuery.vSCGrps.add(new Vector());
            }
            ((Vector)psQuery.vSCGrps.elementAt(0)).addElement(new String[] { field,operator,condtion,andOr });
            // The resolved flag is cleared before resolveAll runs with the query's universe, after
            // every change to the conditions.
            psQuery.setResolved(false);
            psQuery.resolveAll(tempQuery.getDatabase().getUniverse());
            bRet=true;
        }
        else {
            setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condtion+"\"):void qryName.");
        }
        return bRet;
    }

    boolean set(JetUQuery InQ,
        AndInfo andInfo,
        int position)
    {
        return set(InQ, andInfo.getExpression1(),andInfo.getOperator(),
                   andInfo.getExpression2(),andInfo.getLogic(),position);
    }

    /**
     * Replaces the condition at position when it is in range, otherwise appends. A negative
     * position sets an error, but the empty first group may already have been created.
     */
    boolean set(JetUQuery InQ,
        String field,
        String operator,
        String condition,
        String andOr,
        int position) {
            boolean bRet=false;
            if (InQ!=null) {
                RptPsqlQuery psQuery=InQ.getPsqlQuery();
                if (psQuery.vSCGrps==null) {
                    psQuery.vSCGrps=new Vector<>();
                    psQuery.vSCGrps.addElement(new Vector());
                }
                else if (psQuery.vSCGrps.size()==0) {
                    psQuery.vSCGrps.addElement(new Vector());
                }
                Vector cond=null;
                if(psQuery.vSCGrps.size()>0) {
                    cond=(Vector)psQuery.vSCGrps.elementAt(0);
                } else {
                    cond=new Vector();
                    psQuery.vSCGrps.addElement(cond);
                }
                if (position>=0) {
                    if (position<cond.size()) {
                        String[] nas={field,operator,condition,andOr};
                        cond.setElementAt(nas,position);
                    }
                    else {
                        cond.addElement(new String[] { field,operator,condition,andOr });
                    }
                    psQuery.setResolved(false);
                    psQuery.resolveAll(InQ.getDatabase().getUniverse());
                    bRet=true;
                }
                else {
                    setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condition+"\"):void qryName.");
                }
            }
            else {
                setError("set(\""+andOr+"\",\""+field+"\",\""+operator+"\",\""+condition+"\"):void qryName.");
            }
            return bRet;
    }

    /**
     * Select columns are matched from last to first: a computed column by name alone, any other
     * column by table and name. An in-range position overwrites that slot in the first match found
     * and returns at once, without resolving the query again. Otherwise QBECnd is appended and the
     * scan goes on, so every matching column gets it, and only non-computed matches trigger
     * resolveAll. If no column matches, the result is false and no error is set.
     */
    boolean set(JetUQuery InQ,
        String table,
        String col,
        String QBECnd,
        int position)
    {
        boolean bRet=false;
        if (InQ!=null) {
            if (table !=null && col != null) {
                RptPsqlQuery psQuery=InQ.getPsqlQuery();
                Vector<PsqlSelColumn> vCols=psQuery.getSelColsVector();
                PsqlSelColumn pSC=null;
                for (int i=vCols.size()-1; i >= 0; i--) {
                    pSC=(PsqlSelColumn)vCols.elementAt(i);
                    if (pSC.isCompCol()&&pSC.getName().equals(col)) {
                        if (position>=0&&position<pSC.getConditionsVector().size()) {
                            pSC.vConditions.setElementAt(QBECnd,position);
                            return true;
                        }
                        pSC.vConditions.addElement(QBECnd);
                        bRet=true;
                    }
                    else if (!pSC.isCompCol()&&pSC.getTableName().equals(table)&&pSC.getName().equals(col)) {
                        if (position>=0&&position<pSC.getConditionsVector().size()) {
                            pSC.vConditions.setElementAt(QBECnd,position);
                            return true;
                        }
                        pSC.vConditions.addElement(QBECnd);
                        psQuery.setResolved(false);
                        psQuery.resolveAll(InQ.getDatabase().getUniverse());
                        bRet=true;
                    }
                }
            }
            else {
                setError("set(\""+table+"\",\""+col+"\",\""+QBECnd+"\",\""+position+"\"):void QBE info.");
            }
        }
        else {
            setError("set(\""+table+"\",\""+col+"\",\""+QBECnd+"\",\""+position+"\"):void query Name.");
        }
        return bRet;
    }

    public boolean set(String pName,
                       ParameterInfo info)
    {
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject jobj=getObj(pName);
        if (jobj!=null) {
            return set(jobj,info);
        }
        else {
            setError("set parameter info error: illegal handle "+pName);
            return false;
        }
    }

    /**
     * A null or non-parameter object gives false without setting an error.
     */
    boolean set(JetObject pJObj, ParameterInfo info) {
        boolean bOK=false;
        if (pJObj!=null&&pJObj instanceof JetUParameter) {
            Vector<String> values=new Vector<>();
            Vector<String> limits=new Vector<>();
            // info.C values are read from info.I, and exactly two limits from info.Z, so Z must
            // have at least two entries.
            for (int i=0; i < info.C; i++) {
                values.add(info.I[i]);
            }
            for (int i=0; i < 2; i++) {
                limits.add(info.Z[i]);
            }
            ParamDesc pDesc=new ParamDesc(info.getName(),
                info.getType(),
                info.getPrompt(),
                limits,
                values,
                info.getFormat(),
                1,
                info.getIndex());
            // Nothing on the parameter changes unless checkParam passes, and checkParam sets the
            // error on failure.
            if(checkParam(info)){
                   ((JetUParameter)pJObj).setParameter(pDesc);
                   // The resource name changes only when the new name is unmapped or is already
                   // this parameter's own name, ignoring case. Otherwise the old resource name
                   // stays while the description is still replaced.
                   if(!((JetUParameter)pJObj).getDatabase().IsMappingNameExist(info.getName()) ||
                      ((JetUParameter)pJObj).getResourceName().equalsIgnoreCase(info.getName())
                     )
                        ((JetUParameter)pJObj).setResourceName(info.getName());
                   ((JetUParameter)pJObj).InitAfterCreate();
                   bOK=true;
            }

        }
        return bOK;
    }

    public boolean checkParam(ParameterInfo info){
        boolean bRet=true;
        Locale locale=Locale.getDefault();
        String pType=info.getType();
        String pFormat=info.getFormat();
        // A null format becomes "" before it reaches ParamDesc.
        if(pFormat==null) {
            pFormat="";
        }
        ParamDesc pDesc=new ParamDesc(info.getName(),
           pType,
           "",
           (Vector) null,
           (Vector)null,
           pFormat,
           1,
           info.getIndex());
        // Each failed check appends its message here and clears bRet instead of stopping, so one
        // call reports every problem.
        StringBuffer sb = new StringBuffer(64);
        Vector<String> limits=new Vector<>();

        // Z[0] and Z[1] become limits only when getOperator() is 1. Otherwise setLimit receives an
        // empty vector.
        if(info.getOperator()==1) {
            String val1=info.Z[0];
            String val2=info.Z[1];
            limits.insertElementAt(val1,0);
            limits.insertElementAt(val2,1);
        }
        try {
            pDesc.setLimit(limits,locale);
        } catch (InvalidParameterException ex) {
            sb.append(ex.getMessage());
            bRet=false;
        }
        // For type "Parameters", each value must follow the '@name' list syntax checked by
        // GetQueryByResourceName.
        if(pType.equals("Parameters")){
            for(int i=0;i<info.C;i++){
                try {
                    GetQueryByResourceName(info.I[i]);
                } catch (InvalidParameterException ex1) {
                    sb.append("\n "+ex1.getMessage());
                    bRet=false;
                }
            }
        }
        Vector<String> values=new Vector<>();
        for (int i=0; i < info.C; i++) {
            values.add(info.I[i]);
        }
        try {
            pDesc.setValues(values, locale);
        } catch (InvalidParameterException ex) {
            sb.append("\n "+ex.getMessage());
            bRet=false;
        }
        if(!bRet){
            setError("check parameter error:\n "+sb.toString());
        }
        return bRet;
    }

    private void GetQueryByResourceName(String s)
        throws InvalidParameterException
    {
        String s1 = "Invalid parameter value: " + s + ", the valid format should be '@parameter,...'.";
        if(!s.startsWith("@"))
            throw new InvalidParameterException(s1);
        if(s.indexOf(",") == -1)
        {
            if(s.length() > 1 && s.substring(1).indexOf("@") == -1)
                return;
            else
                throw new InvalidParameterException(s1);
        }
        String as[] = GetTableOrViewByRealName(s);
        for(int i = 0; i < as.length; i++)
        {
            String s2 = as[i].trim();
            if(!s2.startsWith("@") || s2.substring(1).indexOf("@") != -1)
                throw new InvalidParameterException(s1);
        }

    }

    // splits the string at every comma, keeping empty pieces
    private String[] GetTableOrViewByRealName(String s)
    {
        // Example: "@a,,@b" has two commas, so three slots hold "@a", "" and "@b". A trailing
        // comma yields a final empty string.
        int i = s.length();
        int j = 0;
        for(int k = 0; k < i; k++)
            if(s.charAt(k) == ',')
                j++;

        String as[] = new String[j + 1];
        String s1 = s;
        int k = 0;
        for(; s1.indexOf(",") != -1; k++)
        {
            as[k] = s1.substring(0, s1.indexOf(","));
            s1 = s1.substring(s1.indexOf(",") + 1, s1.length());
        }

        as[k] = s1;
        return as;
    }



    public ParameterInfo getParameterInfo(String pName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject jobj=getObj(pName);
        if(jobj!=null)
            return I(jobj);
        setError("Get parameter info error: illegal handle "+pName);
        return null;
    }

    /**
     * A non-parameter gives null without an error, so getParameterInfo can return null with no
     * message.
     */
    ParameterInfo I(JetObject jobj){
        if(jobj==null || !(jobj instanceof JetUParameter))
            return null;
        JetUParameter jp=(JetUParameter)jobj;
        Vector values=jp.getParamDesc().getDisplayValues(Locale.getDefault());
        Vector limits=jp.getLimit();
        ParameterInfo pi=new ParameterInfo(jp.name.get(),
                                           jp.desc.get(),
                                           jp.type.get(),
                                           jp.getPrompt(),
                                           jp.getFormat(),
                                           jp.getOperation(),
                                           jp.getDefaultIndex());
        if(values!=null) {
            for(int i=0;i<values.size();i++){
                pi.setDefaultValue((String)values.elementAt(i));
            }
        }
        // Limits are copied only when there are exactly two. Any other count leaves them unset.
        if(limits!=null&&limits.size()==2) {
            for(int i=0;i<limits.size();i++){
                pi.setLimit((String)limits.elementAt(i),i);
            }
        }
        return pi;
    }

    public SummaryInfo getSummaryInfo(String summaryName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject sum=getObj(summaryName);
        if(sum!=null)
            return getSummaryInfo(sum);
        setError("Get summary info error: illegal handle "+summaryName);
        return null;
    }
    protected SummaryInfo getSummaryInfo(JetObject summary){
        if(summary==null){
            setError("Get summary info error: illegal handle ");
            return null;
        }
        if(summary instanceof JetUSummary) {
            JetUSummary s=(JetUSummary)summary;
            SummaryInfo info=new SummaryInfo(s.name.get(),s.desc.get(),s.function.get(),
                                             s.fldName.get(),s.groupbyFld.get());
            Vector children=s.getChildren();
            // A missing children list counts as no children.
            int cCount=children==null?0:children.size();
            for(int i=0;i<cCount;i++){
                if(children.get(i) instanceof JetUSpecFuncInfo)
                    info.setSpecFuncInfo(
                        InitAfterCreate(
                            (JetUSpecFuncInfo)children.get(i)));
            }
            return info;
         }
         else {
             setError("Get summary info error: illegal handle: "+
                 summary.getQualifyName()+", this object is not a summary");
             return null;
         }
    }

    public FormulaInfo getFormulaInfo(String formulaName){
        clearMsg();
        JetUUniverse.setUniverse(S);
        JetObject formula=getObj(formulaName);
        return Z(formula);
    }

    /**
     * Summaries are turned away even when they pass the JetUFormula test. A missing handle or a
     * non-formula gives null, and no error is set.
     */
    FormulaInfo Z(JetObject formula){
        if(formula==null ||
            !(formula instanceof JetUFormula) ||
            (formula instanceof JetUSummary)) {
            return null;
        }
        else {
            JetUFormula f=(JetUFormula)formula;
            return new FormulaInfo(f.name.get(),f.desc.get(),f.expr.get());
        }
    }

    /**
     * A null handle is reported here, so the helper never receives a null object.
     */
    public boolean set(String summaryName,SummaryInfo info){
        clearMsg();
        JetObject sum=getObj(summaryName);
        if(sum==null){
            setError("set("+summaryName+", \"SummaryInfo\")"+
                "illegal handle: "+summaryName);
            return false;
        }
        else {
            return set(sum,info,S);
        }
    }

    /**
     * Every check runs and its message is gathered, so all problems are reported in one error. The
     * field name and special function are applied as soon as each passes, so a later failure still
     * leaves them changed. Function and resource name are applied only while no earlier check has
     * failed. Description, the modified flag and parsing happen only when all checks pass. A parse
     * failure sets an error but still returns true.
     */
    boolean set(JetObject sum, SummaryInfo info,JetUUniverse ju){
        boolean bOK=true;
        JetUUniverse.setUniverse(ju);
        if(sum instanceof JetUSummary) {
            StringBuffer sb=new StringBuffer(64);
            JetUSummary s=(JetUSummary)sum;
            JetUDatabase jDb=s.getDatabase();
            String field=info.getField();
            // The "Sum On" field must be non-empty and a mapped name in the summary's database.
            if(field==null||field.length()==0||!jDb.IsMappingNameExist(field)){

                sb.append("\nset summary info error: illegal \"Sum On\" field name "+field);
                bOK=false;
            }
            else {
                 s.setFieldName(field);
            }

            String groupBy=info.getGroupBy();
            // Special function info is looked at only when a group-by is given and it is mapped.
            if(groupBy!=null && groupBy.length()>0){
                SpecFuncInfo specFuncInfo=info.getSpecFuncInfo();
                if(!jDb.IsMappingNameExist(groupBy)) {
                    sb.append("\nset summary info error: illegal \"GroupBy\" field name "+groupBy);
                    bOK=false;
                } else if(specFuncInfo!=null) {
                    JetUSpecFuncInfo sFuncInfo=GetTableOrViewByResourceName(specFuncInfo);
                    if(sFuncInfo==null){
                        sb.append("\nset summary info error: illegal \"SpecFuncInfo\" "+specFuncInfo);
                        bOK=false;
                    }
                    else {
                        s.add(sFuncInfo);
                    }
                }
            }
            // This runs whatever the group-by check found, so an unmapped group-by is still
            // stored.
            s.setGroupByFld(groupBy);

            String func=info.getFunction();
            if(func==null||func.length()==0){
                sb.append("\nset summary info error: illegal \"Function\" name "+func);
                bOK=false;
            } else {
                  if(bOK)
                      s.setFunction(func);
            }
            String sumRealName=info.getName();
            // The name must be non-empty and either unmapped or the summary's own resource name,
            // ignoring case, so it cannot take a name another object already maps.
            if(sumRealName==null||sumRealName.length()==0||
               (jDb.IsMappingNameExist(sumRealName) &&
                !sumRealName.equalsIgnoreCase(s.getResourceName()) )){
                sb.append("\nset summary info error: illegal summary name "+sumRealName);
                bOK=false;
            } else {
                if(bOK)
                    s.setResourceName(sumRealName);
            }
            if(bOK){
                s.desc.set(info.getDescription());
                jDb.setFormulaModified(true);
                try {
                    jDb.parseSummary(s);
                } catch (ParseFormulaFailedException ex) {
                    setError(ex.getMessage());
                }
            }
            else {
                setError(sb.toString());

            }
        }
        else {
            setError("set summary info error: illegal handle: "+
                sum.getQualifyName()+", this object is not a summary");
            bOK=false;
        }
        return bOK;
    }


}
