package jet.api;

import com.jinfonet.util.loader.DynamicClassManager;
import java.util.Vector;
import jet.JResource;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;
import jet.reportset.DataSet;
import jet.rptservice.util.ReportTools;
import jet.udo.UDOManager;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

/**
 * The class <c>Designer</c> is used to access the report template in design time,
 * <br>such as adding database fields, formulae, summaries, etc. to the report template.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Designer extends API {
    /**
     * The page width, used as the width of inserted group header and footer sections.
     */
    protected static int pw = 0;

    String B;
    private DesignerFactory add;

    /**
     * Adds a user-defined object to a section.
     */
    public String insert(String parent, String instName, String UDOName) {
        // The UDO registry is loaded again from udo.ini in the library path on every call, before
        // the template class is looked up.
        clearMsg();
        JetObject parentObj = (JetObject) this.handles.get(parent);
        if (parentObj != null) {
            JRObjectTemplate object = null;
            if (parentObj instanceof JetRptSection) {
                try {
                    UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
                    Class cls = DynamicClassManager.getInstance()
                            .getClass(UDOManager.getUDO(UDOName).getTemplate());
                    // Any failure while loading the template class, creating the instance or
                    // casting it is caught here. object stays null, so only the error is recorded
                    // and null is returned.
                    object = (JRObjectTemplate) cls.newInstance();
                    object.setUDOName(UDOName);
                } catch (Exception ex) {
                    this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + parent + ":\n" + ex);
                }
            } else {
                // Only report sections can hold a user-defined object; nothing is created for
                // other containers.
                this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Cannot insert UDO " + UDOName + "into " + parent + ", because the [" + parent + "] is not a report section instance.");
            }
            if (object != null) {
                if (this.hasName((JetContainable) parentObj, instName)) {
                    this.showInfo("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): The " + instName + " has existed in [" + parent + "].");
                    // A duplicate instance name is reported only as information. The object keeps
                    // its default name and is still inserted.
                    instName = null;
                }
                if (instName != null && instName.length() > 0) object.setInstName(instName);
                ((JetRptSection) parentObj).add(object, 0);
                String qualify = object.getQualifyName();
                this.handles.put(qualify, object);
                return qualify;
            }
        } else {
            this.setError("insert(\"" + parent + "\"," + instName + ",\"" + UDOName + "\"): Illegal handle " + parent + '.');
        }
        return null;
    }

    /**
     * Inserts a designer object.
     *
     * @param parent   is the qualified identification name of parent object, which can be returned by {@link #getSections(String,boolean,int)}.
     * @param type     is the type of designer object, for example:
     *                 <BR>2 - Group, 11 - DBField, 12 - Parameter (as a DBField), 13 - Formula, 14 - Summary, 15 - Parameter,
     *                 <BR>56 - Column, 57 - MediaField, 60 - BarcodeField.
     * @param instName the instance name of the new object, or null.
     * @param name     the mapping name of database field, formula, summary, parameter or group.
     * @return the qualified identification name of designer object, or null on error.
     */
    public String insert(String parent, int type, String instName, String name) {
        String handle;
        // Messages from earlier calls are cleared, so errors and information seen after return
        // belong to this call.
        clearMsg();

        // types 0 and 1 cannot be inserted at all
        if (type == 0 || type == 1) {
            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\"," + name + "\"): The " + D[type] + " can not be inserted into " + parent + ".");
            return null;
        }

        // find object using handle
        JetObject parentObj = (JetObject) this.handles.get(parent);
        if (parentObj != null) {
            // Only containers can take children. A handle to a leaf object is rejected before the
            // type is examined.
            if (parentObj instanceof JetContainable) {
                JetObject object = null; JetRptGroupHeaderPanel groupHeader; JetRptGroupFooterPanel groupFooter;
                // object stays null on every error path. Only a non-null object reaches the common
                // block that adds and registers it, and all other paths return null.
                switch (type) {
                    case 11:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // For type 11, a name is accepted when it is found among either the
                            // database fields or the formulae.
                            if (this.Z(this.getDBFields(parent), name) || this.Z(this.getFormulae(parent), name)) {    // check name in DataSource
                                JetUResourceEntity re;
                                JetRptReportPanel rp = this.B(((JetObject) parentObj).getQualifyName());
                                // The entity is looked up through the data source of the report
                                // panel when B returns a JetRptReportPanel. Otherwise, including
                                // when it returns null, it is looked up through the parent's own
                                // data set in the current universe.
                                if (rp instanceof JetRptReportPanel) {
                                    JetRptDataSource rptDataSet = rp.getDataSource();
                                    re = rptDataSet.getUniverse().getResourceByName(rptDataSet.sourceName.get(), rptDataSet.uQueryName.get(), name);
                                } else {
                                    DataSet dataSet = ReportTools.getDataSet((JetRptObject) parentObj);
                                    re = JetUUniverse.GetCurrentUniverse().getResourceByName(dataSet.getDataSourceName(), dataSet.getQueryName(), name);
                                }
                                // A media entity becomes a JetRptMediaField with no format. Any
                                // other entity becomes a JetRptDBField whose format comes from
                                // getFormat for this parent.
                                if (re.isMediaField()) {
                                    object = new JetRptMediaField();
                                    ((JetRptMediaField) object).setEditable();
                                    ((JetRptMediaField) object).columnName.set(name);
                                } else {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    if (this.beforeSave(parentObj) && (parentObj instanceof JetRptSection)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of DBField cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert database field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 12:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] dbfields = this.getDBFields(parent);
                            if (this.Z(dbfields, name)) {
                                // Type 12 is checked against the database fields, not the
                                // parameters, and is created as a plain JetRptDBField on that
                                // column.
                                object = new JetRptDBField();
                                ((JetRptDBField) object).setEditable();
                                ((JetRptDBField) object).columnName.set(name);
                                ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal mapping name of parameter.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert parameter into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 13:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] formulaNames = this.getFormulae(parent);
                            if (this.Z(formulaNames, name)) {    // check name in DataSource
                                JetUResourceEntity re;
                                JetRptReportPanel rp = this.B(((JetObject) parentObj).getQualifyName());
                                if (rp instanceof JetRptReportPanel) {
                                    JetRptDataSource rptDataSet = rp.getDataSource();
                                    re = rptDataSet.getUniverse().getResourceByName(rptDataSet.sourceName.get(), rptDataSet.uQueryName.get(), name);
                                } else {
                                    DataSet dataSet = ReportTools.getDataSet((JetRptObject) parentObj);
                                    re = JetUUniverse.GetCurrentUniverse().getResourceByName(dataSet.getDataSourceName(), dataSet.getQueryName(), name);
                                }
                                if (re.isMediaField()) {
                                    object = new JetRptMediaField();
                                    ((JetRptMediaField) object).setEditable();
                                    ((JetRptMediaField) object).columnName.set(name);
                                } else {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    // When beforeSave(parentObj) holds, the field is handed to
                                    // arraycopy instead, and object is set to null so the common
                                    // block below does not add it a second time. Any non-empty
                                    // string from arraycopy is reported as an error.
                                    if (this.beforeSave(parentObj) && (parentObj instanceof JetRptSection)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                        object = null;
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of formula cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert formula into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 14:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            String[] summaryNames = this.getSummaries(parent);
                            if (this.Z(summaryNames, name)) {    // check name in DataSource
                                // Summaries are refused in page header and footer panels even when
                                // the name passed the check above.
                                if ((parentObj instanceof JetRptPageHeaderPanel)
                                        || (parentObj instanceof JetRptPageFooterPanel)) {
                                    this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
                                } else if (parentObj instanceof JetRptDetailPanel) {
                                    object = new JetRptDBField();
                                    ((JetRptDBField) object).setEditable();
                                    ((JetRptDBField) object).columnName.set(name);
                                    ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                    // The same arraycopy route as for formulae: object becomes
                                    // null, so the common block adds nothing and the method
                                    // returns null even when arraycopy reports no problem.
                                    if (this.beforeSave(parentObj)) {
                                        handle = arraycopy(object, (JetRptSection) parentObj);
                                        if (handle != null && handle.length() > 0) {
                                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                        }
                                        object = null;
                                    }
                                } else {
                                    // Outside page header, page footer and detail panels, a
                                    // summary is accepted only when add(parentObj, name) holds;
                                    // otherwise the aggregate message is reported.
                                    if (this.add(parentObj, name)) {
                                        object = new JetRptDBField();
                                        ((JetRptDBField) object).setEditable();
                                        ((JetRptDBField) object).columnName.set(name);
                                        ((JetRptDBField) object).format.set(this.getFormat(parentObj, name));
                                        if (this.beforeSave(parentObj)) {
                                            handle = arraycopy(object, (JetRptSection) parentObj);
                                            if (handle != null && handle.length() > 0) {
                                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + handle);
                                            }
                                            object = null;
                                        }
                                    } else {
                                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): " + JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + parent + '.');
                                    }
                                }
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of summary cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert summary into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 15:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // Type 15 is checked against the report parameters and builds a
                            // JetRptParameterField bound to name.
                            if (this.Z(this.getParameter(), name)) {
                                object = new JetRptParameterField();
                                ((JetRptParameterField) object).setEditable();
                                ((JetRptParameterField) object).param.set(name);
                                ((JetRptParameterField) object).format.set(this.getFormat(parentObj, name));
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal mapping name of parameter.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert parameter into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 61:
                        // These types take no mapping name through this method, so they are
                        // refused with an error. Types 51 to 55, 58, 59 and anything above 61 go
                        // to the default case instead.
                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Insert " + D[type] + " unnecessary mapping name.");
                        break;
                    case 2:
                        if ((parentObj instanceof JetRptPagePanel)
                                || (parentObj instanceof JetRptGroupPanel)) {
                            object = new JetRptGroupPanel();
                            ((JetRptGroupPanel) object).setEditable();
                            ((JetRptGroupPanel) object).groupBy.set(name);
                            Vector cs = ((JetContainable) parentObj).getChildren();
                            // Each detail or group child of the parent is detached and moved under
                            // the new group, so the new group wraps the existing body. Its old
                            // handles are dropped first because they were built under the old
                            // parent's handle; line 389 registers them again under the group's
                            // handle once the group itself is attached.
                            for (int i = 0; i < cs.size(); i++) {
                                JetObject c = (JetObject) cs.elementAt(i);
                                if ((c instanceof JetRptDetailPanel)
                                        || (c instanceof JetRptGroupPanel)) {
                                    handle = c.getQualifyName();
                                    this.handles.remove(handle);
                                    this.destroyHandles((JetContainable) c, handle);     // destroy handles and their mapping relation
                                    ((JetContainable) parentObj).remove(c);
                                    ((JetContainable) object).add(c);
                                }
                            }
                            // Header and footer are appended after the moved children, with fixed
                            // instance names.
                            groupHeader = new JetRptGroupHeaderPanel();
                            groupHeader.setEditable();
                            // pw is static, so every Designer shares the same width. It is 0 until
                            // something assigns it.
                            groupHeader.width.set(Designer.pw);
                            groupHeader.setInstName("GroupHeader");
                            ((JetContainable) object).add(groupHeader);
                            groupFooter = new JetRptGroupFooterPanel();
                            groupFooter.setEditable();
                            groupFooter.width.set(Designer.pw);
                            groupFooter.setInstName("GroupFooter");
                            ((JetContainable) object).add(groupFooter);
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\"): Cannot insert group into " + parent + ", because of the " + parent + " is not a page or group instance.");
                        }
                        break;
                    case 56:
                        // Columns go only into tables. name is not used to build the column; it is
                        // used at line 400 for the field the column refers to.
                        if (parentObj instanceof JetRptTable) {
                            object = new JetRptColumn();
                            object.setEditable();
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert column into " + parent + ", because of the [" + parent + "] is not a table instance.");
                        }
                        break;
                    case 57:
                        if ((parentObj instanceof JetRptSection)
                                || (parentObj instanceof JetRptTextObject)) {
                            // As with type 11, database fields and formulae are both accepted as
                            // the source of a media field, but no entity lookup is done.
                            if (this.Z(this.getDBFields(parent), name) || this.Z(this.getFormulae(parent), name)) {
                                object = new JetRptMediaField();
                                ((JetRptMediaField) object).setEditable();
                                ((JetRptMediaField) object).columnName.set(name);
                            } else {
                                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Mapping name " + name + " of MediaField cannot be used in current query.");
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert database field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    case 60:
                        if ((parentObj instanceof JetRptSection) || (parentObj instanceof JetRptTextObject)) {
                            object = new JetRptBarcode();
                            ((JetObject) object).setEditable();
                            // The column name is set only when name is a known database field. Any
                            // other name still inserts the barcode, without a column name and
                            // without an error.
                            String[] dbfields = this.getDBFields(parent);
                            if (this.Z(dbfields, name)) {
                                ((JetRptDBField) object).columnName.set(name);
                            }
                        } else {
                            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Cannot insert barcode field into " + parent + ", because of the " + parent + " is not a section or text object.");
                        }
                        break;
                    default:
                        this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal class type.");
                }
                // From here on, every type is handled the same way: the name is checked, the
                // object is added to its parent, and a handle is registered.
                if (object != null) {
                    // A duplicate instance name is reported only as information. instName is
                    // cleared so the object keeps its default name, and the insert goes on.
                    if (this.hasName((JetContainable) parentObj, instName)) {
                        this.showInfo("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): The " + instName + " has existed in " + parent + '.');
                        instName = null;
                    }
                    if (instName != null && instName.length() > 0) object.setInstName(instName);
                    // In a section the new object goes to index 0, the front of its children; any
                    // other container appends it.
                    if (parentObj instanceof JetRptSection) ((JetRptSection) parentObj).add(object, 0);
                    else ((JetContainable) parentObj).add(object);
                    // The handle is read only after the object is attached to its parent, and it
                    // is the key under which the object is registered.
                    handle = object.getQualifyName();
                    this.handles.put(handle, object);
                    if (object instanceof JetRptGroupPanel)
                        this.createHandles((JetContainable) object, handle);
                    // afterInit runs only after the object is attached and registered.
                    if (object instanceof JRObjectTemplate)
                        ((JRObjectTemplate) this.handles.get(handle)).afterInit();

                    if ((parentObj instanceof JetRptTable)
                            && (object instanceof JetRptColumn)) {
                        // insert a field for the column into its first section and let the column refer to it
                        String colHandle = null;
                        // A new column gets a field of type 11 with the same mapping name in the
                        // first section returned for it, and refers is pointed at that field. If
                        // there is no section, or that insert fails, refers is not set and the
                        // column is still kept. adjustSize runs in every case.
                        String[] allHandles = this.getSections(handle, true, 9);
                        if (allHandles.length > 0) {
                            String firstSection = allHandles[0];
                            // This recursive call runs clearMsg again, so messages from the nested
                            // insert replace those of this call.
                            colHandle = this.insert(firstSection, 11, null, name);
                            if (colHandle != null) {
                                ((JetRptColumn) object).refers.set(this.getObj(colHandle));
                            }
                            ((JetRptColumn) object).refers.get();
                        }
                        ((JetRptTable) parentObj).adjustSize();
                    }
                    // The handle is the object's qualified name; callers pass it as parent to
                    // later calls.
                    return handle;
                }
            } else {
                this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): The " + parent + " is not a container.");
            }
        } else {
            this.setError("insert(\"" + parent + "\"," + type + ",\"" + instName + "\",\"" + name + "\"): Illegal handle " + parent + '.');
        }
        return null;
    }

}
