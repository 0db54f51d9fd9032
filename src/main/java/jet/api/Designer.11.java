package jet.api;

import guitools.GuiUtil;
import guitools.toolkit.Unit;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.exception.UserException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptChartLabel;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptHDSDataSource;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParallelGroupPanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.reportset.DataSet;
import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDBField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.util.GroupOption;

public class Designer extends API {
    String B;
    protected CatalogAPI catapi;

    /**
     * Builds group and detail panels under container from a nested vector. A nested Vector
     * recurses under the current parent, a String adds a detail panel for that branch name, and
     * any other element is read as a GroupOption. Each GroupOption's panel nests inside the
     * previous one, so options listed in sequence form a chain rather than siblings.
     */
    private void areEqualIgnoreCase(Vector vector, JetRptBreakContainer container, boolean isParallel, boolean useParallelDetail) {
        JetRptBreakContainer parent = container;
        JetRptGroupPanel groupPanel = null;

        GroupOption option = null;

        // container that receives the next detail panel
        JetRptBreakContainer detailParent = null;

        // More than two entries, or a parallel caller, switches detail panels to the parallel
        // kind. The flag is a local copy, so the caller's value is unchanged.
        if(isParallel || vector.size()>2)
            useParallelDetail = true;

        for(int i=0; i<vector.size(); i++) {
            if(vector.elementAt(i) instanceof Vector) {
                // The recursive call gets the current parent but cannot move it, so entries after
                // the nested vector still attach where this level left off.
                areEqualIgnoreCase((Vector)vector.elementAt(i), parent, isParallel||vector.size()>2, useParallelDetail);
            } else if(vector.elementAt(i) instanceof String) {
                //for sub-detail parallel detail
                if((parent instanceof JetRptPagePanel) || (parent instanceof JetRptGroupPanel && !(parent instanceof JetRptParallelGroupPanel))){
                    detailParent = parent;
                } else if(parent instanceof JetRptParallelGroupPanel) {
                    // A name matches a parallel group when it equals the group's branch or starts
                    // with the branch plus "."; the dot keeps branch "a" from claiming "ab".
                    if (((String)vector.elementAt(i)).equals(((JetRptParallelGroupPanel)parent).branchName.get()) || ((String)vector.elementAt(i)).startsWith(((JetRptParallelGroupPanel)parent).branchName.get()+".")){
                        detailParent = parent;
                    } else {
                        // Climbs ancestors until the page panel or a parallel group whose branch
                        // covers the name. The loop treats every ancestor below the page panel as
                        // a JetRptParallelGroupPanel. Because parent itself moves, later
                        // GroupOptions in this vector attach at that ancestor.
                        parent = (JetRptBreakContainer)parent.getParent();
                        while(parent != null){
                            if ((parent instanceof JetRptPagePanel) || ((String)vector.elementAt(i)).equals(((JetRptParallelGroupPanel)parent).branchName.get()) || ((String)vector.elementAt(i)).startsWith(((JetRptParallelGroupPanel)parent).branchName.get()+"."))
                                break;
                            parent = (JetRptBreakContainer)parent.getParent();
                        }
                        if (parent != null)
                            detailParent = parent;
                    }
                }

                //add detail panel
                if(useParallelDetail) {
                    JetRptParallelDetailPanel pdetail = new JetRptParallelDetailPanel();
                    pdetail.setEditable();
                    pdetail.branchName.set((String)vector.elementAt(i));
                    // The label uses only the last path segment: branch "orders.items" gives
                    // prefix + "(items)". A name without a dot gives lastIndexOf -1 + 1 = 0, so
                    // the whole name is used.
                    pdetail.label.set(pdetail.getPrefix() + "(" + pdetail.branchName.get().substring(pdetail.branchName.get().lastIndexOf('.') + 1) + ")");
                    detailParent.add(pdetail);

                } else {
                    JetRptDetailPanel detail = new JetRptDetailPanel();
                    detail.setEditable();
                    detailParent.add(detail);

                }
            } else {
                option = (GroupOption)vector.elementAt(i);

                if (isParallel){
                    groupPanel = new JetRptParallelGroupPanel();
                    ((JetRptParallelGroupPanel)groupPanel).branchName.set(option.branchName);
                    // Once a parallel group is added, every later string at this level gets a
                    // parallel detail panel.
                    useParallelDetail = true;
                } else {
                    groupPanel = new JetRptGroupPanel();
                }

                JetRptGroupHeaderPanel header = new JetRptGroupHeaderPanel();
                header.setEditable();
                header.label.set(header.getPrefix() + "(" + option.sortBy + ")");
                groupPanel.add(header);

                setGroupOption(groupPanel, option);
                parent.add(groupPanel);
                parent = groupPanel;
            }
        }

        // Only parallel groups get a footer here, and its label uses the sortBy of the last
        // GroupOption seen at this level.
        if (parent instanceof JetRptParallelGroupPanel) {
            JetRptGroupFooterPanel footer = new JetRptGroupFooterPanel();
            footer.setEditable();
            footer.label.set(footer.getPrefix() + "(" + option.sortBy + ")");
            groupPanel.add(footer);
        }
    }

