package jet.api;

import guitools.GuiUtil;
import java.util.Vector;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.dataengine.groupengine.GroupModel;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptColumn;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;
import jet.reportset.DataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;

public class Designer extends API
{

    String B;
    CrosstabHandler J;
    private String SaveNoParseFml;
    private DesignerFactory add;
    private String addDatabase;

    /**
     * Returns true if the container holds no group panel.
     */
    boolean SaveNoParseFml(JetRptBreakContainer jetrptbreakcontainer)
    {
        // An empty container has no group panel and gives true.
        Vector vector = jetrptbreakcontainer.getChildren();
        for(int i = vector.size(); --i >= 0;)
            if(vector.elementAt(i) instanceof JetRptGroupPanel)
                return false;

        return true;
    }

    /**
     * Returns true if <i>arg</i> is in <i>args</i>, ignoring case.
     */
    boolean Z(String[] args, String arg)
    {
        if(args == null) {
            return false;
        } else {
            int i = args.length;
            do {
                // A null array gives false. A null element in it would fail on equalsIgnoreCase.
                if(--i < 0) break;
                if(args[i].equalsIgnoreCase(arg)) return true;
            } while(true);
            return false;
        }
    }

    /**
     * Returns true if <i>arg</i> is empty or one of its crosstab field infos names a field in <i>args</i>.
     */
    boolean I(String[] args, Object[] arg)
    {
        // A null or empty info list places no restriction and gives true.
        if(arg != null && arg.length > 0) {
            int i = arg.length;
            do {
                if(--i < 0) break;
                // Only aggregate and row/column field infos are checked; entries of any other type
                // are passed over.
                if(arg[i] instanceof CTAggFieldInfo) {
                    if(Z(args, ((CTAggFieldInfo) arg[i]).D))
                        return true;
                } else
                if((arg[i] instanceof CTRowColFieldInfo) && Z(args, ((CTRowColFieldInfo) arg[i]).D))
                    return true;
            } while(true);
            return false;
        } else {
            return true;
        }
    }

    boolean add(JetObject jetobject, String s)
    {
        // Text objects pass without any resource lookup.
        if(jetobject instanceof JetRptTextObject)
            return true;
        JetUResourceEntity juresourceentity;
        // When B returns an object, its data source's universe supplies the resource. Otherwise
        // the dataset of the object in the current universe does.
        if(B(jetobject.getQualifyName()) != null) {
            JetRptDataSource jetrptdatasource = B(jetobject.getQualifyName()).getDataSource();
            juresourceentity = jetrptdatasource.getUniverse().getResourceByName(jetrptdatasource.sourceName.get(), jetrptdatasource.uQueryName.get(), s);
        } else {
            DataSet dataset = ReportTools.getDataSet((JetRptObject)jetobject);
            juresourceentity = JetUUniverse.GetCurrentUniverse().getResourceByName(dataset.getDataSourceName(), dataset.getQueryName(), s);
        }
        java.lang.String s1;
        // Report header and footer panels are checked against the "REPORT" group. Any other object
        // must sit directly in a group panel, whose group field is used.
        if((jetobject instanceof JetRptReportHeaderPanel) || (jetobject instanceof JetRptReportFooterPanel))
            s1 = "REPORT";
        else
            s1 = ((JetRptGroupPanel)jetobject.getParent()).groupBy.get();
        // The resource named s must be a formula, otherwise the cast fails.
        if(!((JetUFormula)(Object)juresourceentity).isGroupBy(s1))
            return false;
        else
            return true;
    }

