package jet.api;
import java.util.ArrayList;
import java.util.Vector;
import jet.JResource;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptColumn;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMediaField;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTable;
import jet.report.JetRptTextObject;
import jet.reportLogic.service.ActionManager;
import jet.universe.JetUResourceEntity;

public class Designer extends API
{
	/**
	 * Width given to every new group header and footer. Being static, it is shared by all Designer
	 * instances and starts at 0.
	 */
	protected static int pw = 0;
    String B;
	
	/**
	 * Chart types that may be used in a combination chart.
	 */
	static final String[] GetCurrentUniverse={"2DBarSideBySide","2DBarStack","2DBarPercent","2DBenchSideBySide","2DBenchStack",
	"2DBenchPercent","2DLineArray","2DLineStack","2DLinePercent","2DAreaStack",
	"2DAreaPercent","2DAreaArray"};
	
    private ActionManager Save;
	private String addDatabase;	
	
	/**
	* Insert an element into the container with the given handle.<br>
	* The types 0 and 1 can not be inserted this way.
	* @param handle the handle of the container
	* @param type the element type
	* @param instName the instance name of the element
	* @param mapping the mapping name of the element
	* @return the handle of the new element. If there is an error occurred, null will be returned.
	*/
	public String insertCry(String handle, int type, String instName, String mapping){
		this.clearMsg();
		// Types 0 and 1 are refused before any lookup, so D[type] is read here only at index 0 or
		// 1.
		if(type==0||type==1){
			setError("insert(\""+handle+"\","+type+",\""+instName+ "\","+ mapping+"\"): The "+D[type]+" can not be inserted into "+handle+".");
			return null;
		}
		
		Object box=null;
		JetObject obj = (JetObject) handles.get(handle);
		if(obj!=null) {
			if(obj instanceof JetContainable){
				switch(type){
					case 2:
						// A group may only be nested in a page or another group. Otherwise the
						// error is set and box stays null, so nothing is inserted.
						if(obj instanceof JetRptPagePanel || obj instanceof JetRptGroupPanel){
							box=new JetRptGroupPanel();
							((JetRptGroupPanel)box).setEditable();
							((JetRptGroupPanel)box).groupBy.set(mapping);
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\"): Cannot insert group into "+handle+", because of the "+handle+" is not a page or group instance.");
							break;
						}
						// Only detail and group panels move under the new group. Other children,
						// such as page headers and footers, stay where they are. Their handles are
						// dropped before the move and are registered again by createHandles once
						// the group itself has a handle.
						Vector group_child=((JetContainable)obj).getChildren();
						//move all the old children to the new panel.
						for(int i=0;i<group_child.size();i++){
							JetObject elem=(JetObject)group_child.elementAt(i);
							if( elem instanceof JetRptDetailPanel || elem instanceof JetRptGroupPanel){
								String newhandle=elem.getQualifyName();
								handles.remove(newhandle);
								destroyHandles((JetContainable)elem,newhandle);
								((JetContainable)obj).remove(elem);
								((JetContainable)box).add(elem);
							}
						}
						//add group header panel and group footer panel
						JetObject jrgroupHead=new JetRptGroupHeaderPanel();
						((JetRptSection)jrgroupHead).setEditable();
						((JetRptSection)jrgroupHead).width.set(pw);
						jrgroupHead.setInstName("GroupHeader");
						((JetContainable)box).add(jrgroupHead);
						JetObject jrgroupFoot=new JetRptGroupFooterPanel();
						((JetRptSection)jrgroupFoot).setEditable();
						((JetRptSection)jrgroupFoot).width.set(pw);
						jrgroupFoot.setInstName("GroupFooter");
						((JetContainable)box).add(jrgroupFoot);
						break;
					// These types take no mapping through this method; the error is set and null
					// is returned.
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Insert "+D[type]+" unnecessary mapping name.");
						break;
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
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Insert "+D[type]+" unnecessary mapping name.");
						break;
					// Media columns of the report's data source become media fields. Any other
					// mapping, including one the universe does not return, becomes a DB field with
					// a format from getFormat. For a container that is neither a section nor a
					// text object, no error is set and null is returned.
					case 11:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							// The root of obj is cast to JetRptReportPanel, so any other root type
							// throws ClassCastException.
							JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource();
							JetUResourceEntity columnDef=dataSource.getUniverse().getResourceByName(dataSource.sourceName.get(),dataSource.uQueryName.get(),mapping);
							if(columnDef!=null&&columnDef.isMediaField()){
								box=new JetRptMediaField();
								((JetRptMediaField)box).setEditable();
								((JetRptMediaField)box).columnName.set(mapping);
							}else{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
						}
						break;
					// The DB field is built only when Z(getDBFields(handle), mapping) holds;
					// otherwise an error is set.
					case 12:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							if(Z(getDBFields(handle), mapping))
							{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
							else {
								setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal mapping name of parameter.");
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert parameter into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 13:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							JetRptDataSource dataSource = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource();
							JetUResourceEntity columnDef=dataSource.getUniverse().getResourceByName(dataSource.sourceName.get(),dataSource.uQueryName.get(),mapping);
							if(columnDef!=null&&columnDef.isMediaField()){
								box=new JetRptMediaField();
								((JetRptMediaField)box).setEditable();
								((JetRptMediaField)box).columnName.set(mapping);
							}else{
								box=new JetRptDBField();
								((JetRptDBField)box).setEditable();
								((JetRptDBField)box).columnName.set(mapping);
								((JetRptDBField)box).format.set(getFormat(obj,mapping));
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert formula into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 14:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							if(obj instanceof JetRptPageHeaderPanel ||obj instanceof JetRptPageFooterPanel){
								setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): "+JResource.getMessage("RPT_CANNOT_INS_AGG")+' '+handle+'.');
							}
							box=new JetRptDBField();
							((JetRptDBField)box).setEditable();
							((JetRptDBField)box).columnName.set(mapping);
							((JetRptDBField)box).format.set(getFormat(obj,mapping));
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert summary into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 15:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptParameterField();
							((JetRptParameterField)box).setEditable();
							((JetRptParameterField)box).param.set(mapping);
							((JetRptParameterField)box).format.set(getFormat(obj,mapping));
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert parameter into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					// Columns go only into tables.
					case 56:
						if(obj instanceof JetRptTable){
							box=new JetRptColumn();
							((JetObject)box).setEditable();
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert column into "+handle+", because of the ["+handle+"] is not a table instance.");
						}
						break;
					case 57:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptMediaField();
							((JetRptMediaField)box).setEditable();
							((JetRptMediaField)box).columnName.set(mapping);
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert database field into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					case 60:
						if(obj instanceof JetRptSection || obj instanceof JetRptTextObject){
							box=new JetRptBarcode();
							((JetRptBarcode)box).setEditable();
							if(Z(getDBFields(handle), mapping)){
								((JetRptDBField)box).columnName.set(mapping);
							}
						}else{
							setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Cannot insert barcode field into "+handle+", because of the "+handle+" is not a section or text object.");
						}
						break;
					default:
						setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal class type.");
						break;
				}
			}else{
				setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): The "+handle+" is not a container.");
			}//end if JetContainable
		}else{
			setError("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): Illegal handle "+handle+'.');
		}//end if obj
		
		if(box!=null){
			// an instance name that already exists in the container is dropped
			if(I((JetContainable)obj, instName)){
				I("insert(\""+handle+"\","+type+",\""+instName+ "\",\""+ mapping+"\"): The "+instName+" has existed in "+handle+'.');
				instName = null;
			}

			if(instName!=null&&instName.length()>0){
				((JetObject)box).setInstName(instName);
			}
			// Sections take the new element at index 0, in front of existing children; other
			// containers append it.
			if(obj instanceof JetRptSection){
				((JetRptSection)obj).add((JetObject)box,0);
			}else{
				((JetContainable)obj).add((JetObject)box);
			}

			// The handle is read only after the name is set and the element is added. It is the
			// key stored in handles and the value returned to the caller.
			String boxHandle= (((JetObject)box).getQualifyName());
			handles.put(boxHandle,box);
			if(box instanceof JetRptGroupPanel){
				// A new group panel already holds the moved children and its header and footer, so
				// all of them get handles here.
				createHandles((JetContainable)box,boxHandle);
			}
			if(box instanceof JRObjectTemplate){
				((JRObjectTemplate)handles.get(boxHandle)).afterInit();
			}
			// A new table column gets a field for mapping in its first section, made through a
			// nested insert of type 11. refers points at that field only when the nested insert
			// returned a handle. The table size is adjusted even when the column has no sections.
			if(obj instanceof JetRptTable&&box instanceof JetRptColumn){
				// put a field for the mapping into the first section of the new column
				String[] secs=getSections(boxHandle,true,9);
				if(secs.length>0){
					String secHandle=this.insert(secs[0],11,null,mapping);
					if(secHandle!=null){
						((JetRptColumn)box).refers.set(getObj(secHandle));
					}
					((JetRptColumn)box).refers.get();
				}
				((JetRptTable)obj).adjustSize();
			}
			return boxHandle;
		}else{
			return null;
		}
	}