    /* Checks whether objdst may be placed into the section objSource of a report
     * that uses a hierarchical data source.
     *
     * 返回: "" if allowed, otherwise a word telling the user that
     * the column or the condition is wrong for the parallel branch
     */

    String arraycopy(JetObject objdst, JetRptSection objSource){
        JetObject obj = JetObject.getRoot(objSource);
        JetRptDataSource dsSource = null;
        JetUUniverse universe = null;
        JetRptHDSDataSource hdsRDS = null;
        Vector parallelBranch = null;
        String found = "";

        if (obj instanceof JetRptReportPanel) {
            dsSource = ((JetRptReportPanel)obj).getDataSource();
            hdsRDS = dsSource.getHDSDS();
            universe = dsSource.getUniverse();
        }
        // Reports without a hierarchical data source, or whose root is not a report panel, accept
        // every placement.
        if (hdsRDS == null){
            return found;
        }

        // 判断 column or condition 的合法性
        String strColumnName = null;
        // strColumnName becomes the hierarchical field path of the dropped object. For a formula
        // it is the deepest path among its referenced fields.
        if (objdst instanceof JetRptDBField) {
            if (((JetRptDBField)objdst).beFormula()) {
                strColumnName = available(dsSource, (JetUFormula)universe.getResourceByName(dsSource.sourceName.get(), dsSource.uQueryName.get(), ((JetRptDBField)objdst).getFldName()));
            } else {
                strColumnName = (String)hdsRDS.getFields().get(((JetRptDBField)objdst).columnName.getDispName());
            }
        } else if (objdst instanceof JetUHDSField) {
            strColumnName = (String)hdsRDS.getFields().get(((JetUHDSField)objdst).getResourceName());
        } else if (objdst instanceof JetUFormula) {
            strColumnName = available(dsSource, (JetUFormula)objdst);
        }

        // Sections outside a parallel branch keep an empty path. Every name starts with "", so
        // beFormula then accepts any column.
        String strParallelPath = "";
        if (objSource instanceof JetRptParallelDetailPanel) {
            strParallelPath = ((JetRptParallelDetailPanel)objSource).branchName.get();
        } else if ((objSource instanceof JetRptGroupHeaderPanel ||objSource instanceof JetRptGroupFooterPanel) && (objSource.getParent() instanceof JetRptParallelGroupPanel)) {
            strParallelPath = ((JetRptParallelGroupPanel)objSource.getParent()).branchName.get();

        } else if (objSource instanceof JetRptGroupHeaderPanel || objSource instanceof JetRptGroupFooterPanel || objSource instanceof JetRptReportFooterPanel || objSource instanceof JetRptReportHeaderPanel) {
            // For plain group and report headers or footers, only the first database field child
            // is compared. The loop stops there whatever its resource type.
            for (int i = 0; i < objSource.getChildren().size(); i++) {
                Object o = (Object)objSource.getChildren().get(i);
                if (o instanceof JetRptDBField) {
                    JetUResourceEntity resource = dsSource.getResourceByName(((JetRptDBField)o).getFldName());
                    if (resource instanceof JetUFormula) {
                        found = avoidOrphanHeader(strColumnName, available(dsSource, (JetUFormula)resource));
                        if (!found.equals(""))
                            return found;
                    } else if (resource instanceof JetUHDSField) {
                        found = avoidOrphanHeader(strColumnName, (String)hdsRDS.getFields().get(((JetUHDSField)resource).getResourceName()));
                        if (!found.equals(""))
                            return found;
                    }
                    break;
                }
            }
        }

        if (objdst instanceof JetRptCTCrossTab){
            for (int i =0; i < parallelBranch.size(); i++) {
                if (((String)parallelBranch.elementAt(i)).startsWith(strParallelPath) || strParallelPath.startsWith((String)parallelBranch.elementAt(i))) {
                    return "";
                }
            }
            return "can not insert";
        }

        // Returns "" or "condition error", depending on whether the column path and the section's
        // branch path are prefixes of one another.
        return beFormula(strColumnName, strParallelPath);
    }