    boolean addDatabase(String s, String s1, String s2)
    {
        // s must be a registered handle; the object found is used without a null check.
        JetObject jetobject = (JetObject)handles.get(s);
        boolean flag = false;
        JetUResourceEntity juresourceentity;
        if(B(jetobject.getQualifyName()) != null) {
            JetRptDataSource jetrptdatasource = B(jetobject.getQualifyName()).getDataSource();
            juresourceentity = jetrptdatasource.getUniverse().getResourceByName(jetrptdatasource.sourceName.get(), jetrptdatasource.uQueryName.get(), s2);
        } else {
            DataSet dataset = ReportTools.getDataSet((JetRptObject)jetobject);
            juresourceentity = JetUUniverse.GetCurrentUniverse().getResourceByName(dataset.getDataSourceName(), dataset.getQueryName(), s2);
        }
        // A summary matches only its own group field, ignoring case, while a formula is asked
        // directly. Any other kind of resource gives false.
        if((Object)juresourceentity instanceof JetUSummary) {
            flag = ((JetUSummary)(Object)juresourceentity).getGroupByFld().equalsIgnoreCase(s1);
        } else
        if((Object)juresourceentity instanceof JetUFormula)
            flag = ((JetUFormula)(Object)juresourceentity).isGroupBy(s1);
        return flag;
    }

    /**
     * Returns true if a group on <i>s</i> exists for the object and, when <i>s1</i> is given,
     * a group on <i>s1</i> exists inside it.
     */
    boolean I(JetObject jetobject, String s, String s1)
    {
        boolean flag = false;
        // An empty or null s1 asks only for the outer group. Otherwise the group on s1 must be a
        // direct child of the group on s.
        JetObject jetobject1 = addElement(jetobject, s);
        if(jetobject1 != null)
            if(s1 == null || s1.length() == 0)
                flag = true;
            else
                flag = addElement(jetobject1, s1) != null;
        return flag;
    }

    /**
     * Finds the group panel grouped by <i>s</i> among the panels reachable from the object.
     */
    JetObject addElement(JetObject jetobject, String s)
    {
        Vector vector = null;
        // Report header and footer search the page's children. Group header and footer search
        // their own group's children, and a group panel searches its children. Any other object
        // finds nothing.
        if((jetobject instanceof JetRptReportHeaderPanel) || (jetobject instanceof JetRptReportFooterPanel))
            vector = B(jetobject.getQualifyName()).getPage().getChildren();
        else
        if((jetobject instanceof JetRptGroupHeaderPanel) || (jetobject instanceof JetRptGroupFooterPanel))
            vector = ((JetRptGroupPanel)jetobject.getParent()).getChildren();
        else
        if(jetobject instanceof JetRptGroupPanel)
            vector = ((JetRptGroupPanel)jetobject).getChildren();
        if(vector != null) {
            // Scans last to first, so when two groups share a field name the last one is returned.
            // The name is compared ignoring case.
            for(int i = vector.size(); --i >= 0;) {
                JetObject jetobject1 = (JetObject)vector.elementAt(i);
                if((jetobject1 instanceof JetRptGroupPanel) && ((JetRptGroupPanel)jetobject1).groupBy.toString().equalsIgnoreCase(s))
                    return jetobject1;
            }

        }
        return null;
    }

    /**
     * Returns the sort information of the group panel with handle <i>s</i>, or null.
     */
    public SortInfo[] getSortInfo(String s)
    {
        clearMsg();
        Vector vector = new Vector();
        JetObject jetobject = getObj(s);
        if(jetobject != null && (jetobject instanceof JetRptGroupPanel))
        {
            Vector vector1 = ((JetRptGroupPanel)jetobject).sortBy.get();
            Vector vector2 = ((JetRptGroupPanel)jetobject).sortOrder.get();
            // sortBy and sortOrder pair up by index: entry i of one gives the field, entry i of
            // the other its order.
            SortInfo asortinfo[] = new SortInfo[vector2.size()];
            for(int i = 0; i < vector1.size(); i++)
                asortinfo[i] = new SortInfo((String)vector1.elementAt(i), GroupModel.getOrderForString((String)vector2.elementAt(i)));

            return asortinfo;
        } else
        {
            return null;
        }
    }