	/**
	* Insert a chart built from the legend info into the chart platform with the given handle.
	* @return the handle of the new object, or null if the handle is not a chart platform or the info is null.
	*/
	public String insert(String holderHandle, ChartLegendInfo lInfo, String instanceName){
         JetObject jro = null;

         jro = (JetObject) handles.get(holderHandle);

         // Returns null without setting an error when the holder is missing, is not a chart
         // platform, or lInfo is null. The new chart's children are registered under its handle as
         // well.
         if(jro != null && jro instanceof JetRptChartPlatform && lInfo != null){
        	 ChartHandler handler = new ChartHandler();
                JetObject jrochart = handler.I((JetRptChartPlatform) jro, lInfo, instanceName);
                String boxHandle= (jrochart.getQualifyName());
                 handles.put(boxHandle,jrochart);
                 createHandles((JetContainable)jrochart,boxHandle);

                 return boxHandle;
         }

         return null;
	}
	
	/**
	* Insert a combination chart made of two chart types into a report.
	* @param handle the handle of the report or group header/footer to hold the chart
	* @param instName the instance name of the chart
	* @param type1 the first chart type, one of the permitted combination types
	* @param type2 the second chart type, one of the permitted combination types
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	public String insert(String handle,String instName,String mapping,int type1,int type2,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		String errorMsg = null;

		this.clearMsg();

		// Both types are checked before reporting. When both are illegal, only the message for
		// type2 survives, since it is written last.
		if (!isPermittedComboType(type1)) {
			errorMsg = "Illegal chart type1 " + String.valueOf(type1) ;
		} 
		if (!isPermittedComboType(type2)) {
			errorMsg = "Illegal chart type2 " + String.valueOf(type2) ;
		} 

		if (errorMsg != null) {
			// The error message lists every permitted combination type, joined by ", " and ended
			// with ".".
			String temp = GetCurrentUniverse[0];
			for (int i=1; i<GetCurrentUniverse.length;i++) {
				temp = temp + ", " + GetCurrentUniverse[i];
			}
			temp = temp + ".";
			setError("insert chart: " + errorMsg +
					 ". The type must be one of the " + temp + ".") ;
			return null;
		}

		// Only the first entry of each mapped list is used, so each permitted type stands for a
		// single chart type here.
		int chartType1 = ((Integer)mapChartType(type1).get(0)).intValue();
		int chartType2 = ((Integer)mapChartType(type2).get(0)).intValue();

		return Save(handle, instName, mapping, true, chartType1, chartType2, byGroup, 
						groupName1, groupName2, calcField, chartLI, chartLabLI) ;
	}

	/**
	* Insert a chart into a report.
	* @param handle the handle of the report or group header/footer to hold the chart
	* @param instName the instance name of the chart
	* @param type the chart type
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	public String insert(String handle,String instName,String mapping,int type,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		ArrayList typesRetStr=mapChartType(type);
		
		// mapChartType yields one entry for a plain chart and two for a combination, and the
		// second entry becomes type2. Null or empty means the type is unknown, and the error lists
		// every name in F, for example "A, B, C.".
		if(typesRetStr!=null&&typesRetStr.size()!=0)
		{
			int type1=-1,type2=-1;
			boolean isCombination=false;
			if(typesRetStr.size()==1)
			{
				type1=((Integer)typesRetStr.get(0)).intValue();
			}
			else
			{
				type1=((Integer)typesRetStr.get(0)).intValue();
				type2=((Integer)typesRetStr.get(1)).intValue();
				isCombination=true;
			}
			return Save(handle, instName, mapping, isCombination, type1, type2, byGroup, groupName1, groupName2, calcField, chartLI, chartLabLI) ;
		}else
		{
			String temp=F[0];
			for(int i=1;i<F.length;i++)
			temp=temp+", "+F[i];
			temp = temp + ".";
			setError("insert chart: Illegal chart type " + type + ". The type must be one of the "+temp +" that have been defined in the Designer.");
			return null;
		}
	}
	
	/**
	* Checks the groups and aggregate fields and puts the chart into the report or group header/footer.
	* @return the handle of the chart. If there is an error occurred, null will be returned.
	*/	
	private String Save(String handle,String instName,String mapping,boolean isCombination,int type1, int type2,boolean byGroup,String groupName1,String groupName2,String[] calcField,ChartLegendInfo chartLI,ChartLabelInfo chartLabLI){
		String boxHandle=null;
		JetObject obj = null;
		// An empty second group is treated like a missing one, so the single-group path and the
		// no-swap branch below apply.
		if( groupName2!=null&&groupName2.length()==0) groupName2=null;

		obj = (JetObject) handles.get(handle);
		if(obj!=null) {
			// Charts may only go into report or group header and footer panels.
			if(obj instanceof JetRptReportHeaderPanel || obj instanceof JetRptReportFooterPanel || obj instanceof JetRptGroupHeaderPanel || obj instanceof JetRptGroupFooterPanel){
				ChartHandler handler = null;
				boolean flag = false;

				if (byGroup) {
					// With byGroup, every calcField entry must pass the summary check, and the
					// loop stops at the first failure. An empty calcField leaves flag false, so
					// the call is rejected as an illegal aggregate.
					for (int i=0; i< calcField.length; ++i) {
						if (!(flag=Z(getSummaries(handle), calcField[i])))
							break ;
					}
				}

				if(byGroup && !flag){
					this.setError("insert chart: Illlegal aggregate function mapping name "+ calcField +'.');
				}else if(byGroup) {//common group chart
					//check groupname1
					if(groupName1!=null&&groupName1.length()!=0&&!groupName1.equalsIgnoreCase("report")){
						if (Z(getDBFields(handle), groupName1)
								|| Z(getFormulae(handle), groupName1))
						{
							if (groupName2!=null&&groupName2.equalsIgnoreCase("report")){
								this.setError("insert chart: The parameter group2 can not be report.");
							}else if(groupName2==null){
								// With a single group, each calcField must pass addDatabase for
								// groupName1. With two groups, each is checked against groupName2
								// instead.
								if (I(obj, groupName1, groupName2)) {
									for (int i=0; i<calcField.length; ++i) {
										if (addDatabase(handle, groupName1, calcField[i])) {
											flag = true;
										} else {
											flag = false;
											break ;
										}
									}
									if (flag) {
										handler = new ChartHandler();
									} else {
										this.setError("insert chart: "+calcField+" is not a aggregate function grouped by "+groupName1+'.');
									}
								}
								else
									this.setError("insert chart: The " + groupName1+" is not a group of "+ handle+'.');
							}else if(Z(getDBFields(handle), groupName2)
									||Z(getFormulae(handle), groupName2)){
								if (I(obj, groupName1, groupName2)) {
									for (int i=0; i<calcField.length; ++i) {
										if (addDatabase(handle, groupName2, calcField[i])) {
											flag = true;
										} else {
											flag = false;
											break;
										}
									}
									if (flag) {
										handler = new ChartHandler();
									} else {
										this.setError("insert chart: The "+calcField+" is not a aggregate function grouped by "+groupName2+'.');
									}
								}
								else 
									this.setError("insert chart: The " + groupName1+" is not a group of "+ handle+" or "+groupName2+" is not a group of "+groupName1+'.');
							}else{
								this.setError("insert chart: Illegal mapping name "+groupName2+'.');
							}
						}
					}else{
						this.setError("insert chart: The parameter group1 can not be null, blank or report.");
					}
				} else {
					// Without byGroup, group1 is still required and must name a DB field or
					// formula of the container.
					if (groupName1!=null&&groupName1.length()!=0) {
						if (Z(getDBFields(handle), groupName1)
								|| Z(getFormulae(handle), groupName1)) {
							handler = new ChartHandler();
						}
						else 
							this.setError("insert chart: Invalid group1 name.");
					} else
						this.setError("insert chart: The parameter group1 can not be null, blank or report.");
				}
				// with a second group given, the two groups change places
				String chartGroup1;
				String chartGroup2;
				if(groupName2==null){
					chartGroup1=groupName1;
					chartGroup2=groupName2;
				}else{
					chartGroup1=groupName2;
					chartGroup2=groupName1;
				}

				// handler is set only when every check above passed; otherwise nothing is added
				// and null is returned.
				if (handler != null) {
					JetRptChartPlatform chtplatform=null;
					// Without label info, mapping and legend info are passed as null too, so the
					// legend only takes effect together with label info.
					if(chartLabLI!=null)
						chtplatform=handler.create(this.B(obj.getQualifyName()).getDataSource(),mapping,isCombination,type1,type2,chartGroup1,chartGroup2,calcField,chartLI,chartLabLI,byGroup);
					else
						chtplatform=handler.create(this.B(obj.getQualifyName()).getDataSource(),(String)null,isCombination,type1,type2,chartGroup1,chartGroup2,calcField,(ChartLegendInfo)null,(ChartLabelInfo)null,byGroup);
					((JetContainable)obj).add(chtplatform);
					// an instance name that already exists in the container is dropped
					if (I((JetContainable) obj, instName)) {
						I("insert chart: The " + instName + " has existed in " + handle + '.');
						instName = null;
					}
					if (instName != null && instName.length() > 0) {
						chtplatform.setInstName(instName);
					}

					boxHandle = chtplatform.getQualifyName();
					handles.put(boxHandle, chtplatform);

					this.createHandles((JetContainable) chtplatform, boxHandle);

					return boxHandle;
				}
			}else{
				setError("insert chart: The chart can not be put into the "+handle+'.'+" Because  it only can be put in the header/footer of report or group.");
			}
		}else{
			this.setError("insert chart: Illegal handle "+handle+'.');
		}//if obj
		return null;
	}
    
    
}