    /**
     * Returns the deepest hierarchical path among the formula's referenced fields, but only along
     * the first path found. For refs mapping to "a", "a.b", "c" the result is "a.b". A later path
     * replaces the current one only when it is longer and extends it, so "c" is ignored. With no
     * referenced fields the result is "".
     */
    String available(JetRptDataSource source, JetUFormula formula) {
        String str = "";
        JetUUniverse universe = source.getUniverse();
        JetRptHDSDataSource rds = source.getHDSDS();
        Vector refFields = formula.getRefDbFld();
        Hashtable h = rds.getFields();

        for (int i = 0; i < refFields.size(); i++) {
            String columnName = universe.getResourceByName(
                                    source.sourceName.get(),
                                    source.uQueryName.get(),
                                    (String)refFields.elementAt(i)).getResourceName();
            if (str.length() > 0) {
                String columName = (String)h.get(columnName);
                if (columName.length() > str.length()){
                    if (columName.startsWith(str))
                        str = columName;
                }
            } else {
                str = (String)h.get(columnName);
            }
        }
        return str;
    }

    /* 对于 GroupHeader/Footer
     * column and groupby 可以相同
     * column is parent and groupby is child: legal
     * column is child and groupby is parent: legal
     */

    String avoidOrphanHeader(String strFieldName, String strGroupByName){
        if(strFieldName.trim().length() != 0 && (!strFieldName.startsWith(strGroupByName) && !strGroupByName.startsWith(strFieldName))){
            return "can not insert";
        }
        return "";
    }

    /**
     * Same prefix rule as avoidOrphanHeader, applied to the section's parallel path instead of a
     * group-by column.
     */
    String beFormula(String strFieldName, String strParallelPath){
        if(strFieldName.trim().length() != 0 && (!strFieldName.startsWith(strParallelPath) && !strParallelPath.startsWith(strFieldName))){
            return "condition error";
        }
        return "";
    }

    /* true:  有 HDS
     * false: 没有 HDS
     */
    boolean beforeSave(JetObject object) {

        // Report panel roots are checked through their data source; any other object is checked
        // through its data set.
        if (JetObject.getRoot(object) instanceof JetRptReportPanel) {
            if (((JetRptReportPanel)JetObject.getRoot(object)).getDataSource().getHDSDS() != null)
                return true;
            else
                return false;

        } else {
            DataSet reportSet = ReportTools.getDataSet((JetRptObject)object);
            return reportSet.isHDS();
        }
    }

    /**
     * Returns null and records an error when the handle does not resolve.
     */
    public ObjectInfo getObjectInfo(String handle) {
        JetObject obj = getObj(handle);
        Hashtable props = new Hashtable();

        if(obj != null) {
            props = obj.getProperties();
            ObjectInfo oinfo = new ObjectInfo();
            oinfo.I(props);
            return oinfo;

        } else {
            setError("getObjectInfo(" + handle + ") void handle.");
        }

        return null;
    }