    /**
     * Returns the sort information for report panel with handle <i>rptPanelHandle</i>,
     * or null if the handle is not a report panel.
     */
    public ReportSortInfo getReportSortInfo(String rptPanelHandle)
    {
        clearMsg();
        JetObject jetobject = getObj(rptPanelHandle);
        if(jetobject != null && (jetobject instanceof JetRptReportPanel))
        {
            Vector vector1 = ((JetRptReportPanel)jetobject).sortBy.get();
            Vector vector2 = ((JetRptReportPanel)jetobject).sortOrder.get();
            SortInfo asortinfo[] = new SortInfo[vector2.size()];
            for(int i = 0; i < vector1.size(); i++)
            {
                asortinfo[i] = new SortInfo((String)vector1.elementAt(i), GroupModel.getOrderForString((String)vector2.elementAt(i)));
            }
            // Top-N settings are returned together with the sort list.
            boolean flag = ((JetRptReportPanel)jetobject).needTopN.get();
            int j = ((JetRptReportPanel)jetobject).topN.get();
            return new ReportSortInfo(flag, j, asortinfo);
        } else
        {
            return null;
        }
    }

    /**
     * Returns the grouping information of the report panel with handle <i>s</i>.
     */
    public GroupInfo[] getGroupInfo(String s)
    {
        clearMsg();
        Vector vector = new Vector();
        JetObject jetobject = getObj(s);
        if(jetobject != null && (jetobject instanceof JetRptReportPanel))
        {
            Vector vector1 = ((JetRptReportPanel)jetobject).getGroupPanels();
            // A report with no groups gives an empty array, not null.
            if(vector1.size() > 0)
            {
                GroupInfo agroupinfo[] = new GroupInfo[vector1.size()];
                for(int i = 0; i < vector1.size(); i++)
                {
                    JetRptGroupPanel jetrptgrouppanel = (JetRptGroupPanel)vector1.elementAt(i);
                    Vector vector2 = jetrptgrouppanel.sortBy.get();
                    Vector vector3 = jetrptgrouppanel.sortOrder.get();
                    SortInfo asortinfo[] = new SortInfo[vector3.size()];
                    for(int j = 0; j < vector2.size(); j++)
                        asortinfo[j] = new SortInfo((String)vector2.elementAt(j), GroupModel.getOrderForString((String)vector3.elementAt(j)));

                    agroupinfo[i] = new GroupInfo(jetrptgrouppanel.groupBy.get(), GroupModel.getOrderForString(jetrptgrouppanel.groupOrder.get()), jetrptgrouppanel.needTopN.get(), jetrptgrouppanel.topN.get(), jetrptgrouppanel.keepOthers.get(), jetrptgrouppanel.othersName.get(), asortinfo);
                }

                return agroupinfo;
            } else
            {
                return new GroupInfo[0];
            }
        } else
        {
            // An invalid handle also gives an empty array, but with an error set, unlike the sort
            // getters, which return null.
            setError((new StringBuffer()).append("getGroupInfo(\"").append(s).append("\"): void handle").toString());
            return new GroupInfo[0];
        }
    }

