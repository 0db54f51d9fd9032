/*
 * Builds and edits a crosstab report object by adding and removing header, aggregate and
 * aggregate-info children on a JetRptCTCrossTab. create lays out a new crosstab, the two remove
 * methods drop a header or an aggregate info together with the children tied to it, and insert
 * adds one row, column or summary to an existing crosstab. All of them go through the
 * package-private factories createDBHeader, createTextHeader, createAggField and aggFunc, each of
 * which adds its object to the panel before optionally naming it.
 */
package jet.api;

import java.util.Vector;

import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetReference;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;

public class CrosstabHandler
{
	public JetRptCTCrossTab create(JetRptDataSource ds, 
							CTRowColFieldInfo[] rowFields,
							CTRowColFieldInfo[] colFields,
							CTAggFieldInfo[] smrFields)
	{
		JetRptCTCrossTab objCrossTab= new JetRptCTCrossTab();
		// Each outer loop starts at -1, a pass that makes no header but yields aggregate cells at
		// depth 0, and cells sit at (i+1, j+1); column headers are made only in the i = -1 pass,
		// so each is made once. With 2 row fields, 1 column field and 3 summaries this gives
		// (2+1)*(1+1)*3 = 18 aggregate fields. A null array counts as empty.
		for(int i=-1;i< (rowFields != null?rowFields.length:0);i++) {
			if(i != -1) {
				CTRowColFieldInfo info= rowFields[i];
				createTextHeader(objCrossTab, i, true, info.I);
				createDBHeader(objCrossTab, i, true, info, ds).height.set(20);
			}			
			for(int j=-1;j< (colFields != null?colFields.length:0);j++) {
				if(i== -1 && j != -1) {
					CTRowColFieldInfo info= colFields[j];
					createTextHeader(objCrossTab, j, false, info.I);
					createDBHeader(objCrossTab, j, false, info, ds).width.set(80);
				}
				for(int k= 0;k< (smrFields != null?smrFields.length:0);k++) {
					CTAggFieldInfo smrInfo= smrFields[k];
					JetRptCTAggField objAgg= createAggField(objCrossTab, i+1, j+1, k, ds, smrInfo.B);
					objAgg.width.set(80);
					objAgg.height.set(20);
					// True only on the first pass of both outer loops, so exactly one aggregate
					// info is made per summary, with index k matching its cells.
					if(i== -1 && j== -1) {						
						aggFunc(objCrossTab, k, smrInfo);
					}
				}
			}
		}        
		// With no row fields no row header exists, so one text header at depth 0 is added; the
		// column case below does the same with a width instead of a height.
		if(rowFields== null || rowFields.length== 0) {
			createTextHeader(objCrossTab, 0, true, "Total1").height.set(20);
		}
		if(colFields== null || colFields.length== 0) {
			createTextHeader(objCrossTab, 0, false, "Total2").width.set(80);
		}		
		return objCrossTab;
	}
	
	/**
	 * Removes a DB header and closes the gap at its depth on the same axis: deeper DB and text
	 * headers move up one level, and the text header at that depth is removed. Aggregate fields
	 * are matched on xdepth for a row header or ydepth for a column header, then removed when
	 * equal or decremented when deeper; for a row header at depth 1, a text header at depth 3
	 * becomes 2.
	 */
	public JetRptCTCrossTab remove(JetRptCTHdDBField objHeader)
	{
		JetRptCTCrossTab pnlCrossTab= (JetRptCTCrossTab) objHeader.getParent();
		boolean isXheader= objHeader.isXheader.get();
		int level= objHeader.depth.get();
		
		pnlCrossTab.remove(objHeader);
						
		Vector children= pnlCrossTab.getChildren();
		int count= children.size();
		// Walks from the end so that, if removing a child shrinks this same Vector, the elements
		// still to be visited keep their positions.
		for(int i= count-1;i>= 0;i--) {
			Object objElement= children.elementAt(i);
			if(objElement instanceof JetRptCTHdDBField && 
					((JetRptCTHdDBField) objElement).isXheader.get() == isXheader) {
				int fldLevel= ((JetRptCTHdDBField) objElement).depth.get();
				if(fldLevel > level) {
					((JetRptCTHdDBField) objElement).depth.set(--fldLevel);
				}
			} else if(objElement instanceof JetRptCTHdTextField && 
					((JetRptCTHdTextField) objElement).isXheader.get() == isXheader) {					
				int txtLevel= ((JetRptCTHdTextField) objElement).depth.get();
				if(txtLevel == level)
				{
					pnlCrossTab.remove((JetObject) objElement);
				}
				else if(txtLevel > level) {
					((JetRptCTHdTextField) objElement).depth.set(--txtLevel);
				}
			} else if(objElement instanceof JetRptCTAggField) {
				JetNumber fldLevel= isXheader ? ((JetRptCTAggField) objElement).xdepth : 
					((JetRptCTAggField) objElement).ydepth;
				int level1= fldLevel.get();
				if(level1 == level)
				{
					pnlCrossTab.remove((JetObject) objElement);
				}
				else if(level1 > level) {
					fldLevel.set(--level1);
				}
			}
		}
		return pnlCrossTab;
	}
	