    /**
     * Never returns null. An unknown handle or any exception while collecting names yields an
     * empty array.
     */
    public String[] getChangedByFields(String handle, String property) {
        clearMsg();
        String[] result;
        JetObject obj = getObj(handle);

        if(obj != null) {
            Vector v = new Vector();

            try {
                v = I(obj, property);
            } catch (Exception e) {}

            result = new String[v.size()];
            v.copyInto(result);

        } else {
            result = new String[0];
            setError("getChangedByFields(\"" + handle + "\", \"" + property + "\"): void handle");
        }
        return result;
    }

    /**
     * Returns -1 for an unknown or non-section handle. Otherwise it returns the lowest bottom edge
     * (y + height, in pixels) among the children, converted to the current unit. An empty section
     * gives 0.
     */
    public float getMinSectionHeight(String handle) {
        float height = -1;
        JetObject obj = getObj(handle);
        int maxHeight = 0;

        if (obj != null) {
            if (obj instanceof JetRptSection) {
                Vector children = ((JetRptSection)obj).getChildren();
                JRObjectTemplate child;
                int len = children.size();

                while (--len >= 0) {
                    child = (JRObjectTemplate)children.elementAt(len);
                    int h = child.y.get() + child.height.get();
                    maxHeight = (h > maxHeight) ? h : maxHeight;
                }

                // unit 1: centimeter, 2: pixel, otherwise inch
                switch (getUnit()) {
                    case 1:
                        height = (float)Unit.convertPixelToCentimeter(maxHeight);
                        break;
                    case 2:
                        height = maxHeight;
                        break;
                    default:
                        height = (float)Unit.convertPixelToInch(maxHeight);
                        break;
                }

            } else {
                setError("getMinSectionHeight(\"" + handle + "\"): Illegal handle. [" + handle + "] is not a section. ");
            }
        } else {
            setError("getMinSectionHeight(\"" + handle + "\"): Illegal handle [" + handle + "]. ");
        }

        return height;
    }

