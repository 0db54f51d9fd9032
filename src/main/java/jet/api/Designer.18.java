package jet.api;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import jet.controls.JetObject;
import jet.naming.EnumerationConstant;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumns;
import jet.report.JetRptDBField;
import jet.report.JetRptPageEnd;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.reportLogic.builder.ChangeZOrderBuilder;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class Designer extends API {
    /**
     * Builds a map from each DB field's column display name to every JetRptDBField that carries
     * it, across all sections. Within one section, fields are added in reverse child order.
     */
    private Hashtable createNamingSystem(JetRptReportPanel reportPanel) {
        Hashtable namingSystem = new Hashtable();
        for (Enumeration em = reportPanel.getSections().elements(); em.hasMoreElements();) {
            JetRptSection sec = (JetRptSection) em.nextElement();
            Vector children = sec.getChildren();
            for (int i = children.size(); --i >= 0;) {
                Object o = children.elementAt(i);
                if (o instanceof JetRptDBField) {
                    String resourceName = ((JetRptDBField) o).columnName.getDispName();
                    Vector objs = (Vector) namingSystem.get(resourceName);
                    if (objs == null) {
                        objs = new Vector();
                        namingSystem.put(resourceName, objs);
                    }
                    objs.addElement(o);
                }
            }
        }
        return namingSystem;
    }

    // copy of the data sets used by the report
    private Vector createNew(JetRptReport engine) {
        List datasets = ObjectLogicFactory.getReportLogic().getUsedDataSet(engine);
        // Vector(Collection) copies the element references, so the caller can change this vector
        // without altering the list the report logic returned.
        return new Vector(datasets);
    }

   

    //------------------- Column Attributes Operation -----------------------------

    public void removeDisplayName(String handleId, DisplayNameInfo info) {
        String resourceName = info.I;
        JetObject obj = getObj(handleId);
        // A null object skips this check and ends in the final "Illegal report" branch instead of
        // the mapping-name error.
        if (obj != null && !Z(getAllResourceNames(handleId), resourceName)) {
            setError("removeDisplayName(\"" + handleId + "\",\"" + info.toString() + "\"): Mapping name \""
                    + resourceName + "\" of DBField cannot be used in current query.\n");
            return;
        }
        if (obj instanceof JetRptReport) {
            Vector dataset = createNew((JetRptReport) obj);
            if (dataset != null && dataset.size() > 0) {
                JetRptDataSet datas = null;
                JetRptColAttr colattr = null;
                for (int i = 0; i < dataset.size(); i++) {
                    datas = (JetRptDataSet) dataset.get(i);
                    Vector colattrs = datas.getResourceAttrs();
                    for (int j = 0; colattrs != null && j < colattrs.size(); j++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(j);
                        // Matching is case-insensitive. Only the first matching attribute across
                        // all data sets is removed.
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            String qyname = colattr.getQualifyName();
                            // handles is keyed by the attribute's qualified name, so that entry
                            // goes together with the attribute.
                            handles.remove(qyname);
                            datas.removeResourceAttr(colattr);
                            return;
                        }
                    }
                }
            }
            I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                    + "\"): The Display Name not exists which it's resource name is \"" + resourceName + "\" in report "
                    + handleId + ".\n");
        } else if (obj instanceof JetRptReportPanel) {
            // If the data source holds several JetRptColumns, the last one is used, because the
            // loop does not stop at the first.
            Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
            JetRptColumns column = null;
            for (int i = 0; i < children.size(); i++) {
                Object dataObj = children.elementAt(i);
                if (dataObj instanceof JetRptColumns) {
                    column = (JetRptColumns) dataObj;
                }
            }
            if (column == null) {
                I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                        + "\"): The Display Name is not exist in report " + handleId + ".\n");
                return;
            }
            Vector colattrs = column.getChildren();
            JetRptColAttr colAttr = null;
            for (int i = 0; i < colattrs.size(); i++) {
                colAttr = (JetRptColAttr) colattrs.elementAt(i);
                if (colAttr.resourceName.get().equalsIgnoreCase(resourceName)) {
                    column.remove(colAttr);
                    String qyname = colAttr.getQualifyName();
                    handles.remove(qyname);
                    return;
                }
            }
            I("removeDisplayName(\"" + handleId + "\",\"" + info.toString()
                    + "\"): The Display Name not exists which it's resource name is \"" + resourceName + "\" in report "
                    + handleId + ".\n");

        } else {
            setError("removeDisplayName(\"" + handleId + "\",\"" + info.toString() + "\"): Illegal report " + handleId
                    + ".\n");
        }
    }

    /**
     * Never returns null. Errors and missing data yield an empty vector.
     */
    public Vector getAllDisplayNames(String reportHandle) {
        Vector result = new Vector();
        JetRptColAttr colAttr = null;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            if (obj instanceof JetRptReport) {
                Vector dataSets = createNew((JetRptReport) obj);
                Vector resourceAttrs = new Vector();
                for (int i = 0; i < dataSets.size(); i++) {
                    resourceAttrs.add(((JetRptDataSet) dataSets.get(i)).getResourceAttrs());
                }
                Vector tmpAttrs = null;
                for (int i = 0; i < resourceAttrs.size(); i++) {
                    tmpAttrs = (Vector) resourceAttrs.get(i);
                    for (int j = 0; j < tmpAttrs.size(); j++) {
                        colAttr = (JetRptColAttr) tmpAttrs.elementAt(j);
                        DisplayNameInfo info = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName
                                .get(), colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                        // The formulaed flag mirrors whether the display name is bound by another
                        // object.
                        info.setFormulaed(colAttr.displayName.isChangeByOther());
                        result.add(info);
                    }
                }
                return result;
            } else if (obj instanceof JetRptReportPanel) {
                Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                JetRptColumns column = null;
                for (int i = 0; i < children.size(); i++) {
                    Object dataObj = children.elementAt(i);
                    if (dataObj instanceof JetRptColumns) {
                        column = (JetRptColumns) dataObj;
                    }
                }
                if (column != null) {
                    Vector children2 = column.getChildren();
                    for (int i = 0; i < children2.size(); i++) {
                        colAttr = (JetRptColAttr) children2.elementAt(i);
                        DisplayNameInfo info = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName
                                .get(), colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                        info.setFormulaed(colAttr.displayName.isChangeByOther());
                        result.add(info);
                    }
                    return result;
                } else {
                    // A panel with no columns node gives an empty result and no error.
                    return result;
                }
            } else {
                setError("getAllDisplayNames(\"" + reportHandle + ")\"): Illegal report handle" + reportHandle + ".\n");
                return result;
            }
        }
        setError("getAllDisplayNames(\"" + reportHandle + ")\"): Illegal report handle" + reportHandle + ".\n");
        return result;
    }

    public DisplayNameInfo getDisplayName(String reportHandle, String resourceName) {
        DisplayNameInfo lastInfo = null;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            // The mapping-name check runs before the blank check. A null or blank name therefore
            // goes to Z first and gets the mapping error if Z returns false.
            if (!Z(getAllResourceNames(reportHandle), resourceName)) {
                setError("getDisplayName(\"" + reportHandle + "\",\"" + resourceName + "\"): Mapping name \""
                        + resourceName + "\" of DBField cannot be used in current query.\n");
                return null;
            } else if (resourceName == null || resourceName.trim().length() == 0) {
                setError("getDisplayName(\"" + reportHandle + "\",\"" + resourceName + "\"): Mapping name \""
                        + resourceName + "\" is invalid.\n");
                return null;
            } else {
                if (obj instanceof JetRptReport) {
                    Vector dataSets = createNew((JetRptReport) obj);
                    if (dataSets != null) {
                        Vector resourceAttributes = null;
                        JetRptDataSet ds = null;
                        for (int i = 0; i < dataSets.size(); i++) {
                            ds = (JetRptDataSet) dataSets.get(i);
                            resourceAttributes = ds.getResourceAttrs();
                            if (resourceAttributes != null) {
                                JetRptColAttr colAttr1 = null;
                                for (int j = 0; j < resourceAttributes.size(); j++) {
                                    colAttr1 = (JetRptColAttr) resourceAttributes.elementAt(j);
                                    if (colAttr1.resourceName.get().equalsIgnoreCase(resourceName)) {
                                        lastInfo = new DisplayNameInfo(colAttr1.resourceName.get(), colAttr1.displayName
                                                .get(), colAttr1.sort.get(), colAttr1.filter.get(), colAttr1.drill.get(), colAttr1.search.get());
                                        lastInfo.setFormulaed(colAttr1.displayName.isChangeByOther());
                                        return lastInfo;
                                    }
                                }
                            }
                        }
                        // A name that passed the checks but matches no attribute returns null
                        // without setting an error.
                        return lastInfo;
                    } else {
                        return null;
                    }
                } else if (obj != null && obj instanceof JetRptReportPanel) {
                    Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                    JetRptColumns column = null;
                    for (int i = 0; i < children.size(); i++) {
                        Object dataObj = children.elementAt(i);
                        if (dataObj instanceof JetRptColumns) {
                            column = (JetRptColumns) dataObj;
                        }
                    }
                    if (column != null) {
                        Vector children2 = column.getChildren();
                        JetRptColAttr colAttr = null;
                        for (int i = 0; i < children2.size(); i++) {
                            colAttr = (JetRptColAttr) children2.elementAt(i);
                            if (colAttr.resourceName.get().equalsIgnoreCase(resourceName)) {
                                lastInfo = new DisplayNameInfo(colAttr.resourceName.get(), colAttr.displayName.get(),
                                        colAttr.sort.get(), colAttr.filter.get(), colAttr.drill.get(),colAttr.search.get());
                                lastInfo.setFormulaed(colAttr.displayName.isChangeByOther());
                                return lastInfo;
                            }
                        }
                        return null;
                    } else {
                        return null;
                    }

                }
            }
        }
        // Objects other than a report or a panel also end here, with null and no error.
        return null;
    }

    /**
     * Returns the first used data set whose resource attributes include info.I, compared
     * case-insensitively, or null when none does.
     */
    private JetRptDataSet dataInherit(JetRptReport report, DisplayNameInfo info) {
        Vector dataSets = createNew(report);
        JetRptDataSet result = null;
        if (dataSets != null && dataSets.size() > 0) {
            JetRptDataSet ds = null;
            JetRptColAttr colattr = null;
            Vector resourceattrs;
            for (int i = 0; i < dataSets.size(); i++) {
                ds = (JetRptDataSet) dataSets.get(i);
                resourceattrs = ds.getResourceAttrs();
                for (int j = 0; resourceattrs != null && j < resourceattrs.size(); j++) {
                    colattr = (JetRptColAttr) resourceattrs.elementAt(j);
                    if (colattr.resourceName.get().equalsIgnoreCase(info.I)) {
                        return ds;
                    }
                }
                ds = null;
            }
        }
        return result;
    }

    public void updateDisplayName(String reportHandle, DisplayNameInfo info) {
        String resourceName = info.I;
        String ctrlName = info.Z;
        boolean sortOn = info.C;
        boolean filterOn = info.B;
        boolean drillOn = info.D;
        boolean searchOn=info.F;
        JetObject obj = getObj(reportHandle);
        if (obj != null) {
            if (!Z(getAllResourceNames(reportHandle), resourceName)) {
                setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString() + "\"): Mapping name \""
                        + resourceName + "\" of DBField cannot be used in current query.\n");
                return;
            } else if (ctrlName == null || ctrlName.trim().length() == 0) {
                setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                        + "\"): The display name can not be null. \n");
                return;
            } else if (obj instanceof JetRptReport) {
                Vector colattrs;
                // If no used data set holds the name, ds is null and the call ends at the "Illegal
                // report" error below.
                JetRptDataSet ds = dataInherit((JetRptReport) obj, info);
                if (ds != null) {
                    colattrs = ds.getResourceAttrs();
                    // When copyInto returns false, the update stops before any attribute is
                    // changed.
                    if (!copyInto(resourceName, ctrlName, colattrs)) {
                        return;
                    }
                    JetRptColAttr colattr = null;
                    for (int i = 0; i < colattrs.size(); i++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(i);
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            // Formula binding is tried when the caller marks the name as formulaed
                            // or the attribute is already bound. An unknown formula name only sets
                            // an error, and the display name and flags below are still written.
                            if (info.isFormulaed() || colattr.displayName.isChangeByOther()) {
                                // Report formulas come from the owning data set. The panel branch
                                // uses getFormulas on the handle instead.
                                Vector formulaNames = ObjectLogicFactory.getDataSetLogic().getFormulaNames(ds, 0);
                                String[] formulas = new String[formulaNames.size()];
                                formulaNames.copyInto(formulas);
                                if (Z(formulas, ctrlName)) {
                                    colattr.displayName.setChangeByObject(ctrlName);
                                } else {
                                    setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): Formula name \"" + ctrlName + "\" not exists in current report.\n");
                                }
                            }
                            // This runs after setChangeByObject, so the display name is set to
                            // ctrlName whether or not the formula binding succeeded.
                            colattr.displayName.set(ctrlName);
                            colattr.sort.set(sortOn);
                            colattr.filter.set(filterOn);
                            colattr.drill.set(drillOn);
                            colattr.search.set(searchOn);
                            Vector GroupNames = ((JetRptReport) obj).getGroupbys();
                            // A null group-by list counts as no groups.
                            int groupCount = GroupNames == null ? 0 : GroupNames.size();
                            Hashtable groupDisplayNames = info.I();
                            JetRptColGrpOptionList option = null;
                            Vector noGroupName = new Vector();
                            if (groupCount > 0) {
                                convertUnitToInch(GroupNames, colattrs);
                                // The warning is built only when createHandles returns false and
                                // the caller supplied group settings. The names it lists are read
                                // from noGroupName.
                                if (!createHandles(groupDisplayNames, GroupNames, noGroupName)
                                        && groupDisplayNames.size() > 0) {
                                    String msg = "updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): ";
                                    // Each missing group name adds one sentence to a single
                                    // message.
                                    for (int j = 0; j < noGroupName.size(); j++) {
                                        msg += ("The Group Name \"" + ((String) noGroupName.get(j))
                                                + "\" is not exist in " + reportHandle + ".");
                                    }
                                    I(msg);
                                }
                                option = new JetRptColGrpOptionList();
                                String gName = null;
                                for (int j = 0; j < groupCount; j++) {
                                    JetRptColGrpOption opt = new JetRptColGrpOption();
                                    gName = (String) GroupNames.get(j);
                                    opt.setGroupName(gName);
                                    // Groups absent from the caller's table default to sort on.
                                    // Entries that are present must hold Boolean values, or the
                                    // cast fails.
                                    boolean sort = true;
                                    if (create(gName, groupDisplayNames)) {
                                        sort = ((Boolean) groupDisplayNames.get(gName))
                                                .booleanValue();
                                    }
                                    opt.setSortOn(sort);
                                    option.add(opt);
                                }
                            } else {
                                if (groupDisplayNames.size() > 0) {
                                    I("updateDisplayName(\"" + reportHandle + "\",\""
                                            + info.toString() + "\"): Can't get Group Name in " + reportHandle + '.');
                                }
                            }
                            // When the report has no groups, option is still null here, and null
                            // is what gets passed.
                            colattr.setGroupOptions(option);
                            return;
                        }
                    }
                    I("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                            + ")\"): The Display Name not exists which it's resource name is \"" + resourceName
                            + "\" in report " + reportHandle + ".\n");
                }
            } else if (obj instanceof JetRptReportPanel) {
                Vector children = ((JetRptReportPanel) obj).getDataSource().getChildren();
                JetRptColumns column = null;
                for (int i = 0; i < children.size(); i++) {
                    Object dataObj = children.elementAt(i);
                    if (dataObj instanceof JetRptColumns) {
                        column = (JetRptColumns) dataObj;
                    }
                }
                if (column != null) {
                    Vector colattrs = column.getChildren();
                    if (!copyInto(resourceName, ctrlName, colattrs)) {
                        return;
                    }
                    JetRptColAttr colattr = null;
                    for (int i = 0; i < colattrs.size(); i++) {
                        colattr = (JetRptColAttr) colattrs.elementAt(i);
                        if (colattr.resourceName.get().equalsIgnoreCase(resourceName)) {
                            if (info.isFormulaed() || colattr.displayName.isChangeByOther()) {
                                String[] formulas = getFormulas(reportHandle);
                                if (Z(formulas, ctrlName)) {
                                    colattr.displayName.setChangeByObject(ctrlName);

                                } else {
                                    setError("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): Formula name \"" + ctrlName + "\" not exists in current report.\n");
                                }
                            }
                            colattr.displayName.set(ctrlName);
                            colattr.sort.set(sortOn);
                            colattr.filter.set(filterOn);
                            colattr.drill.set(drillOn);
                            colattr.search.set(searchOn);
                            Vector GroupNames = ((JetRptReportPanel) obj).getGroupbys();
                            int groupCount = GroupNames == null ? 0 : GroupNames.size();
                            Hashtable groupDisplayNames = info.I();
                            JetRptColGrpOptionList option = null;
                            Vector noGroupName = new Vector();
                            if (groupCount > 0) {
                                convertUnitToInch(GroupNames, colattrs);
                                if (!createHandles(groupDisplayNames, GroupNames, noGroupName)
                                        && groupDisplayNames.size() > 0) {
                                    String msg = "updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                                            + "\"): ";
                                    for (int j = 0; j < noGroupName.size(); j++) {
                                        msg += ("The Group Name \"" + ((String) noGroupName.get(j))
                                                + "\" is not exist in " + reportHandle + ".");
                                    }
                                    I(msg);
                                }
                                option = new JetRptColGrpOptionList();
                                String gName = null;
                                for (int j = 0; j < groupCount; j++) {
                                    JetRptColGrpOption opt = new JetRptColGrpOption();
                                    gName = (String) GroupNames.get(j);
                                    opt.setGroupName(gName);
                                    boolean sort = true;
                                    if (create(gName, groupDisplayNames)) {
                                        sort = ((Boolean) groupDisplayNames.get(gName))
                                                .booleanValue();
                                    }
                                    opt.setSortOn(sort);
                                    option.add(opt);
                                }
                            } else {
                                if (groupDisplayNames.size() > 0) {
                                    I("updateDisplayName(\"" + reportHandle + "\",\""
                                            + info.toString() + "\"): Can't get Group Name in " + reportHandle + '.');
                                }
                            }
                            colattr.setGroupOptions(option);
                            return;
                        }
                    }
                    I("updateDisplayName(\"" + reportHandle + "\",\"" + info.toString()
                            + ")\"): The Display Name not exists which it's resource name is \"" + resourceName
                            + "\" in report " + reportHandle + ".\n");
                }
            }
            // Reached for more than objects that are neither a report nor a panel. Both branches
            // also fall through here when no attribute matches. So do a report with no data set
            // holding the name and a panel with no columns node.
            setError("updateDisplayName(\"" + reportHandle + ")\"): Illegal report " + reportHandle + ".\n");
        } else {
            setError("updateDisplayName(\"" + reportHandle + ")\"): Illegal report " + reportHandle + ".\n");
        }
    }
    
	public boolean changeZOrder(String junitobjhandle, int i) {
		clearMsg();
		JetObject ob = getObj(junitobjhandle);
		if (ob != null) {
			JetRptReport engine = C(junitobjhandle);
			// A handle that resolves but whose engine from C is null returns false without an
			// error. True is returned only after the z-order action has run.
			if (engine != null) {
				if (engine instanceof JetRptReport) {
					new ChangeZOrderBuilder((JetRptReport) engine, ob, i).build().doAction();
					return true;
				}
			}
		} else {
			// The message names setZOrder, not changeZOrder.
			setError("setZOrder(\"" + junitobjhandle + "," + i + "\"): Illegal handle " + junitobjhandle + '.');
		}
		return false;
	}
    
    /**
     * Returns the index for a new child: the child count, or one less when the last child is a
     * JetRptPageEnd, so the page end stays last. Five children ending in a page end give 4, and no
     * children give -1. The handle must resolve to an object.
     */
    public int getDefaultIndex(String reportHandle){
    	int index=-1;
    	Vector vector=getObj(reportHandle).getChildren();
    	if (vector != null && vector.size() > 0) { // get report index
			index = vector.size();
			Object object = vector.get(index - 1);
			if (object instanceof JetRptPageEnd) {
				index--;
			}
    	}
    	return index;
    }
    
    /**
     * Unlike the other methods here, a handle that is missing or not a report set is thrown as
     * DesignerErrorException rather than recorded with setError.
     */
    public boolean isReportExist(String repsetHandle, String repName) throws DesignerErrorException {
    	JetObject obj = getObj(repsetHandle);
        if(obj != null){
        	if(obj instanceof JetRptReportSet){
        		if (((JetRptReportSet)obj).getReport(repName) != null) {
					return true;
				} else {
					return false;
				}
        	}
        }
        String msg = "isReportExist(\"" + repsetHandle + "," + repName + "\"): void reportset handle " + repsetHandle;
        throw new DesignerErrorException(msg);
    }
    
    /**
     * Converts the API group settings into a reportLogic GroupInfo. Null input gives null.
     */
    private jet.reportLogic.objectInfo.GroupInfo dataSet(GroupInfo groupInfo){
    	if(groupInfo==null)return null;
    	SpecGroupInfo sgi=groupInfo.J;
    	int selectType = 1;
    	if(sgi != null && sgi.getSpecifiedDes() != null && sgi.getSpecifiedDes().length > 0){
    		selectType = 2;
    	}
    	jet.reportLogic.objectInfo.GroupInfo gi = new jet.reportLogic.objectInfo.GroupInfo(groupInfo.getBLName(),
    			groupInfo.getGroupBy(), groupInfo.getGroupOrder(), null);
    	SortInfo[] sortInfos =groupInfo.getSortInfo();
    	if(sortInfos!=null && sortInfos.length>0){
    		Vector sorts =new Vector();
    		for(int i=0;i<sortInfos.length;i++){
    			try {
    				sorts.add(checkEnv(sortInfos[i]));
    			}catch(Exception e){
    				I(e);
    			}
    		}
    		gi.setSortInfos(sorts);
    	}
    	AdvanceOption ao =new AdvanceOption();
    	if(groupInfo.C){
    		ao.setSelectN(groupInfo.B);
    	}
    	ao.setSelectType(dataSource(groupInfo.getSelectType()));
    	// This runs regardless of C and after the conditional call above, so getSelectN() is the
    	// last value passed to setSelectN.
    	ao.setSelectN(groupInfo.getSelectN());
    	if(groupInfo.D){
    		// Inside this branch D is true, so keep-others is always set to true.
    		ao.setKeepOthers(groupInfo.D);
    		ao.setOtherName(groupInfo.F);
    	}
    	gi.setAdvOption(ao);
    	return gi;
    }
    
    /**
     * Select types 0 to 2 map to their names by index. Any other value, such as -1 or 3, falls
     * back to the entry at index 0.
     */
    private String dataSource(int selectType){
    	if(selectType>=0&& selectType<=2){
    		return EnumerationConstant.SELECTTYPE_STR_NAMES[selectType];
    	}else{
    		return EnumerationConstant.SELECTTYPE_STR_NAMES[0];
    	}
    }
}
