package jet.api;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AppendTabulaColumnBuilder;
import jet.reportLogic.builder.AppendTabulaRowBuilder;
import jet.reportLogic.builder.ChangeTabulaCellWidthBuilder;
import jet.reportLogic.builder.ChangeTabulaTotalHeightBuider;
import jet.reportLogic.builder.ChangeTabulaTotalWidthBuilder;
import jet.reportLogic.builder.CreateTabulaActionBuilder;
import jet.reportLogic.builder.InsertCTAggregationsBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.MoveCTAggregationsBuilder;
import jet.reportLogic.builder.MoveCTColumnsBuilder;
import jet.reportLogic.builder.MoveCTRowsBuilder;
import jet.reportLogic.builder.PivotCrossTabActionBuilder;
import jet.reportLogic.builder.RemoveCTAggregationsBuilder;
import jet.reportLogic.builder.RemoveCTColumnsBuilder;
import jet.reportLogic.builder.RemoveCTRowsBuilder;
import jet.reportLogic.builder.ResizeTabulaBuilder;
import jet.reportLogic.builder.SetCTAggFieldHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetCTAggTitleHeightBuilder;
import jet.reportLogic.builder.SetCTAggTitleWidthBuilder;
import jet.reportLogic.builder.SetCTClmheaderDBFieldHeightBuilder;
import jet.reportLogic.builder.SetCTRowHeaderDBFieldWidthBuilder;
import jet.reportset.JetRptReport;

/**
 * Handles are re-registered under the qualified name read before each action, so the handle a
 * caller holds keeps working after the change.
 */
public class Designer extends API {