    /**
     * Any other object gets an empty vector, so callers can iterate the result without a null
     * check.
     */
    private Vector bgColor(JetObject obj){
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getDatabase(ds.getDataSourceName()).getAllSumsValidToQuery(ds.getQueryName());
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getSummariesInCurQuery();
        } else {
            return new Vector();
        }
    }

    private Vector blColumnName(JetObject obj) throws CannotFindQuery, UserException, InvalidEntityException{
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getQueriableByResourceName(ds.getDataSourceName(), ds.getQueryName()).getFields();
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getAllColumnsInCurQry();
        } else {
            return new Vector();
        }
    }

    private Vector booleanValue(JetObject obj) {
        if(C(obj.getQualifyName()) instanceof JetRptReport) {
            DataSet ds = ReportTools.getDataSet((JetRptObject)obj);
            return JetUUniverse.GetCurrentUniverse().getDatabase(ds.getDataSourceName()).getAllFomulasValidToQuery(ds.getQueryName());
        } else if(B(obj.getQualifyName()) instanceof JetRptReportPanel) {
            return B(obj.getQualifyName()).getDataSource().getAllFomulasInCurQuery();
        } else {
            return new Vector();
        }
    }


    /**
     * Collects resource names whose SQL type is among those the property accepts. Formulas come
     * first, then summaries of the enclosing group, then DB columns. Entries lacking a column
     * description are skipped, and the inner break adds each name at most once per source. An
     * unknown property name records an error and returns an empty vector.
     */
    Vector I(JetObject obj, String property)
       throws CannotFindQuery,
           InvalidEntityException,
           UserException {

        int[] matchingSqlTypeArray;
        Vector ret = new Vector();
        Vector v = new Vector();
        JetUFormula eu = null;
        int nEu = 0;
        v = booleanValue(obj);
        nEu = (v == null) ? 0 : v.size();

        JetProperty jetProperty = obj.nameToProperty(property);
        if(jetProperty != null) {
        }
        else {
            setError("getChangedByFields(\"" + obj.getQualifyName() + "\", \"" + property + "\"): void propertyName");
            return ret;
        }

        matchingSqlTypeArray = jetProperty.getMatchingSqlType();

        for (int i = 0; i < nEu; ++i) {
            eu = (JetUFormula)v.elementAt(i);
            DbColDesc colDesc = eu.getColDesc();
            if (colDesc == null) continue;
            int sqlType = colDesc.getSqlType();

            for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                if (matchingSqlTypeArray[j] == sqlType) {
                    ret.addElement(eu.getResourceName());
                    break;
                }
            }
        } // end for loop


        JetUSummary summary = null;
        Vector summaries = null;
        summaries = boundaryValue(obj);
        nEu = summaries == null ? 0 : summaries.size();
        for (int i = 0; i < nEu; ++i) {
            summary = (JetUSummary)summaries.elementAt(i);
            DbColDesc colDesc = summary.getColDesc();
            if (colDesc == null) continue;
            int sqlType = colDesc.getSqlType();

            for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                if (matchingSqlTypeArray[j] == sqlType) {
                    ret.addElement(summary.getResourceName());
                    break;
                }
            }
        }

        Vector columnName = null;
        columnName = blColumnName(obj);
        Object objCname = null;

        for (int i = 0; i < columnName.size(); ++i) {
            objCname = columnName.elementAt(i);
            if (objCname instanceof JetUDBField) {
                int sqlType = ((JetUDBField) objCname).getSqlType();
                for (int j = 0; j < matchingSqlTypeArray.length; j++) {
                    if (matchingSqlTypeArray[j] == sqlType) {
                        ret.addElement(((JetUResourceEntity) objCname).getResourceName());
                        break;
                    }
                }//for
            }//if
        }
        return ret;
    }

    /**
     * Keeps only the summaries whose group-by field matches the nearest enclosing group's groupBy,
     * ignoring case. It edits the vector from bgColor in place. Walking backwards keeps removals
     * from shifting unvisited elements.
     */
    Vector boundaryValue(JetObject obj){
            String parentName = branchName(obj);

            Vector summary = bgColor(obj);
            JetUSummary tmpObj = null;

            for (int i = summary.size() - 1; i >= 0; i--) {
                tmpObj = (JetUSummary)summary.elementAt(i);
                if(!GuiUtil.areEqualIgnoreCase(parentName, tmpObj.getGroupByFld())){
                    summary.removeElement(tmpObj);
                }//if
            }//for
            return summary;
    }

    /**
     * Finds the nearest JetRptGroupPanel, starting with obj itself, and returns its groupBy;
     * returns null when no ancestor is a group panel.
     */
    String branchName(JetObject obj){
       JetObject temp = obj;
       String column = null;

       while(temp != null){
          if (temp instanceof JetRptGroupPanel) {
             }
           else{
               temp = (JetObject) temp.getParent();
               continue;
           }
           break;
       }

       if(temp != null){
           column = ((JetRptGroupPanel)temp).groupBy.get();
       }
           return column;
   }

    /**
     * Returns null in both failure cases. A missing parent only records a message, while an
     * unknown handle records an error.
     */
    public String getParent(String handle) {
        clearMsg();
        String parentHandle = null;
        JetObject obj = getObj(handle);

        if (obj != null) {
            JetObject parentObject = (JetObject)obj.getParent();
            if (parentObject != null) {
                parentHandle = parentObject.getQualifyName();
            } else {
                I("getparent(" + handle + "): this object did not have parent.");
            }
        } else {
            setError("getparent(" + handle + "): void handle.");
        }
        return parentHandle;
    }

    /**
     * Both chart platform classes are read the same way. Only North, West and South labels are
     * reported, and a later label with the same location overwrites an earlier one. Any other
     * handle yields null with an error.
     */
    public ChartLabelInfo getChartLabel(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);

        if (obj != null && obj instanceof jet.report.chart.JetRptChartPlatform) {
            Vector v = ((jet.report.chart.JetRptChartPlatform)obj).getChildren();
            String northHandle = null, southHandle = null, westHandle = null;
            String northValue = null, southValue = null, westValue = null;

            for (int i = 0; i < v.size(); i++) {
                Object o = v.elementAt(i);

                if (o instanceof jet.report.chart.JetRptChartLabel) {
                    jet.report.chart.JetRptChartLabel label = (jet.report.chart.JetRptChartLabel)o;

                    if (label.location.get().equals("North")) {
                        northHandle = label.getInstName();
                        northValue = label.text.get();
                    } else if (label.location.get().equals("West")) {
                        westHandle = label.getInstName();
                        westValue = label.text.get();
                    } else if (label.location.get().equals("South")) {
                        southHandle = label.getInstName();
                        southValue = label.text.get();
                    }
                }
            }

            return new ChartLabelInfo(northHandle, northValue,
                        westHandle, westValue, southHandle, southValue);

        } else if (obj != null && obj instanceof JetRptChartPlatform) {
            Vector v = ((JetRptChartPlatform)obj).getChildren();
            String northHandle = null, southHandle = null, westHandle = null;
            String northValue = null, southValue = null, westValue = null;

            for (int i = 0; i < v.size(); i++) {
                Object o = v.elementAt(i);

                if (o instanceof JetRptChartLabel) {
                    JetRptChartLabel label = (JetRptChartLabel)o;

                    if (label.location.get().equals("North")) {
                        northHandle = label.getInstName();
                        northValue = label.text.get();
                    } else if (label.location.get().equals("West")) {
                        westHandle = label.getInstName();
                        westValue = label.text.get();
                    } else if (label.location.get().equals("South")) {
                        southHandle = label.getInstName();
                        southValue = label.text.get();
                    }
                }
            }

            return new ChartLabelInfo(northHandle, northValue,
                        westHandle, westValue, southHandle, southValue);

        } else {
            setError("getChartLabel(" + handle + "): void handle.");
        }
        return null;
    }

    /**
     * True only when the named query resolves to a hierarchical data source; an unknown query
     * gives false.
     */
    private boolean build(String sourceName, String queryName) {
        JetUQueriable queriable = catapi.S.getQueriableByResourceName(sourceName, queryName);
        if (queriable == null)
            return false;

        if (queriable instanceof JetUHierDataSource)
            return true;

        return false;
    }

    /**
     * Returns null unless the handle is a report panel that has a data source.
     */
    JetRptDataSource Z(String handle) {
        JetObject obj = getObj(handle);
        JetRptDataSource rptDs;

        if (obj != null && obj instanceof JetRptReportPanel) {
            rptDs = ((JetRptReportPanel)obj).getDataSource();
            if (rptDs != null)
                return rptDs;
        }

        return null;
    }

    /**
     * Returns the 1-based position of the chart's group among the report's group panels, matching
     * groupBy ignoring case. 0 covers report-level sections, no match and a bad handle alike.
     */
    public int getChartPosition(String handle) {
        clearMsg();
        JetObject obj = getObj(handle);

        if (obj != null && obj instanceof jet.report.JetRptChartPlatform) {
            JetRptSection section = (JetRptSection)obj.getParent();
            int type = getObjectType(section.getQualifyName());

            // sections of type 3 and 4 are not inside a group panel
            if (type == 3
                || type == 4) {
                return 0;

            } else {
                JetRptReportPanel panel = B(obj.getQualifyName());
                Vector v = panel.getGroupPanels();
                JetRptGroupPanel group = (JetRptGroupPanel)section.getParent();
                String groupBy = group.groupBy.get();

                for (int i = 0; i < v.size(); i++) {
                    if (groupBy.equalsIgnoreCase(((JetRptGroupPanel)v.elementAt(i)).groupBy.get()))
                        return i + 1;
                }
            }
        } else {
            setError("getChartLabel(" + handle + "): void handle.");
        }

        return 0;
    }

    /**
     * Tests bits 12–15 of the mapped type. 0x1003 gives true, while 0x2003 and 0x0003 give false.
     */
    public static boolean is3DChart(int chartType){
        chartType = ((Integer)mapChartType(chartType).get(0)).intValue();
        if ((chartType & 0xF000) == 0x1000)
            return true;
        else
            return false;
    }

    /**
     * A report counts as existing when its handle is already held or its file is on disk.
     */
    public boolean isReportExist(String reportHandle) {
        String realReportHandle = getReportHandle(reportHandle);
        File f = new File(getReportFileName(realReportHandle));
        return (handles.get(realReportHandle) != null || f.exists());
    }
}
