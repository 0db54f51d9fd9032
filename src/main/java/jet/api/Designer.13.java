package jet.api;
import guitools.toolkit.Unit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddTableGroupBuilder;
import jet.reportLogic.builder.CreateCrossTabActionBuilder;
import jet.reportLogic.builder.CreateFieldActionBuilder;
import jet.reportLogic.builder.HideTableColumnBuilder;
import jet.reportLogic.builder.InsertCTColumnsBuilder;
import jet.reportLogic.builder.InsertCTRowsBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertTableClmBuilder;
import jet.reportLogic.builder.MergeTableCellsBuilder;
import jet.reportLogic.builder.MoveTableColumnsBuilder;
import jet.reportLogic.builder.PivotTableActionBuilder;
import jet.reportLogic.builder.RemoveTableColumnsBuilder;
import jet.reportLogic.builder.RemoveTableGroupBuilder;
import jet.reportLogic.builder.ResizeTableBuilder;
import jet.reportLogic.builder.ResizeTableClmWidthBuilder;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.util.IntVector;

public class Designer extends API {

/**
 * Builds a new table with the same keys and string values; the input table is not modified.
 * Hashtable allows no null keys or values, so every element is non-null here.
 */
private Hashtable<String, String> columnName(Hashtable<String, Object> table) {
        Hashtable<String, String> result = new Hashtable<String, String>();

        Enumeration<String> keys = table.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            Object element = table.get(key);
            String column = "";

            if (element instanceof Double) {
                // A Double is passed through columnTotalOnLeft and stored as the decimal string of
                // the resulting int. Any other value must be a String, or the cast throws
                // ClassCastException.
                column = String.valueOf(columnTotalOnLeft(((Double) element).doubleValue()));
            } else {
                column = (String) element;
            }

            result.put(key, column);
        }
        return result;
    }



    /** Inserts a column in the given table object.
      * @param name a table identifier;
      * @param pos a column position;
      * @param width a new column' width initial value.
      * @return The column identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertTableColumn(String name, int pos, int width) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // The first element of the action's result is taken as the new column. It is
                    // registered under its own qualified name before its children's handles are
                    // created.
                    JetRptTableColumn clm = (JetRptTableColumn) new InsertTableClmBuilder(rpt, obj, pos, width).build().doAction().get(0);
                    String qn = clm.getQualifyName();
                    handles.put(qn, clm);
                    createHandles((JetContainable) clm, qn);
                    return qn;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return null;
    }

    /** Inserts a column in the given table object.
      * @param name a table identifier;
      * @param pos a column position;
      * @param width a new column' width initial value.
      * @param detail if not empty, a detail field is created for the column;
      * @param header if not empty, a header field is created for the column.
      * @return The column identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertTableColumn(String name, int pos, int width, String detail, String header, boolean wrap, boolean vertAlign) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    JetRptField detailField = null;
                    if (detail != null && detail.length() > 0) {
                        // A field is created only for a non-empty detail or header string. A null
                        // or empty string leaves the matching argument to the column builder null.
                        detailField = (JetRptField) new CreateFieldActionBuilder(26, null, null, 0).build().doAction().get(0);
                    }
                    JetRptField headerField = null;
                    if (header != null && header.length() > 0) {
                        headerField = (JetRptField) new CreateFieldActionBuilder(37, null, null, 0).build().doAction().get(0);
                    }

                    JetRptTableColumn clm = (JetRptTableColumn) new InsertTableClmBuilder(rpt, obj, pos, width, detailField, headerField, wrap, vertAlign, vertAlign).build().doAction().get(0);
                    String qn = clm.getQualifyName();
                    handles.put(qn, clm);
                    createHandles((JetContainable) clm, qn);
                    return qn;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return null;
    }

    /** Deletes selected columns in the given table object.
      * @param name a table identifier;
      * @param selectedClms a selection of columns.
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean deleteTableColumns(String name, int[] selectedClms) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // remove all handles associated with the table object (and its children)
                    String qn = ((JetRptNewTable) obj).getQualifyName();
                    // Handles are dropped while the table still has its old children, so
                    // destroyHandles walks the pre-change structure. After the action they are
                    // rebuilt from the new structure under the same qualified name.
                    handles.remove(qn);
                    destroyHandles(((JetRptNewTable) obj), qn);

                    new RemoveTableColumnsBuilder(rpt, obj, selectedClms).build().doAction();

                    // create a new handle for the changed table
                    handles.put(qn, obj);
                    createHandles(((JetContainable) obj), qn);
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return false;
    }

    /** Moves selected columns in the given table object.
      * @param name a table identifier;
      * @param selectedClms a selection of columns;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean moveTableColumns(String name, int[] selectedClms, int step, int minWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // remove all handles associated with the table object (and its children)
                    String qn = ((JetRptNewTable) obj).getQualifyName();
                    // Same order as for deletion: destroy handles against the old column layout,
                    // move, then rebuild from the moved layout.
                    handles.remove(qn);
                    destroyHandles(((JetRptNewTable) obj), qn);

                    new MoveTableColumnsBuilder(rpt, obj, selectedClms, step, minWidth).build().doAction();

                    // create a new handle for the changed table
                    handles.put(qn, obj);
                    createHandles(((JetContainable) obj), qn);
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        }
        return false;
    }

    /** Merges selected cells in the given table object.
      * @param name a table identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean mergeTableCells(String name, String[] cells) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    Vector objects = new Vector();
                    for (int i = 0; i < cells.length; i++) {
                        JetObject tmp = getObj(cells[i]);
                        if (tmp instanceof JetRptTableCell) {
                            objects.add(tmp);
                        } else {
                            setError("mergeTableCells(): void cells handle: ");
                        }
                    }

                    // canMergeTableCell resolves the cell names again on its own. Names that are
                    // not table cells are left out of both the check and the merge, with an error
                    // recorded, yet the merge can still go ahead with the remaining cells.
                    if (canMergeTableCell(name, cells)) {
                        // remove all handles associated with the table object (and its children)
                        String qn = ((JetRptNewTable) obj).getQualifyName();
                        // Handles are destroyed only after the merge check passes, so a rejected
                        // merge leaves them intact.
                        handles.remove(qn);
                        destroyHandles(((JetRptNewTable) obj), qn);

                        new MergeTableCellsBuilder(rpt, obj, objects).build().doAction();

                        // create a new handle for the changed table
                        handles.put(qn, obj);
                        createHandles(((JetContainable) obj), qn);
                        return true;
                    } else {
                        setError("mergeTableCells(): void cells handle: ");
                    }
                } catch (Exception e) {
                    I(e);
                }
            } else {
                setError("mergeTableCells(): void table handle: " + name);
            }
        } else {
            setError("mergeTableCells(): void table handle: " + name);
        }
        return false;
    }

    /** Checks whether selected cells in the given table are mergable.
      * @param name a table identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if the cells can be merged or <code>false</code> otherwise. */
    public boolean canMergeTableCell(String name, String[] cells) {
        IntVector selectedCells = new IntVector();

        if (getObj(name) instanceof JetRptNewTable) {
            JetRptNewTable table = (JetRptNewTable) getObj(name);
            for (int i = 0; i < cells.length; i++) {
                JetObject obj = getObj(cells[i]);
                if (obj instanceof JetRptTableCell) {
                    // Mergeability is decided on the cells' ids. A name that does not resolve to a
                    // table cell only adds an error message and does not by itself make the result
                    // false.
                    selectedCells.addElement(((JetRptTableCell) obj).getId());
                } else {
                    setError("canMergeTableCell(): void cell handle: " + cells[i]);
                }
            }
            return (table.getTabular()).isMergable(selectedCells);
        }

        setError("canMergeTableCell(): void table handle: " + name);
        return false;
    }

    /** Checks whether selected cells in the given tabular are mergable.
      * @param name a tabular identifier;
      * @param cells cell identifiers.
      * @return <code>true</code> if the cells can be merged or <code>false</code> otherwise. */
    public boolean canMergeTabularCell(String name, String[] cells) {
        IntVector selectedCells = new IntVector();

        if (getObj(name) instanceof JetRptTabular) {
            JetRptTabular table = (JetRptTabular) getObj(name);
            for (int i = 0; i < cells.length; i++) {
                JetObject obj = getObj(cells[i]);
                if (obj instanceof JetRptTabularCell) {
                    selectedCells.addElement(((JetRptTabularCell) obj).getTabularCellId());
                } else {
                    setError("canMergeTabularCell(): void cell handle: " + cells[i]);
                }
            }
            // The tabular frame is parsed again on every check, and cells are identified by
            // getTabularCellId rather than getId.
            return (table.parseTabularFrame()).isMergable(selectedCells);
        }

        setError("canMergeTabularCell(): void tabular handle: " + name);
        return false;
    }

    /** Hides a column in the given table object.
      * @param name a table identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean hideTableColumn(String name, int flag) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
        if (rpt != null) {
            JetObject obj = getObj(name);
            // If the object is not a table, false is returned without an error message; only a
            // missing report sets one.
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    new HideTableColumnBuilder(rpt, obj, flag).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                }
            }
        } else {
            setError("hideTableColumn(): void table handle: " + name);
        }
        return false;
    }

    /** Resizes the given table object.
      * @param name a table object identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean resizeTable(String name, int type, double value, double addWidth, boolean calcWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    new ResizeTableBuilder(rpt, obj, type, value, addWidth, calcWidth, calcWidth).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    // Unlike the insert, delete, move and merge methods, a failure here is
                    // rethrown as DesignerErrorException after I(e) instead of ending in a false
                    // return.
                    throw new DesignerErrorException(e);
                }
            }
        } else {
			setError("resizeTable(): void table handle: " + name);
		}
        return false;
    }

    /** Sets a column width.
      * @param name a table identifier;
      * @param colPos a column position;
      * @param width a new column' width (in the current unit).
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean setTableColumnWidth(String name, int colPos, double width, boolean calcTableWidth, boolean calcColWidth) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // The width goes through columnTotalOnLeft before the builder sees it, so the
                    // builder receives the converted int, not the caller's double.
                    new ResizeTableClmWidthBuilder(rpt, obj, colPos, columnTotalOnLeft(width), calcTableWidth, calcColWidth, calcColWidth).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    throw new DesignerErrorException(e);
                }
            }
        } else {
			setError("setTableColumnWidth(): void table handle: " + name);
		}
        return false;
    }

    /** Converts a value in the current unit (inch, centimeter or pixel) to internal units.
      * @param in a value in the current unit;
      * @return The value in internal units, or 0 for an unknown unit. */
    private int columnTotalOnLeft(double in) {
        int outValue = 0;
        switch (I) {
            case 0:
                outValue = Unit.convertInchToUnit(in);
                break;
            case 1:
                outValue = Unit.convertCentimeterToUnit(in);
                break;
            case 2:
                // The pixel case truncates toward zero before converting, so 12.9 is treated as
                // 12.
                outValue = Unit.convertPixelToUnit((int) in);
                break;
        }
        return outValue;
    }

    /** Pivots the table object.
      * @param name a table object identifier;
      * @return <code>true</code> if successful or <code>false</code> otherwise.
      * @throws DesignerErrorException */
    public boolean pivotTable(String name, int selectedClms, int pivotPos) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable) {
                try {
                    // selectedClms here is a single int, not an array of column positions.
                    new PivotTableActionBuilder(rpt, obj, selectedClms, pivotPos).build().doAction();
                    return true;
                } catch (Exception e) {
                    I(e);
                    throw new DesignerErrorException(e);
                }
            } else {
				setError("pivotTable(): void table handle: " + name);			
			}
        } else {
			setError("pivotTable(): void table handle: " + name);
		}
        return false;
    }

    /** Adds a group to the table object.
      * @param name a table object identifier;
      * @param column a table group identifier;
      * @return a group's qualified name if successful or <code>null</code> if failed.
      * @throws DesignerErrorException */
    public String insertTableGroup(String name, String column, String field, String start) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
            if (obj != null && obj instanceof JetRptNewTable){
				JetObject obj2 = getObj(column);
				// If column does not name a table group, nothing changes and null is returned
				// without an error message.
				if (obj2 != null && obj2 instanceof JetRptTableGroup) {
					try {
						// remove all handles associated with the table object (and its children)
						String qn = ((JetRptNewTable) obj).getQualifyName();
						// Handles are destroyed only after both the table and the group have been
						// resolved.
						handles.remove(qn);
						destroyHandles(((JetRptNewTable) obj), qn);

                        String expr = start;
                        // A null start expression is passed on as an empty string, so the builder
                        // never receives null.
                        if (expr == null) expr="";
						new AddTableGroupBuilder(rpt, obj, obj2, expr, field).build().doAction();
						// create a new handle for the changed table
						handles.put(qn, obj);
						createHandles(((JetContainable) obj), qn);
					
						// Returns the group's qualified name, not the table's.
						return ((JetRptTableGroup) obj2).getQualifyName();
					} catch (Exception e) {
						I(e);
                        throw new DesignerErrorException(e);
					}
				}
            } else {
				setError("insertTableGroup(): void table handle: " + name);			
			}
        } else {
			setError("insertTableGroup(): void table handle: " + name);
		}
        return null;
    }

    /** Removes a group from the table object.
      * @param table a table object identifier;
      * @param group a group to delete from a table;
      * @return the table's qualified name if successful or <code>null</code> if failed.
      * @throws DesignerErrorException */
    public String removeTableGroup(String table, String group) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(table);
		if (rpt != null) {
			JetObject obj = getObj(table);
            if (obj != null && obj instanceof JetRptNewTable) {
				JetObject grp = getObj(group);
				// If group does not name a table group, nothing changes and null is returned
				// without an error message.
				if (grp != null && grp instanceof JetRptTableGroup) {
					try {
						// remove all handles associated with the table object (and its children)
						String qn = ((JetRptNewTable) obj).getQualifyName();
						handles.remove(qn);
						destroyHandles(((JetRptNewTable) obj), qn);

						new RemoveTableGroupBuilder(rpt, obj, grp).build().doAction();

						// create a new handle for the changed table
						handles.put(qn, obj);
						createHandles(((JetContainable) obj), qn);
                        // Returns the table's qualified name, taken before the removal and reused
                        // as the handle key.
                        return qn;
					} catch (Exception e) {
						I(e);
                        throw new DesignerErrorException(e);
					}
				}
			} else {
				setError("removeTableGroup(): void table handle: " + table);			
			}
        } else {
			setError("removeTableGroup(): void table handle: " + table);
		}
        return null;
    }

    /** Converts CrossTabInfo to CrosstableInfo.
      * @param ctabInfo information about a CrossTab that is converted;
      * @param ds a related Dataset.
      * @return The CrossTab information for CrossTab creating. */
    private CrosstableInfo contains(CrossTabInfo ctabInfo, JetRptDataSet ds) {
        Vector columnFldInfos = new Vector();
        Vector rowFldInfos = new Vector();
        Vector summaryFldInfos = new Vector();

        try{
            Vector list = ctabInfo.getColumnFldInfos();
            for(int idx = 0; idx < list.size(); idx++){
                columnFldInfos.add(containsKey((CTRowColFieldInfo)list.elementAt(idx), true));
            }
            list = ctabInfo.getRowFldInfos();
            for(int idx = 0; idx < list.size(); idx++){
                rowFldInfos.add(containsKey((CTRowColFieldInfo)list.elementAt(idx), false));
            }
            Vector aggs = ctabInfo.getSummaryFldInfos();
            for(int idx = 0; idx < aggs.size(); idx++){
                if(aggs.elementAt(idx) instanceof CTSpecialFldInfo){
                    CTSpecialFldInfo rela = (CTSpecialFldInfo)aggs.elementAt(idx);
                    // find the index of the related summary field
                    for(int i = 0; i < aggs.size(); i++){
                        // Matching uses reference identity rather than equals, and stops at the
                        // first match. If no summary entry is the same object as rela.L, rela.A
                        // keeps whatever value it already had.
                        if(aggs.elementAt(i) == rela.L){
                            // This writes into the caller's CrossTabInfo entry. It must happen
                            // before convertInchToUnit below, which passes A on as its last
                            // argument.
                            rela.A = i;
                            break;
                        }
                    }
                    summaryFldInfos.add(convertInchToUnit(rela));
                }else{
                    summaryFldInfos.add(convertCentimeterToUnit((CTAggFieldInfo)aggs.elementAt(idx)));
                }
            }
        }catch(Exception e){
            // Any failure while converting stops the loops early, including an out-of-range index
            // into CTAggFieldInfo.I or CTSpecialFldInfo.J. The error message is then empty, and
            // the CrosstableInfo is still built from whatever entries were already added.
            setError("");
        }

        CrosstableInfo ctInfo = new CrosstableInfo(null, ds, columnFldInfos, rowFldInfos, summaryFldInfos, ctabInfo.isHorizontal());
        ctInfo.setHeight(columnTotalOnLeft(ctabInfo.getHeight()));
        ctInfo.setWidth(columnTotalOnLeft(ctabInfo.getWidth()));
        ctInfo.setBoundary(ctabInfo.getBoundary());
        ctInfo.setInheritDataSet(ctabInfo.isInheritDataSet());
        ctInfo.setStyleInherit(ctabInfo.isStyleInherit());
        return ctInfo;
    }

    /** Inserts a CrossTab object in a parent object.
      * @param name a parent object identifier;
      * @param ctabInfo information about the CrossTab.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTab(String name, CrossTabInfo ctabInfo) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
            JetObject pane = getObj(name);
			if (pane != null) {
				JetRptDataSet ds = rpt.getReportset().getDataSet(ctabInfo.getDataSet());
                CrosstableInfo info = contains(ctabInfo, ds);
				// Exceptions from building or creating the CrossTab are thrown outside the try
				// below. They reach the caller instead of being passed to I(e).
				JetRptCTCrossTab crossTab = (JetRptCTCrossTab) new CreateCrossTabActionBuilder(info).build().doAction().get(0);
				// A null result is reported as void CrossTab information, and nothing is inserted.
				if (crossTab != null) {
                    try {
                        new InsertOtherObjectActionBuilder(rpt, pane, crossTab, getDefaultIndex(name), 0, 0).build().doAction();

                        convertPixelToUnit(crossTab);

                        String qn = crossTab.getQualifyName();
                        // The CrossTab is registered only after it has been inserted into the
                        // parent pane.
                        this.handles.put(qn, crossTab);
                        createHandles(crossTab, qn);

                        String[] summaryFlds = getHandles(qn, 37);
                        JetObject obj = null;

						// Only special aggregate fields whose function is 0 get the "###.##%"
						// format. Every other field returned by getHandles(qn, 37) keeps the
						// format it was created with.
						for(int idx = 0; idx < summaryFlds.length; idx++){
							obj = getObj(summaryFlds[idx]);
							if((obj instanceof JetRptCTAggSpecialField) && (((JetRptCTAggSpecialField)obj).function.get() == 0)){
								((JetRptCTAggSpecialField)obj).format.set("###.##%");
							}
						}

                        return qn;
                    } catch (Exception e) {
                        I(e);
                    }
                } else {
					setError("insertCrossTab(): void CrossTab information: " + ctabInfo);			
				}
			} else {
				setError("insertCrossTab(): void parent object  handle: " + name);
			}
        } else {
			setError("insertCrossTab(): void parent object  handle: " + name);
		}
        return null;
    }

	/** Converts CTRowColFieldInfo to CTHdFldInfo. */
	private CTHdFldInfo containsKey(CTRowColFieldInfo ctInfo, boolean isColumn){
		CTHdFldInfo hdFldInfo = new CTHdFldInfo(ctInfo.D, isColumn, ctInfo.I);
		hdFldInfo.bgColor = ctInfo.Z;
		hdFldInfo.sortOrder = ctInfo.C;
		hdFldInfo.blColumnName = ctInfo.getBlName();
		return hdFldInfo;
	}

	/** Converts CTAggFieldInfo to CTSumFldInfo. */
	private CTSumFldInfo convertCentimeterToUnit(CTAggFieldInfo crossTabInfo){
		// Z indexes the static array I, so a value outside its bounds throws
		// ArrayIndexOutOfBoundsException. When called from contains(), that ends the conversion
		// loops.
		CTSumFldInfo info = new CTSumFldInfo(crossTabInfo.D, CTAggFieldInfo.I[crossTabInfo.Z], crossTabInfo.F);
		info.blColumnName = crossTabInfo.getBlName();
		return info;
	}

    /** Converts CTSpecialFldInfo to jet.reportLogic.objectInfo.CTSpecialFldInfo. */
    private jet.reportLogic.objectInfo.CTSpecialFldInfo convertInchToUnit(CTSpecialFldInfo special){
        // K is used twice, once as an index into J and once as a plain argument. An out-of-range K
        // throws before the info object is created.
        jet.reportLogic.objectInfo.CTSpecialFldInfo info =
            new jet.reportLogic.objectInfo.CTSpecialFldInfo(special.D, CTSpecialFldInfo.J[special.K], special.F, special.H, special.S, special.G, special.K, special.E, special.A);
        return info;
    }

    /** Inserts a group of CrossTab column fields in an existing CrossTab.
      * @param name a CrossTab object identifier;
      * @param index a group index;
      * @param crossTabClmInfo information about CrossTab column fields.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTabColumns(String name, CTRowColFieldInfo[] crossTabClmInfo, int index) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
            JetObject obj = getObj(name);
			if (obj != null && obj instanceof JetRptCTCrossTab) {
				try {
					// The field infos are converted before any handle is removed, so a conversion
					// failure leaves the CrossTab's handles untouched.
					Vector<CTHdFldInfo> hdFldInfos = new Vector<CTHdFldInfo>(crossTabClmInfo.length);
	                for (int i = 0; i < crossTabClmInfo.length; i++) {
		                hdFldInfos.add(containsKey(crossTabClmInfo[i], true));
	                }


					String qn = ((JetRptCTCrossTab) obj).getQualifyName();
					// The CrossTab's handles are dropped against its old header layout and rebuilt
					// after the insert under the same qualified name.
					handles.remove(qn);
					destroyHandles(((JetContainable) obj), qn);

					// create an action for a CrossTab column fields inserting
	                new InsertCTColumnsBuilder(rpt, obj, hdFldInfos, index).build().doAction();

	                // create a new handle for the changed CrossTab
					handles.put(qn, obj);
					createHandles(((JetContainable) obj), qn);

	                return qn;
                } catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabColumns(): void CrossTab object handle: " + name);
			}
		} else {
			setError("insertCrossTabColumns(): void CrossTab object handle: " + name);
		}
		return null;
    }

    /** Inserts a group of CrossTab row fields in an existing CrossTab.
      * @param name a CrossTab object identifier;
      * @param index a group index;
      * @param crossTabRowInfo information about CrossTab row fields.
      * @return A CrossTab object identifier if successful or <code>null</code> if insert failed.
      * @throws DesignerErrorException */
    public String insertCrossTabRows(String name, CTRowColFieldInfo[] crossTabRowInfo, int index) throws DesignerErrorException {
        clearMsg();
        JetRptReport rpt = C(name);
		if (rpt != null) {
			JetObject obj = getObj(name);
			if (obj != null && obj instanceof JetRptCTCrossTab) {
				try {
					// As with columns, conversion happens first, so handles are only destroyed
					// once the inputs are ready.
					Vector<CTHdFldInfo> hdFldInfos = new Vector<CTHdFldInfo>(crossTabRowInfo.length);
	                for (int i = 0; i < crossTabRowInfo.length; i++) {
		                hdFldInfos.add(containsKey(crossTabRowInfo[i], false));
	                }

					String qn = ((JetRptCTCrossTab) obj).getQualifyName();
					handles.remove(qn);
					destroyHandles(((JetContainable) obj), qn);

					// create an action for a CrossTab row fields inserting
	                new InsertCTRowsBuilder(rpt, obj, hdFldInfos, index).build().doAction();

	                // create a new handle for the changed CrossTab
					handles.put(qn, obj);
					createHandles(((JetContainable) obj), qn);

	                return qn;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabRows(): void CrossTab object handle: " + name);
			}
        } else {
			setError("insertCrossTabRows(): void CrossTab object handle: " + name);
		}

        return null;
    }

}