    /**
     * Removes the object with handle <i>s</i> from the report layout.
     * <p>The following objects cannot be removed:
     * <ul>
     *     <li>Report, Page and DataSource objects.
     *     <li>The last report header, report footer, page header, page footer,
     *         group header, group footer or detail panel of its parent.
     *     <li>The last aggregate info field of a crosstab.
     *     <li>Aggregate fields and header text fields of a crosstab.
     * </ul>
     *
     * @param s                             handle of the object to remove.
     * @return true if the object was removed; otherwise false, and the detailed
     *    error message is recorded.
     */
    public boolean delete(String s)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject != null)
        {
            if(jetobject instanceof JetRptReportPanel)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Report ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            if(jetobject instanceof JetRptPagePanel)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Page ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            if(jetobject instanceof JetRptDataSource)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): DataSource ").append(s).append(" cannot be deleted.").toString());
                return false;
            }
            // A panel can only be deleted while its parent holds at least one other panel of the
            // same kind.
            if((jetobject instanceof JetRptReportHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 3).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delele last report header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptReportFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 4).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last report footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptPageHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 5).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last page header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptPageFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 6).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last page footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptGroupHeaderPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 7, 0).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last group header ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptGroupFooterPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 8, 0).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last group footer ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptDetailPanel) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 9).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last detail ").append(s).append('.').toString());
                return false;
            }
            if((jetobject instanceof JetRptCTAggInfo) && getHandles(((JetObject)jetobject.getParent()).getQualifyName(), 38).length == 1)
            {
                I((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete last aggregate info field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            // Aggregate fields and header text fields are refused outright. Their count in the
            // crosstab is not checked.
            if(jetobject instanceof JetRptCTAggField)
            {
                setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete ").append(D[37]).append(" field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            if(jetobject instanceof JetRptCTHdTextField)
            {
                setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Cannot delete ").append(D[41]).append(" field ").append(s).append(" from crosstab.").toString());
                return false;
            }
            if((jetobject instanceof JetRptCTHdDBField) || (jetobject instanceof JetRptCTAggInfo))
            {
                // The handler is created on the first crosstab removal and reused after that.
                if(J == null)
                    J = new CrosstabHandler();
                JetRptCTCrossTab jetrptctcrosstab;
                if(jetobject instanceof JetRptCTHdDBField)
                    jetrptctcrosstab = J.remove((JetRptCTHdDBField)jetobject);
                else
                    jetrptctcrosstab = J.remove((JetRptCTAggInfo)jetobject);
                // Removing a header field or aggregate info reshapes the crosstab. All handles
                // below it are dropped and rebuilt, so they match the remaining children.
                String s1 = jetrptctcrosstab.getQualifyName();
                destroyHandles(jetrptctcrosstab, s1);
                createHandles(jetrptctcrosstab, s1);
                return true;
            }
            if (jetobject instanceof JetRptGroupPanel)
            {
                Vector vector = ((JetContainable)jetobject).getChildren();
                JetContainable jetcontainable1 = jetobject.getParent();
                String s3 = getParent(s);
                // move nested detail and group panels up to the parent before the group is removed
                for (int i = 0; i < vector.size(); i++) 
                {
                    JetObject jetobject2 = (JetObject)vector.elementAt(i);
                    if ((jetobject2 instanceof JetRptDetailPanel) || (jetobject2 instanceof JetRptGroupPanel))
                    {
                        ((JetContainable)jetobject).remove(jetobject2);
                        jetcontainable1.add(jetobject2);
                        createHandles(jetcontainable1, s3);
                    }
                }

                // The group's handle and those of its remaining children go first, then the panel
                // is detached from its parent.
                handles.remove(s);
                destroyHandles((JetContainable)jetobject, s);
                jetcontainable1.remove(jetobject);
                return true;
            }
            if (jetobject instanceof JetRptTable)
            {
                JetContainable jetcontainable3 = jetobject.getParent();
                Vector vector2 = ((JetRptTable)jetobject).getChildren();
                if (vector2 != null)
                {
                    // Walks from the last child to the first, so a child removed by the recursive
                    // delete does not shift the children still to visit.
                    int k = vector2.size();
                    do
                    {
                        if (--k < 0)
                            break;
                        delete(((JetObject)vector2.elementAt(k)).getQualifyName());
                    } while (true);
                }
                handles.remove(s);
                jetcontainable3.remove(jetobject);
                return true;
            }
            if (jetobject instanceof JetRptColumn)
            {
                JetContainable jetcontainable4 = jetobject.getParent();
                JetObject ajetobject[] = ((JetRptColumn)jetobject).refers.get();
                // Every object that refers to the column is deleted before the column itself.
                for (int l = ajetobject.length; --l >= 0;)
                    delete(ajetobject[l].getQualifyName());

                handles.remove(s);
                // The parent of a column must be a table; it is cast as one so its size can be
                // recalculated once the column is gone.
                jetcontainable4.remove(jetobject);
                ((JetRptTable)jetcontainable4).adjustSize();
                return true;
            }
            // Handles of a container's descendants are dropped before its own, then it is detached
            // from its parent.
            if(jetobject instanceof JetContainable)
                destroyHandles((JetContainable)jetobject, s);
            handles.remove(s);
            jetobject.getParent().remove(jetobject);
            return true;
        } else
        {
            setError((new StringBuffer()).append("delete(\"").append(s).append("\"): Illegal handle ").append(s).append('.').toString());
            return false;
        }
    }

    /**
     * Determines whether the object with handle <i>s</i> can be removed from
     * the report layout.
     * <p>
     * Crosstab aggregate fields and header text fields, objects of some fixed
     * types and the last panel of its kind in its parent cannot be removed.
     *
     * @param s                             handle of the object.
     * @return                              true if the object can be removed,
     *                                      false otherwise or for an illegal
     *                                      handle.
     * @see                                 #delete
     * @see                                 #setError
     */
    public boolean canDeleted(String s)
    {
        // Messages from earlier calls are left in place; only an illegal handle sets a new one
        // here.
        boolean flag = true;
        JetObject jetobject = getObj(s);
        if(jetobject != null)
        {
            if(!(jetobject instanceof JetRptCTAggField) && !(jetobject instanceof JetRptCTHdTextField))
            {
                int i = getClassType(jetobject);
                switch(i)
                {
                case 0:
                case 1:
                case 2:
                case 51:
                    flag = false;
                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 38:
                    // Uses the same per-kind handle count as delete: the last one of its kind
                    // under its parent cannot be removed.
                    if(getHandles(((JetObject)jetobject.getParent()).getQualifyName(), i).length == 1)
                        flag = false;
                    break;
                }
            } else
            {
                return false;
            }
        } else
        {
            // An illegal handle both sets an error and counts as not deletable.
            setError((new StringBuffer()).append("canDeleted(\"").append(s).append("\"): Illegal handle ").append(s).append('.').toString());
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the name of the field that controls a property of an object.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @return                              the name of the controlling field,
     *                                      or <code>null</code> with an error
     *                                      set if the handle or property is
     *                                      invalid or the property is not
     *                                      controlled by another field.
     * @see                                 #getControlFields
     * @see                                 #setControlFields
     * @see                                 #setError
     */
    public String getControlField(String s, String s1)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        String object = null;
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"):").append("Illegal handle ").append(s).append('.').toString());
            return object;
        }

        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            // A property that no field controls gives null with an error set.
            if(property.isChangeByOther())
                object = property.getChangeByObject().toString();
            else
                setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"): Property ").append(s1).append(" of ").append(s).append(" is not be controled ").append(" by other field.").toString());
        }else
        {
            setError((new StringBuffer()).append("getControlField(\"").append(s).append("\",\"").append(s1).append("\"):").append(s1).append(" is not a property in ").append(s).append('.').toString());
        }
        
        return object;
    }

    /**
     * Returns the names of all fields that may control a property of an object.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @return                              the names of the fields whose SQL
     *                                      type matches the property, or
     *                                      <code>null</code> with an error set
     *                                      if the handle or property is invalid,
     *                                      the property cannot be changed at
     *                                      runtime or the fields cannot be read.
     * @see                                 #getControlField
     * @see                                 #setControlFields
     * @see                                 #setError
     */
    public String[] getControlFields(String s, String s1)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): Illegal handle ").append(s).append('.').toString());
            return null;
        }
        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            if(property.canChangeByOthers())
            {
                int i = 0;
                int ai[] = property.getMatchingSqlType();
                try
                {
                    Vector vector = blColumnName(jetobject);
                    Vector vector1 = booleanValue(jetobject);
                    Vector vector2 = bgColor(jetobject);
                    // The result array is sized for the worst case, every candidate from all three
                    // vectors, with a null vector counting as zero.
                    String as[] = new String[(vector == null ? 0 : vector.size()) + (vector1 == null ? 0 : vector1.size()) + (vector2 == null ? 0 : vector2.size())];
                    JetObject jetobject1 = jetobject;
                    // find the enclosing group panel to match summaries against its group field
                    for(; jetobject1 != null && !(jetobject1 instanceof JetRptGroupPanel); jetobject1 = (JetObject)jetobject1.getParent());
                    java.lang.String s3;
                    if(jetobject1 != null)
                    {
                        s3 = ((JetRptGroupPanel)jetobject1).groupBy.get();
                        // A blank group field counts as no group, so summaries are then matched as
                        // if the object were outside every group.
                        if(s3 != null && s3.trim().length() == 0)
                            s3 = null;
                    } else
                    {
                        s3 = null;
                    }
                    for(int l = vector1.size(); --l >= 0;)
                    {
                        JetUFormula juformula = (JetUFormula)vector1.elementAt(l);
                        DbColDesc dbcoldesc = juformula.getColDesc();
                        if(dbcoldesc == null)
                            continue;
                        if((Object)juformula instanceof JetUSummary)
                        {
                            Vector vector3 = juformula.getGroupByVector();
                            int i1 = vector3 == null ? 0 : vector3.size();
                            // A summary is kept only if its grouping matches the enclosing group
                            // exactly. Inside a group on Country, a summary grouped by [Country]
                            // is kept, while one grouped by [Country, City] or by nothing is
                            // skipped. Outside any group, only summaries with no group field are
                            // kept.
                            if(i1 == 0 && s3 != null || i1 != 0 && s3 == null || i1 > 1 || s3 != null && !s3.equalsIgnoreCase(vector3.elementAt(0).toString()))
                                continue;
                        }
                        if(I(ai, dbcoldesc.getSqlType()))
                            as[i++] = juformula.getResourceName();
                    }

                    for(int j = vector2.size(); --j >= 0;)
                    {
                        JetUSummary jusummary = (JetUSummary)vector2.elementAt(j);
                        DbColDesc dbcoldesc1 = jusummary.getColDesc();
                        if(dbcoldesc1 != null && GuiUtil.areEqualIgnoreCase(s3, jusummary.getGroupByFld()) && I(ai, dbcoldesc1.getSqlType()))
                            as[i++] = jusummary.getResourceName();
                    }

                    for(int k = vector.size(); --k >= 0;)
                    {
                        JetUResourceEntity juresourceentity = (JetUResourceEntity)vector.elementAt(k);
                        if(I(ai, juresourceentity.getColDesc().getSqlType()))
                            as[i++] = juresourceentity.getResourceName();
                    }

                    // Only the first i slots were filled, so the result is trimmed to the names
                    // that passed the SQL type and grouping checks.
                    String as1[] = new String[i];
                    System.arraycopy(as, 0, as1, 0, i);
                    return as1;
                }
                catch(Exception exception)
                {
                    // Any exception while collecting the fields ends with the null return below
                    // rather than a partial list.
                    I(exception);
                }
            } else
            {
                I((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): Property ").append(s1).append(" of ").append(s).append(" cannot be changed at runtime.").toString());
            }
        } else
        {
            setError((new StringBuffer()).append("getControlFields(\"").append(s).append("\",\"").append(s1).append("\"): ").append(s1).append(" is not a property in ").append(s).append('.').toString());
        }
        return null;
    }

    /**
     * Sets the field that controls a property of an object.
     * <p>
     * The field must be one of the names returned by
     * {@link #getControlFields(String, String)}.
     *
     * @param s                             handle of the object.
     * @param s1                            name of the property.
     * @param s2                            name of the controlling field.
     * @return                              true if set successfully, otherwise
     *                                      false with an error set.
     * @see                                 #getControlField
     * @see                                 #getControlFields
     * @see                                 #setError
     */
    public boolean setControlFields(String s, String s1, String s2)
    {
        clearMsg();
        JetObject jetobject = getObj(s);
        if(jetobject == null)
        {
            setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\"): Illegal handle ").append(s).append('.').toString());
            return false;
        }
        JetProperty property = jetobject.nameToProperty(s1);
        if(property != null)
        {
            if(property.canChangeByOthers())
            {
                // Only names that getControlFields would offer for this object and property are
                // accepted as controlling fields.
                String as[] = getControlFields(s, s1);
                if(as != null)
                {
                    int i = as.length;
                    do
                    {
                        if(--i < 0)
                            break;
                        // The name must match exactly, including case.
                        if(s2.equals(as[i]))
                        {
                            ((JetObject)handles.get(s)).nameToProperty(s1).setChangeByObject(s2);
                            return true;
                        }
                    } while(true);
                }
                setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): Illegal field name ").append(s2).append('.').toString());
                return false;
            } else
            {
                I((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): Property ").append(s1).append(" of ").append(s).append(" cannot be changed at runtime.").toString());
                return false;
            }
        } else
        {
            setError((new StringBuffer()).append("setControlFields(\"").append(s).append("\",\"").append(s1).append("\",\"").append(s2).append("\""  ).append("): ").append(s1).append(" is not a property in ").append(s).append('.').toString());
            return false;
        }
    }

}