	/**
	 * Inserts the given aggregations at index in the crosstab named by handle. Returns the
	 * crosstab's qualified name, or null if the handle does not resolve to a crosstab or the
	 * action fails.
	 */
	public String insertCrossTabAggregations(String handle, CTAggFieldInfo[] ctAggFields, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					// A null ctAggFields fails here inside the try, so the method returns null
					// instead of propagating.
					Vector ctAggs = new Vector(ctAggFields.length);
					for (int i = 0; i < ctAggFields.length; i++) {
						// Each field goes through convertCentimeterToUnit first, so a conversion
						// failure ends the call before any handle is removed.
						CTSumFldInfo element = convertCentimeterToUnit(ctAggFields[i]);
						ctAggs.add(element);
					}
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					// The crosstab's handle and its children's handles are dropped before the
					// builder runs. They are rebuilt afterwards from the structure the action
					// leaves behind. If the builder throws, the re-registration below is skipped
					// and the handles stay removed.
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new InsertCTAggregationsBuilder(report, jetObj, ctAggs, index)
										.build()
										.doAction();
					
					// Registered again under the same qualifyName read before the action, so the
					// returned string equals the caller's existing handle.
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	/**
	 * Moves the aggregations at indexes to position index. It follows the same handle teardown and
	 * rebuild order as insertCrossTabAggregations.
	 */
	public String moveCrossTabAggregations(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTAggregationsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("moveCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("moveCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	public String moveCrossTabRows(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTRowsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabRows(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabRows(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	public String moveCrossTabColumns(String handle, int[] indexes, int index) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetContainable) jetObj, qualifyName);
					
					new MoveCTColumnsBuilder(report, jetObj, indexes, index)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return qualifyName;
				} catch (Exception e) {
					I(e);
				}
			} else {
				setError("insertCrossTabColumns(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("insertCrossTabColumns(): void CrossTab object handle: " + handle);
		}
		return null;
	}
	
	/**
	 * Returns true once the columns at indexes are removed, and false for a bad handle or a failed
	 * action. The two cases are told apart only by the message set.
	 */
	public boolean deleteCrossTabColumns(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTColumnsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabColumns(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabColumns(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean deleteCrossTabRows(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTRowsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabRows(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabRows(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean deleteCrossTabAggregations(String handle, int[] indexes) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new RemoveCTAggregationsBuilder(report, jetObj, indexes)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetRptCTCrossTab) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("deleteCrossTabAggregations(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("deleteCrossTabAggregations(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Size setters below pass the value through columnTotalOnLeft and leave the registered handles
	 * as they are. Only the structural actions tear handles down and rebuild them.
	 */
	public boolean setCTColHeaderHeight(String handle, int index, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTClmheaderDBFieldHeightBuilder(report, jetObj, index, columnTotalOnLeft(height))
											.build()
											.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTRowHeaderWidth(String handle, int index, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTRowHeaderDBFieldWidthBuilder(report, jetObj, index, columnTotalOnLeft(width))
											.build()
											.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTRowHeaderWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTColHeaderHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}

	public boolean setCTAggTitleHeight(String handle, int index, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggTitleHeightBuilder(report, jetObj, index, columnTotalOnLeft(height))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggTitleHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggTitleHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggTitleWidth(String handle, int index, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggTitleWidthBuilder(report, jetObj, index, columnTotalOnLeft(width))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggTitleWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggTitleWidth(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggFieldHeight(String handle, int rowIndex, int colIndex, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggFieldHeightBuilder(report, jetObj, rowIndex, colIndex, columnTotalOnLeft(height))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggFieldHeight(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggFieldHeight(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	public boolean setCTAggFieldWidth(String handle, int rowIndex, int colIndex, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					new SetCTAggFieldWidthBuilder(report, jetObj, rowIndex, colIndex, columnTotalOnLeft(width))
							.build()
							.doAction();
					return true;
				} catch (Exception e) {
					I(e);
				} 
			} else {
				setError("setCTAggFieldWidth(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("setCTAggFieldWidth(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Swaps the crosstab's layout and rebuilds its handles under the unchanged qualified name.
	 */
	public boolean pivotCrossTab(String handle) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && jetObj instanceof JetRptCTCrossTab) {
				try {
					String qualifyName = ((JetRptCTCrossTab) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptCTCrossTab) jetObj, qualifyName);
					
					new PivotCrossTabActionBuilder(report, jetObj)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					// Unlike the other crosstab methods, a failure here is also rethrown as
					// DesignerErrorException. A false return therefore means only that the handle
					// did not resolve.
					throw new DesignerErrorException(e);
				}
			} else {
				setError("pivotCrossTab(): void CrossTab object handle: " + handle);
			}
		} else {
			setError("pivotCrossTab(): void CrossTab object handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Creates a numRows by numCols tabular, inserts it into the object named by parentHandle and
	 * returns the new tabular's handle.
	 */
	public String insertTabular(String parentHandle, String tabularName, int numRows, int numCols) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(parentHandle);
		if (report != null) {
			JetObject obj = getObj(parentHandle);
			if (obj != null) {
				// This is built outside the try, so a failure while creating the tabular
				// propagates as thrown rather than wrapped in DesignerErrorException. The first
				// element of the action's result is taken as the new tabular.
				JetRptTabular tabular = (JetRptTabular) new CreateTabulaActionBuilder(numRows, numCols)
							.build()
							.doAction()
							.get(0);
				
				try {
					// A null or empty name keeps whatever name the builder assigned.
					if (tabularName != null && tabularName.length() > 0)
						tabular.setInstName(tabularName);
					new InsertOtherObjectActionBuilder(report, obj, tabular, getDefaultIndex(parentHandle), 0, 0)
												.build()
												.doAction();
					
					// Read after setInstName and the insert, so the returned handle carries the
					// chosen name.
					String handle = tabular.getQualifyName();
					// A freshly created tabular has no earlier handle, so nothing is removed
					// before registering it.
					handles.put(handle, tabular);
					this.createHandles(tabular, handle);	
					return handle;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("insertTabular(): void parent handle: " + parentHandle);
			}
		} else {
			setError("insertTabular(): void parent handle: " + parentHandle);
		}
		return null;
	}
	
	/**
	 * Resizes the tabular by the given type. Failures are rethrown as DesignerErrorException, as
	 * in all the tabular methods.
	 */
	public boolean resizeTabular(String handle, int type, double width, double height, boolean fitIn) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			// Going through Object lets this check and the casts below compile whatever the static
			// relation between JetObject and JetRptTabular is.
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ResizeTabulaBuilder(report, jetObj, type, width, height, fitIn)
										.build()
										.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("resizeTabular(): void tabular handle: " + handle);
			}
		} else {
			setError("resizeTabular(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean appendTabularColumn(String handle) throws DesignerErrorException{
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					// The tabular's handles are torn down before the column is appended and
					// recreated afterwards, in the same order as the crosstab structural actions.
					String qualifyName = ((JetRptTabular) (Object) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptTabular) (Object) jetObj, qualifyName);
					
					new AppendTabulaColumnBuilder(report, jetObj)
										.build()
										.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("appendTabularColumn(): void tabular handle: " + handle);
			}
		} else {
			setError("appendTabularColumn(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean appendTabularRow(String handle) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					String qualifyName = ((JetRptTabular) (Object) jetObj).getQualifyName();
					handles.remove(qualifyName);
					this.destroyHandles((JetRptTabular) (Object) jetObj, qualifyName);
					
					new AppendTabulaRowBuilder(report, jetObj)
														.build()
														.doAction();
					
					handles.put(qualifyName, jetObj);
					this.createHandles((JetContainable) jetObj, qualifyName);	
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("appendTabularRow(): void tabular handle: " + handle);
			}
		} else {
			setError("appendTabulaRow(): void tabular handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Only the width value reaches the builder, after columnTotalOnLeft. Handles are left in
	 * place.
	 */
	public boolean changeTabularWidth(String handle, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ChangeTabulaTotalWidthBuilder(report, jetObj, columnTotalOnLeft(width))
														.build()
														.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("changeTabularWidth(): void tabular handle: " + handle);
			}
		} else {
			setError("changeTabularWidth(): void tabular handle: " + handle);
		}
		return false;
	}
	
	public boolean changeTabularHeight(String handle, double height) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(handle);
		if (report != null) {
			JetObject jetObj = getObj(handle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				try {
					new ChangeTabulaTotalHeightBuider(report, jetObj, columnTotalOnLeft(height))
														.build()
														.doAction();
					return true;
				} catch (Exception e) {
					I(e);
					throw new DesignerErrorException(e);
				}
			} else {
				setError("changeTabularHeight(): void tabular handle: " + handle);
			}
		} else {
			setError("changeTabularHeight(): void tabular handle: " + handle);
		}
		return false;
	}
	
	/**
	 * Both handles must resolve: the first to a tabular, the second to a tabular cell.
	 */
	public boolean changeTabularCellWidth(String tabularHandle, String cellHandle, double width) throws DesignerErrorException {
		clearMsg();
		JetRptReport report = C(tabularHandle);
		if (report != null) {
			JetObject jetObj = getObj(tabularHandle);
			if (jetObj != null && (Object) jetObj instanceof JetRptTabular) {
				JetObject cellObj = getObj(cellHandle);
				// The tabular handle is checked first, so when both handles are bad the tabular
				// error is the one reported.
				if (cellObj != null && (Object) cellObj instanceof JetRptTabularCell) {
					try {
						JetRptTabularCell cell = (JetRptTabularCell) (Object) cellObj;
						// The builder receives the cell's tabular id, not the cell object itself.
						new ChangeTabulaCellWidthBuilder(report, jetObj, cell.getTabularCellId(), columnTotalOnLeft(width))
															.build()
															.doAction();
						return true;
					} catch (Exception e) {
						I(e);
						throw new DesignerErrorException(e);
					}
				} else {
					setError("changeTabularCellWidth(): void cell handle: " + cellHandle);
				}
			} else {
				setError("changeTabularCellWidth(): void tabular handle: " + tabularHandle);
			}
		} else {
			setError("changeTabularCellWidth(): void tabular handle: " + tabularHandle);
		}
		return false;
	}
}