	/**
	 * Removes the aggregate info and every aggregate field with the same index; other fields keep
	 * their index values.
	 */
	public JetRptCTCrossTab remove(JetRptCTAggInfo objAggInfo)
	{
		JetRptCTCrossTab pnlCrossTab= (JetRptCTCrossTab) objAggInfo.getParent();
		int index= objAggInfo.index.get();
		pnlCrossTab.remove(objAggInfo);
		Vector objChildren= pnlCrossTab.getChildren();
		int count= objChildren.size();
		for(int i= count-1;i>= 0;i--) {
			Object objElement= objChildren.elementAt(i);
			if(objElement instanceof JetRptCTAggField) {
				int nIndex= ((JetRptCTAggField) objElement).index.get();
				if(nIndex== index) {
					pnlCrossTab.remove((JetObject) objElement);
				}
			}
		}
		return pnlCrossTab;
	}
	
	/**
	 * Any of the three infos may be null to skip that step, and the steps run row, then column,
	 * then summary. The FieldInfo arrays are gathered once here and not refreshed, so cells
	 * created by the row step are not shifted by the column step. An out-of-range position is
	 * overwritten in the caller's info object with the current count, which appends at the end.
	 */
	public void insert(JetRptCTCrossTab objCrossTab, 
						CTRowColFieldInfo rowFieldInfo, 
						CTRowColFieldInfo colFieldInfo, 
						CTAggFieldInfo smrFieldInfo){
	    // The cast requires the crosstab's root to be a JetRptReportPanel, and its data source is
	    // bound to each new header and aggregate field.
	    JetRptDataSource ds = ((JetRptReportPanel)JetObject.getRoot(objCrossTab)).getDataSource();
		FieldInfo objFieldInfo = new FieldInfo(objCrossTab);
		
		//adjust the index at each X axis depth
		if(rowFieldInfo != null){
		    if(rowFieldInfo.F >= 0 && rowFieldInfo.F < objFieldInfo.xHeaderDBFields.length){
		        // Walks from the last row down to the insertion position and raises that row's DB
		        // header, text header and aggregate cells by one level; inserting at 1 among 3
		        // rows moves rows 1 and 2 to 2 and 3.
		        for(int i = objFieldInfo.xHeaderDBFields.length-1; i >= rowFieldInfo.F; i--)
		        {
		            objFieldInfo.xHeaderDBFields[i].depth.set(objFieldInfo.xHeaderDBFields[i].depth.get()+1);
		            objFieldInfo.xHeaderTextFields[i].depth.set(objFieldInfo.xHeaderTextFields[i].depth.get()+1);
		            for(int y = objFieldInfo.dbFields.length-1; y >= 0; y--)
		                for(int z = objFieldInfo.aggInfos.length-1; z >= 0; z--)
		                    objFieldInfo.aggFields[i][y][z].xdepth.set(objFieldInfo.aggFields[i][y][z].xdepth.get() + 1);
		        }
		    }
		    else
		        rowFieldInfo.F = objFieldInfo.xHeaderDBFields.length;
		    createDBHeader(objCrossTab, rowFieldInfo.F, true, rowFieldInfo, ds);
		    createTextHeader(objCrossTab, rowFieldInfo.F, true, rowFieldInfo.I);
		    // Adds one cell per existing column and aggregate info. The name built here already
		    // ends in _F_c and createAggField appends the depths again, so info Sum at row 1,
		    // column 0 is named Sum_1_0_1_0.
		    for(int c=objFieldInfo.dbFields.length-1; c >= 0; c--)
		        for(int s=objFieldInfo.aggInfos.length-1; s >= 0; s--)
		            createAggField(objCrossTab, rowFieldInfo.F, c, s, ds, objFieldInfo.aggInfos[s].getInstName() + '_' + rowFieldInfo.F + '_' + c);
		}
		if(colFieldInfo != null){
		    if(colFieldInfo.F >= 0 && colFieldInfo.F < objFieldInfo.dbFields.length){
		        for(int j = objFieldInfo.dbFields.length-1; j >= colFieldInfo.F; j--)
		        {
		            objFieldInfo.dbFields[j].depth.set(objFieldInfo.dbFields[j].depth.get()+1);
		            objFieldInfo.textFields[j].depth.set(objFieldInfo.textFields[j].depth.get()+1);
		            for(int x = objFieldInfo.xHeaderDBFields.length-1; x >= 0; x--)
		                for(int z = objFieldInfo.aggInfos.length-1; z >= 0; z--)
		                    objFieldInfo.aggFields[x][j][z].ydepth.set(objFieldInfo.aggFields[x][j][z].ydepth.get()+1);
		        }
		    }
		    else
		        colFieldInfo.F = objFieldInfo.dbFields.length;
		    createDBHeader(objCrossTab, colFieldInfo.F, false, colFieldInfo, ds);
		    createTextHeader(objCrossTab, colFieldInfo.F, false, colFieldInfo.I);
		    for(int r=objFieldInfo.xHeaderDBFields.length-1; r >= 0; r--)
		        for(int s=objFieldInfo.aggInfos.length-1; s >= 0; s--)
		            createAggField(objCrossTab, r, colFieldInfo.F, s, ds, objFieldInfo.aggInfos[s].getInstName() + '_' + r + '_' + colFieldInfo.F);
		}
		if(smrFieldInfo != null){
		    if(smrFieldInfo.C >= 0 && smrFieldInfo.C < objFieldInfo.aggInfos.length){
		        // Raises the index of each aggregate cell whose index is at or past the insertion
		        // point, across all rows and columns.
		        for(int x = objFieldInfo.xHeaderDBFields.length-1; x >= 0; x--)
		            for(int y = objFieldInfo.dbFields.length-1; y >= 0; y--)
		                for(int z = objFieldInfo.aggInfos.length-1; z >= smrFieldInfo.C; z--)
		                    objFieldInfo.aggFields[x][y][z].index.set(objFieldInfo.aggFields[x][y][z].index.get()+1);
		    }
		    else
		        smrFieldInfo.C = objFieldInfo.aggInfos.length;
		    for(int x = objFieldInfo.xHeaderDBFields.length-1; x >= 0; x--)
		        for(int y = objFieldInfo.dbFields.length-1; y >= 0; y--)
		            createAggField(objCrossTab, x, y, smrFieldInfo.C, ds, objFieldInfo.aggInfos[smrFieldInfo.C].getInstName() + '_' + x + '_' + y);
		    aggFunc(objCrossTab, smrFieldInfo.C, smrFieldInfo);
		}
		
	}
	
