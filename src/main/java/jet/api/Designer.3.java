package jet.api;

import com.jinfonet.util.loader.DynamicClassManager;
import jet.ReportEnv;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArcShape;
import jet.report.JetRptBarcode;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptColumn;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptCompFooterPanel;
import jet.report.JetRptCompGroupFooterPanel;
import jet.report.JetRptCompGroupHeaderPanel;
import jet.report.JetRptCompHeaderPanel;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGTBox;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptLine;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptPicture;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptRoundBoxShape;
import jet.report.JetRptSection;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.JetRptTextObject;
import jet.udo.UDOManager;

public class Designer extends API
{
	/**
	 * Static, so one value is shared by all Designer instances. It starts at 0, and insert copies
	 * it into the width of each plain header, footer and detail section it creates.
	 */
	protected static int pw = 0;
	private String SaveNoParseFml;
	
	/**
	*	Insert an object of the given type into the container object with the given handle.<br>
	*	All the properties are default except the instance's name.
	*	@param handle (String) container object's handle.<br>.
	*	@param type (int) type indicating which kind of object will be inserted.<br>
	*	@param instName (String) the instance name of the new object.<br>
	*	@return the new object's qualify name, in case of error, return null.	
	*/
	public String insert(String handle, int type, String instName)
	{	
		clearMsg();
		
		// Types 0 and 1 can never be children, so they are refused before the handle is looked up.
		if(type == 0 || type == 1)
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+D[type]+" can not insert any parent.");
			return null;
		}
		
		JetObject jo = (JetObject)handles.get(handle);
		
		if(jo == null)
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Illegal handle "+handle+".");
			return null;
		}
		
		if(!(jo instanceof JetContainable))
		{
			setError("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+handle+" is not a container.");
			return null;
		}
		
		// J stays null on every rejected path. The code after the switch inserts only when a case
		// built an object, so each failure returns null with the message left by setError.
		JetObject J = null;
		switch(type)
		{			
			case 10:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert label into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;					
				}
				J = new JetRptTextField();
				J.setEditable();
				break;	
			case 16:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert image into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptPicture();
				J.setEditable();
				break;
			case 31:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert text object into "+handle+
						", because of the ["+handle+"] is not a section instance.");
					break;
				}
				J = new JetRptTextObject();
				J.setEditable();
				break;
			case 60:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert barcode into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptBarcode();
				J.setEditable();
				break;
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
			case 61:
				if(!(jo instanceof JetRptSection || jo instanceof JetRptTextObject))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert special field into "+handle+
						", because of the ["+handle+"] is not a section or text object.");
					break;
				}
				J = new JetRptSystemField();
				J.setEditable();
				// Types 17 to 30 map to field types 1 to 14 by type-17+1, so type 20 gives 4. Type
				// 61 maps to 16, so 15 is never set here. The format is still looked up by the
				// original type, not the mapped one.
				if(type == 61)
					((JetRptSystemField)J).fieldType.set(new Integer(16));
				else
					((JetRptSystemField)J).fieldType.set(new Integer(type-17+1));					
				((JetRptSystemField)J).format.set(getSystemFieldFormat(type));
				break;
			case 11:
			case 13:
			case 14:
			case 15:
				// These types are refused because they need a parameter mapping name, which this
				// three-argument form does not take.
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Insert "+D[type]+" need parameter mapping name.");
				break;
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
				// Types 32 to 41 are never inserted through this method.
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot use this method to insert "+D[type]+'.');
				break;
			case 42:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-report into "+handle+
						", because of the ["+handle+"] is not a section instance.");
					break;
				}
				J = new JetRptSubReport();
				J.setEditable();
				break;
			case 43:
				// Sub-links, parameter links and return values can only be children of a
				// sub-report.
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-link into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptSubLink();
				J.setEditable();
				break;
			case 44:
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-parameter-link into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptParamLink();
				J.setEditable();
				break;
			case 45:
				if(!(jo instanceof JetRptSubReport))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert sub-return-value into "+handle+
						", because of the ["+handle+"] is not a sub-report instance.");
					break;
				}
				J = new JetRptSubReturnValue();
				J.setEditable();
				break;
			case 52:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JHyperlink into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				try{
					// On each such insert the UDO registry is read again from udo.ini under
					// ReportEnv.libPath, and the template class is loaded by name. Any exception
					// in these steps is turned into an error message instead of propagating.
					UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");
					J = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JHyperLink").getTemplate()).newInstance();
					J.setEditable();
					((JRObjectTemplate)J).setUDOName("JHyperLink");
				}catch(Exception ex){
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JHyperlink into "+handle+":\n"+ex);
				}
				break;
			case 53:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JBrowser into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				try{
					UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");
					J = (JRObjectTemplate)DynamicClassManager.getInstance().getClass(UDOManager.getUDO("JBrowser").getTemplate()).newInstance();
					J.setEditable();
					((JRObjectTemplate)J).setUDOName("JBrowser");
				}catch(Exception ex){
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert JBrowser into "+handle+":\n"+ex);
				}
				break;
			case 46:
				// Lines and shapes go into the report panel itself, not into a section.
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert line into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptLine();
				J.setEditable();
				break;
			case 47:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert box into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptGTBox();
				J.setEditable();
				break;
			case 48:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert round box into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptRoundBoxShape();
				J.setEditable();
				break;
			case 49:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert oval into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptOvalShape();
				J.setEditable();
				break;
			case 50:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert arc into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				J = new JetRptArcShape();
				J.setEditable();
				break;
			case 54:
				if(!(jo instanceof JetRptSection))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert data object into "+handle+
						", because the ["+handle+"] is not a report section instance.");
					break;
				}
				J = new JetRptQueryFloat();
				J.setEditable();
				break;
			case 55:
				// A table may sit directly in a report or inside a data object, but nowhere else.
				if(!(jo instanceof JetRptReportPanel || jo instanceof JetRptQueryFloat))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert table into "+handle+
						", because of the ["+handle+"] is not a report or data object instance.");
					break;
				}
				// Only one table is allowed per report or data object. Any existing type-55 handle
				// under this container refuses the insert.
				if(getHandles(jo.getQualifyName(),55).length > 0)
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert table into "+handle+", because of a table existed yet.");
					break;
				}
				J = new JetRptTable();
				J.setEditable();
				break;
			case 56:
				if(!(jo instanceof JetRptTable))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert column into "+handle+
						", because of the ["+handle+"] is not a table object instance.");
					break;					
				}
				J = new JetRptColumn();
				J.setEditable();
				break;
			case 2:
				if(!(jo instanceof JetRptPagePanel || jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group into "+handle+
						", because of the ["+handle+"] is not a page or group instance.");
					break;
				}
				// A true result from beforeSave(jo) blocks group insertion, with the HDS
				// datasource message.
				if(beforeSave(jo))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group into a report with HDS datasource.");
					break;
				}
				J = new JetRptGroupPanel();
				J.setEditable();
				break;
			case 7:
				if(!(jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group header into "+handle+
						", because of the ["+handle+"] is not a group instance.");
					break;
				}
			    // When addResourceAttr(jo) is true the Comp variant is built and no width is set
			    // on it. Otherwise the plain section takes its width from pw.
			    if(addResourceAttr(jo))
			    {
			         J = new JetRptCompGroupHeaderPanel();
			         J.setEditable();
		        }
			    else
			    { 
    				J = new JetRptGroupHeaderPanel();
	    			J.setEditable();
				    ((JetRptSection)J).width.set(pw);
		        }   
				break;
			case 8:
				if(!(jo instanceof JetRptGroupPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert group footer into "+handle+
						", because of the ["+handle+"] is not a group instance.");
					break;
				}
			    if(addResourceAttr(jo))
			    {
			         J = new JetRptCompGroupFooterPanel();
			         J.setEditable();
		        }
			    else
			    {
			         J = new JetRptGroupFooterPanel();
			         J.setEditable();
			         ((JetRptSection)J).width.set(pw);
		        }
				break;
			case 5:
				if(!(jo instanceof JetRptPagePanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert page header into "+handle+
						", because of the ["+handle+"] is not a page instance.");
					break;
				}
				J = new JetRptPageHeaderPanel();
				J.setEditable();
				((JetRptSection)J).width.set(pw);
				break;
			case 6:
				if(!(jo instanceof JetRptPagePanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert page footer into "+handle+
						", because of the ["+handle+"] is not a page instance.");
					break;
				}
				J = new JetRptPageFooterPanel();
				J.setEditable();
				((JetRptSection)J).width.set(pw);
				break;
			case 3:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert report header into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				// Same rule as the group header: the Comp variant keeps its own width, and the
				// plain panel gets pw.
				if(addResourceAttr(jo))
				{
					J = new JetRptCompHeaderPanel();
					J.setEditable();
				}
				else
				{
					J = new JetRptReportHeaderPanel();
					J.setEditable();
					((JetRptSection)J).width.set(pw);
				}
				break;
			case 4:
				if(!(jo instanceof JetRptReportPanel))
				{
					setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert report footer into "+handle+
						", because of the ["+handle+"] is not a report instance.");
					break;
				}
				if(addResourceAttr(jo))
				{
					J = new JetRptCompFooterPanel();
					J.setEditable();
				}
				else
				{
					J = new JetRptReportFooterPanel();
					J.setEditable();
					((JetRptSection)J).width.set(pw);
				}
				break;
			case 9:
				if(jo instanceof JetRptPagePanel)
				{
				    // A page accepts a detail only when SaveNoParseFml returns true. If it is
				    // false, the error states that the page has a group.
				    if(SaveNoParseFml((JetRptBreakContainer)jo))
				    {
				        // Page details follow the same Comp-or-plain choice, and only the plain
				        // one gets pw.
				        if(addResourceAttr(jo))
				        {
						    J = new JetRptCompDetailPanel();
						    J.setEditable();
				    	}	
				    	else
					    {
						    J = new JetRptDetailPanel();
						    J.setEditable();
						    ((JetRptSection)J).width.set(pw);
				        }						
				    }
					else
					{
						setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert detail into "+handle+", because of in the page ["+handle+"] has group.");
					}							
				}
				else if(jo instanceof JetRptGroupPanel)
				{
					// Inside a group the detail is always the plain panel, even where a page would
					// have taken the Comp variant.
					if(SaveNoParseFml((JetRptBreakContainer)jo))
					{
						J = new JetRptDetailPanel();
						J.setEditable();
						((JetRptSection)J).width.set(pw);
					}
					else
					{
						// For a group container the same call decides, and the error says the
						// group is not the innermost.
						setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Cannot insert detail into "+handle+", because of the group ["+handle+"] is not most inner.");
					}				
				}
				break;
			default:
				setError("insert(\""+handle+"\","+type+",\""+instName+"\"): Illegal class type.");
				break;			
		}

		if(J != null)
		{
			// When this returns true the clash is reported and the requested name is dropped, so
			// the object is still inserted under its default instance name instead of the call
			// failing.
			if(I((JetContainable)jo,instName))
			{
				I("insert(\""+handle+"\","+type+",\""+instName+"\"): The "+instName+" has existed in ["+handle+"].");
				instName = null;
			}	

			// A null or empty name leaves the default instance name in place.
			if(instName != null && instName.length() > 0)
				J.setInstName(instName);
			
			// Sections receive the new child at index 0, ahead of their existing children; other
			// containers use their plain add.
			if(jo instanceof JetRptSection)
				((JetRptSection)jo).add(J,0);
			else
				((JetContainable)jo).add(J);
							
			// The qualified name is read only after naming and adding. That same string is the key
			// stored in handles and the value returned to the caller.
			String qfn = J.getQualifyName();
			handles.put(qfn,J);
			if(J instanceof JetRptTable)
			{
				// attach the new table to the first page header and page footer
				String[] tp = getSections(qfn,true,5);
				String[] bt = getSections(qfn,true,6);
				setReference(qfn,"TopAttach",tp[0]);
				setReference(qfn,"BottomAttach",bt[0]);
			}	
			return qfn;			
		}
		else
			return null;			
	}
}