	/**
	 * Properties are set before the field is added to the panel, and the name is set afterwards
	 * only when it is non-empty; the background colour is left as it is when the value is null.
	 */
	JetRptCTHdDBField createDBHeader(JetRptCTCrossTab pnlCrossTab, 
									int level,
									boolean isXheader,
									CTRowColFieldInfo fieldInfo,
									JetRptDataSource ds)
	{
		JetRptCTHdDBField field=new JetRptCTHdDBField();
		field.setEditable();
		field.nameToProperty("ColumnName").set(fieldInfo.D);
		field.sortOrder.set(fieldInfo.C);
		field.isXheader.set(isXheader);
		field.depth.set(level);
		if(fieldInfo.Z != null)
			field.bgColor.set(fieldInfo.Z);
		((JetReference)field.nameToProperty("DataSource")).setObject(ds);
		pnlCrossTab.add(field);		
		
		if(fieldInfo.B != null && fieldInfo.B.length() > 0)
		    field.setInstName(fieldInfo.B);
		return field;
	}
	
	JetRptCTHdTextField createTextHeader(JetRptCTCrossTab pnlCrossTab,
										int level, 
										boolean isXheader,
										String name)
	{
		JetRptCTHdTextField field=new JetRptCTHdTextField();
		field.setEditable();
		field.isXheader.set(isXheader);
		field.depth.set(level);
		pnlCrossTab.add(field);
				
		if(name != null && name.length() > 0)
		    field.setInstName(name);
		return field;
	}
	
	JetRptCTAggField createAggField(JetRptCTCrossTab pnlCrossTab, 
						int xIndex,
						int yIndex,
						int index,
						JetRptDataSource ds,
						String name)
	{
		JetRptCTAggField field=new JetRptCTAggField();
		field.setEditable();
		field.xdepth.set(xIndex );
		field.ydepth.set(yIndex );
		field.index.set(index);
		((JetReference)field.nameToProperty("DataSource")).setObject(ds);
		pnlCrossTab.add(field);
		
		if(name != null && name.length() > 0)
		    field.setInstName(name + '_' + xIndex + '_' + yIndex);
		return field;
	}
	
	JetRptCTAggInfo aggFunc(JetRptCTCrossTab pnlCrossTab,int index, 
								CTAggFieldInfo smrInfo)
	{		
		JetRptCTAggInfo info=new JetRptCTAggInfo();
		info.setEditable();
		// The function value is looked up in the static array CTAggFieldInfo.I at position
		// smrInfo.Z, so an out-of-range value throws ArrayIndexOutOfBoundsException.
		info.aggFunc.set(CTAggFieldInfo.I[smrInfo.Z]);
		info.field.set(smrInfo.D);
		info.index.set(index);
		pnlCrossTab.add(info);
		
		if(smrInfo.B != null && smrInfo.B.length() > 0)
		    info.setInstName(smrInfo.B);
		return info;
	}	
}
