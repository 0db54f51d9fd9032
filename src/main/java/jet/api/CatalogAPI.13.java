package jet.api;

import com.jinfonet.security.api.AuthorizeManager;
import com.jinfonet.security.api.Permissions;
import com.jinfonet.security.api.SecurityService;
import com.jinfonet.security.api.exception.InvalidResource;
import java.security.acl.Permission;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.dataengine.api.expression.ConditionException;
import jet.datasource.LoadUserDataSourceException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.BLContainer;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.Hierarchy;

import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;

/**
 * This is catalog apis
 * 
 **/
public class CatalogAPI extends API
{
	JetUUniverse S;	
		
	/*******************************Business Logic*********************/
	/**
	* Insert BLHierarchy into jre server.
	* @param handle A handle to business logic, such as handle of a category or view.
	* @param hierInfo The business hierarchy information.
	* @return Business hierarchy's identity.
	* @exception DesignerErrorException If occur something error.
	*/
	public String insertBLHierarchy(String handle,BLHierarchyInfo hierInfo) 
			throws DesignerErrorException{
	    clearMsg();
		// Makes S the current universe before the hierarchy is built and added.
		JetUUniverse.setUniverse(S);
		String newHID=null;
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null&&jo instanceof BusinessLogic)
			try{
				Hierarchy hileaf=addWherePortion(hierInfo);
				((BusinessLogic)jo).getHierarchyContainer().addHierarchy(hileaf);
				// The new hierarchy is registered under its qualified name, which is also the
				// returned identity.
				newHID=hileaf.getQualifyName();
				handles.put(newHID,hileaf);			
			} catch(jet.universe.businesslogic.BLDupleNameException bde){
			    setError("insertBLHierarchy("+newHID+","+hierInfo+
						 "\"):invoid Hierarchy info: name has existed.");
				throw new DesignerErrorException(bde);
			} catch(jet.universe.businesslogic.BLIlegalNameException ble){
			    setError("insertBLHierarchy("+newHID+","+hierInfo+
						 "\"):invoid Hierarchy info: illegal Name.");
				throw new DesignerErrorException(ble);
			}
		else{
			setError("insertBLHierarchy("+handle+","+hierInfo+"\")Invalid handle.");
		}
		// Null when the handle is unknown or not business logic; the error message says why.
		return newHID;
	}
	
	/**
	 * Builds the hierarchy from the info's description, name and dimension qualified names; the
	 * name checks may throw the duplicate or illegal name exceptions.
	 */
	private Hierarchy addWherePortion(BLHierarchyInfo hierInfo) throws 
               			BLDupleNameException, BLIlegalNameException{
		Hierarchy hi=new Hierarchy();
		hi.setDescription(hierInfo.getDescription());
		hi.setName(hierInfo.getName());
		String[] ss=hierInfo.getDimensionQualifyNames();
		hi.setDimensions(ss);
	    return hi;
	}
	/**********************************Protected****************************/
	boolean GetTableOrViewByRealName=false;
	protected void createHandles(JetContainable con,String parHandle){
		Vector v=con.getChildren();
		// Handles are dot-separated paths: a child's handle is its parent's handle, a dot, then
		// the child's instance name.
		parHandle+='.';
		// This flag is set by the caller just before recursing into a JetUQuery child, so here con
		// is that query; its computed-column fields get handles under the query's handle as well.
		if(GetTableOrViewByRealName)
		{
			Vector vv=((JetUQuery)con).getFields();
			int ch=vv.size();
			while(--ch>=0)
			{
				JetObject jo=(JetObject)vv.elementAt(ch);
				if(jo instanceof JetUCompColQueryField)
				{
					String newHandle=parHandle+jo.getInstName();
					handles.put(newHandle,jo);
				}
			}
			// Reset before walking the children, so the flag applies only to the query that set it
			// and not to deeper containers.
			GetTableOrViewByRealName=false;
		}
		int chch=v.size();
		// Children are visited from last to first; each containable child is recursed into with
		// its own handle as the new prefix.
		while (--chch>=0){
			JetObject jo=(JetObject)v.elementAt(chch);
			String newHandle=parHandle+jo.getInstName();
			handles.put(newHandle,jo);
			if(jo instanceof JetContainable){
				if(jo instanceof JetUQuery)
				{
					GetTableOrViewByRealName=true;
				}
				createHandles((JetContainable)jo,newHandle);
			}
		}
	}
	/*******************************************************/
	/**
	* Synchronize the columns of the named UserDataSource in the default data source with its class.
	* @param udsName The user data name.
	*/       
	public boolean updateUDS(String udsName) {
		// An empty data source name is passed to the two-argument form.
		return updateUDS("",udsName);
	}
	/**
	* Synchronize the columns of the named UserDataSource in the data source with its class.
	* @param hierName The data source name.
	* @param udsName The user data name.
	*/
	public boolean updateUDS(String hierName,String udsName){
		boolean  isSuccess = false;
		String dataSourceName;
		if(hierName==null)
			dataSourceName = "";
		else
			dataSourceName = addHierDataSource(hierName);//in CatalogAPI
			// addHierDataSource returns the literal string "NULL" when the data source is not in
			// the catalog.
			if(!dataSourceName.equals("NULL")){
				JetUDatabase jeb = S.getDatabase(dataSourceName);
				Vector userDS = jeb.getDataSources();
				boolean isExistThisUDS = false;
				Vector colInfo = null;
				Vector propColInfo = null;
				Vector udsCol =null;
				boolean tk = false;
				String cl = "";
				//update every userDataSource with this name
				for(int i=0;i<userDS.size();i++){
					JetUUserDataSource justOneDS = (JetUUserDataSource)userDS.get(i);
					if(justOneDS.getUDSName().equals(udsName)){
						isExistThisUDS = true;
						cl = justOneDS.getUDSClassName();
						String parameter = justOneDS.getParameter();
						// A false result means the class could not be loaded, and this data source
						// is left unchanged.
						tk = addColumn(cl);
						if(tk){ //can load class
							DataSourceInfo dsInfo = new DataSourceInfo(udsName,cl,parameter,new JRUDSHostVariableContainerAPI(S));
							try {
								dsInfo.initialize();						
								// Only columns the class reports that the data source lacks are
								// added, matched by exact field name; existing fields keep their
								// settings.
								colInfo = dsInfo.getColumns();						
								propColInfo = justOneDS.getColumns();
								for(int p = 0;p<colInfo.size();p++){	//取得UserDataSource内的Column						
									ColumnInfo opColIfo = (ColumnInfo)colInfo.get(p);							
									boolean mark = false;
									for(int si = 0;si<propColInfo.size();si++){				
										if(((JetUUDSField)propColInfo.get(si)).getFldName().equals(opColIfo.getName())){
											mark =true;
											break;
										}
									}
									if(!mark){
										String refName = justOneDS.getMappingName(opColIfo.strName);
										justOneDS.addColumn(new JetUUDSField(refName,"",ColumnInfoTree.strRoot,opColIfo));
									}
								}
								udsCol = justOneDS.getColumns();
								// Second pass drops fields the class no longer reports, so after
								// both passes the field names match the class columns.
								for(int l = 0;l<udsCol.size();l++){//把需要删除的Column删除掉							
									JetUUDSField jup = (JetUUDSField)udsCol.get(l);
									boolean tempLG = false;
									for(int a = 0;a<colInfo.size();a++){						
										if(((ColumnInfo)colInfo.get(a)).getName().equals(jup.getFldName())){
											tempLG = true;
											break;
										}
									}
									if(!tempLG){
										// Stepping l back after a removal keeps the loop on the
										// element that moved into slot l; without it, the next
										// field would be skipped.
										udsCol.remove(l);
										l--;
									}
								}
								// Stays true once any matching data source is updated, even if a
								// later one with the same name fails and sets an error.
								isSuccess = true;
							} catch (LoadUserDataSourceException e) {
								setError("updateUDS(\""+hierName+"\",\""+udsName+"\"):"+e.getMessage());
							}
						}else{
							setError("updateUDS(\""+hierName+"\",\""+udsName+"\"):can not load class "+cl+".");
						}
					}
				}
				if(isExistThisUDS == false){
					setError("updateUDS(\""+hierName+"\",\""+udsName+"\"): UserDataSource "+udsName+" is not exist in "+"DataSource "+hierName+".");
				}
			}else{
				setError("updateUDS(\""+hierName+"\",\""+udsName+"\"): DataSource "+hierName+" is not exist in curent catalog.");
			}
		return isSuccess;
	}
	/**
	 * Permission check for one business logic node. An InvalidResource is treated as "not
	 * permitted", so unknown nodes are hidden instead of failing the listing.
	 */
	private boolean append(String userName,String hierName,String fullFileName,Permission per)
	{
		AuthorizeManager am=SecurityService.getInstance().getCubeAuthorizeManager(fullFileName);
		boolean bRc=false;
		try
		{
			bRc=am.checkPermission(userName,hierName,per);
		}catch(InvalidResource ir)
		{//Don't need to do anything.
		}
		return bRc;
	}
	/**
	 * Returns the business logic of a query, procedure, file query or user data source; null for a
	 * null argument or any other kind.
	 */
	private static JBusinessLogic appendChild(JetUQueriable juq)
	{
		if(juq==null)
		{
			return null;
		}
		if(juq instanceof JetUQuery)
		{
			return ((JetUQuery)juq).getBL();
		}else
			if(juq instanceof JetUProcedure)
			{
				return ((JetUProcedure)juq).getBL();
			}else
				if(juq instanceof JetUFileQuery)
				{
					return ((JetUFileQuery)juq).getBL();
				}else
					if(juq instanceof JetUUserDataSource)
					{
						return ((JetUUserDataSource)juq).getBL();
					}
		return null;
	}
	/*******************************************************/
	/**
	* Get the CategoryInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLCategoryHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				// Sized for every child, then trimmed to the visible count below, so only
				// permitted nodes of this type are returned.
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// category nodes
					if(blTempNode[k].getElementType()==3)
					{
						if(append(userName,((BLNode)blTempNode[k]).getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLCategoryHandles("+handle+","+userName+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLCategoryHandles("+handle+","+userName+"): invalid handle "+handle);
		}
		// An unknown handle or a handle of the wrong type gives an empty array, with the reason
		// left in the error message.
		return new String[0];
	}
	/**
	* Get the Detailinformation interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLDetailHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo|| jo instanceof DimensionInfo ){
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// detail nodes
					if(blTempNode[k].getElementType()==7)
					{
						if(append(userName,((BLNode)blTempNode[k]).getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLDetailHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLDetailHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}
	/**
	* Get the MeasureInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLMeasureHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// measure nodes
					if(blTempNode[k].getElementType()==5)
					{
						if(append(userName,((BLNode)blTempNode[k]).getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLMeasureHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLMeasureHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}

	/*******************************************************/
	/**
	* Get the subquery of data source and authorization modification.
	* @param dataSourceName The data source name.
	* @param userName The user name.
	*/
	public String[] getBLViewHandles(String dataSourceName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		// A null or empty name selects the catalog's default database.
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewHandles(\""+dataSourceName+"\")Invalid data source name.");
			String[] ss = new String[0];
			return ss;
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		// Result entries follow the order of the vector from addMeasure; each element must be a
		// JetObject.
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JetObject)va.get(i)).getQualifyName();
		}																																															
		return strTableName;
	}
	/**
	* Get integrate service views which are defined for data source,including procedure, local file & user data source.
	* @param dataSourceName Data source's identity.
	* @param mask The mask of integrate service view. It indicates that the kind of integrate service view need be get.
	* @param userName The user's name who opened catalog.
	* @return integrate service views.
	*/
	public String[] getBLViewHandles(String dataSourceName,int mask,String userName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&
			dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();
		if(jeb==null){
			setError("getBLViewHandles(\""+dataSourceName+","+mask+"\")Invalid data source name.");
			String[] ss = new String[0];
			return ss;
		}		
		Vector va=addProcedure(jeb,mask,userName,Permissions.P_VISIBLE);			
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JetObject)va.get(i)).getQualifyName();
		}																																															
		return strTableName;

	}
	/**
	* Get the vector of integrate service view in Business Catalog.
	* @param dataSourceName Data source's identity.
	* @param mask Integrate service view types.
	* @param userName The user's name who opened catalog.
	*/
	public String[] getBLViewNames(String dataSourceName,int mask,String userName)
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&
			dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewNames(\""+dataSourceName+", "+mask+"\")Invalid data source name.");
			String[] ss = new String[0];
			return ss;
		}		
		Vector va=addProcedure(jeb,mask,userName,Permissions.P_VISIBLE);
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			// Elements returned by addProcedure are read here as JBusinessLogic and in
			// getBLViewHandles as JetObject, so they must be both.
			strTableName[i] = ((JBusinessLogic)va.get(i)).getName();
		}																																															
		return strTableName;
	
	}

	/*******************************************************/
	/**
	* Get the integrate services in the data source and authorization modification.
	* @param dataSourceName Data source identifiy.
	* @param userName The user name.
	*/
	public String[] getBLViewNames(String dataSourceName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();

		if(jeb==null){
			setError("getBLViewNames(\""+dataSourceName+", "+userName+"\")Invalid data source name.");
			String[] ss = new String[0];
			return ss;
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		String[] strTableName = new String[va.size()];
		for(int i = 0;i<strTableName.length;i++){
			strTableName[i] = ((JBusinessLogic)va.get(i)).getName();
		}																																															
		return strTableName;
	}
	/**
	* Get the name of node in the business blogic logic and authority modification.
	* @param dataSourceName The data source name.
	* @param logicName The business logic name.
	* @param userName The user name.
	*/
	public String[] getBusinessNodeNames(String dataSourceName,String logicName,String userName){
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUDatabase jeb = null;
		if(dataSourceName!=null&&dataSourceName.length()!=0 )
			jeb = S.getDatabase(dataSourceName);
		else 
			jeb = S.getDatabase();
		String[] strNodeName = new String[0];
		if(jeb==null){
			setError("getBusinessNodeNames(\""+dataSourceName+","+logicName+"\")Invalid data source name.");
			return strNodeName;
		}		
		Vector va = addMeasure(jeb,userName,Permissions.P_VISIBLE);
		JBusinessLogic bl = null;
		// No break: if several names match, ignoring case, the last one wins.
		for(int i = 0;i<va.size();i++){
			if(((JBusinessLogic)va.get(i)).getName().equalsIgnoreCase(logicName)){
				bl = (JBusinessLogic)va.get(i);
			}
		}
		if(bl!=null){
			BLNode[] blTempNode = bl.getBLChildren() ;
			String[] ss = new String[blTempNode.length];
			// Has one slot per child, but only the first chs are filled; entries for children the
			// user may not see stay null at the end of the array.
			strNodeName = new String[blTempNode.length];
			int chs=0;
			for(int k=0;k<strNodeName.length;k++){
				if(append(userName,((BLNode)blTempNode[k]).getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
				{
					ss[chs]=((BLNode)blTempNode[k]).getName();
					chs++;
				}
			}
			System.arraycopy(ss,0,strNodeName,0,chs);
			return strNodeName;
		}
	// Also reached when no visible business logic has this name, returning an empty array without
	// an error.
	return strNodeName;
	}

	/**
	* Get the DimensionInfo interface in the handle interface and authority modification.
	* @param handle The handle interface.
	* @param userName The user name.
	*/
	public String[] getBLDimensionHandles(String handle,String userName){
		clearMsg();
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null){
			if (jo instanceof CategoryInfo){	
				BLNode[] blTempNode = ((BLContainer)jo).getBLChildren() ;
				String[] ss = new String[blTempNode.length];
				String[] _ss = null;
				int chs=0;
				for(int k=0;k<blTempNode.length;k++){
					// dimension nodes
					if(blTempNode[k].getElementType()==4)
					{
						if(append(userName,((BLNode)blTempNode[k]).getBLQualifyName(),S.getFullFileName(),Permissions.P_VISIBLE))
						{
							ss[chs]=((JetObject)blTempNode[k]).getQualifyName();
							chs++;
						}
					}
				}
				_ss=new String[chs];
				System.arraycopy(ss,0,_ss,0,chs);
				return _ss;
			}else{	
				setError("getBLDimensionHandles("+handle+"): invalid handle "+handle);
			}
		}else{	
			setError("getBLDimensionHandles("+handle+"): invalid handle "+handle);
		}
		return new String[0];
	}


	/**
	* Obtain the BLFilterInforomtion interface in the business handle interface.
	* @param handle,The handle interface.
	*/
	public BLFilterInformation[] getBLFilterInfos(String handle){
		JetObject jo=(JetObject)handles.get(handle);
		if (jo!=null&&jo instanceof JBusinessLogic){
			jet.universe.businesslogic.FilterInfo[] fInfo = ((JBusinessLogic)jo).getPrefilterInfo();
			if(fInfo!=null){
				BLFilterInformation[] blf = new BLFilterInformation[fInfo.length];
				BLFilterInformation temoBLF = null;
				for(int i = 0;i<fInfo.length;i++){
					temoBLF =new BLFilterInformation (fInfo[i].getBLQualifyName());
					temoBLF.setDisplayName(fInfo[i].getTitle());
					temoBLF.setDescription(fInfo[i].getComment());
					try {
						temoBLF.setIExpression(fInfo[i].getFilter());
					} catch (ConditionException e) {
						// A bad filter expression is recorded on its entry instead of thrown, so
						// the other filters are still returned.
						temoBLF.setConditionError(e);
					}
					blf[i] = temoBLF;
				}
				return blf;
			}
		}
		return null;
	}
	/**
	 * Walks up to the nearest JetUDatabase ancestor and looks up the resource the element maps to.
	 * The element must have such an ancestor.
	 */
	private JetUResourceEntity arraycopy(DataElement je){
		JetContainable jc = je.getParent();
		while(jc!=null &&!(jc instanceof JetUDatabase)){
			jc = ((JetObject)jc).getParent();
		}
		return ((JetUDatabase)jc).getResourceByName(je.getRefMappingName());
	}
	/**
	* business logical node's information
	* @param handle business logical node's handle.
	*/
	public BLNodeInformation getBLNodeInformation(String handle){
		JetObject jo=(JetObject)handles.get(handle);
		BLNodeInformation bln = null;
		String qualifyName = null;
		String displayName = null;
		String description = null;
		int showMappingName = -1;
		boolean isFormula = false;
		if(jo!=null){
			// Every node type read below must have a "Description" property holding a JetString.
			JetProperty jp = jo.nameToProperty("Description");
			if (jo instanceof CategoryInfo){	
				qualifyName = ((CategoryInfo)jo).getBLQualifyName();
				displayName = ((CategoryInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
			}else if(jo instanceof  DimensionInfo){
				qualifyName = ((DimensionInfo)jo).getBLQualifyName();
				displayName = ((DimensionInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
				// Only dimensions and details are checked for a formula source; measures and
				// categories always report false.
				JetUResourceEntity jrr = arraycopy((DataElement)jo);
				if(jrr!=null){
					if(jrr instanceof JetUFormula){
						isFormula = true;
					}
				}
			}else if(jo instanceof  MeasureInfo){
				qualifyName = ((MeasureInfo)jo).getBLQualifyName();
				displayName = ((MeasureInfo)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
			}else if(jo instanceof  DetailInformation){
				qualifyName = ((DetailInformation)jo).getBLQualifyName();
				displayName = ((DetailInformation)jo).getDisplayName();
				description = ((JetString)jp).get();
				showMappingName = bShowMappingName((DataElement)jo);
				JetUResourceEntity jrr = arraycopy((DataElement)jo);
				if(jrr!=null){
					if(jrr instanceof JetUFormula){
						isFormula = true;
					}
				}
			}
			// For a handle of some other type, the information is built from nulls and -1.
			bln = new BLNodeInformation(qualifyName,displayName,description,showMappingName);
			bln.setFormula(isFormula);
		}
		// Null when the handle is unknown.
		return bln;
	}
	/**
	getBLNodeInformation will call bShowMappingName()
	the incoming parameter is the instance of dataElement
	if the info of the column is -1, is meaning that the column
	is unknown. it may be the column has been delete .
	if the info is not "-1" ,is meaning that the column
	is exist.
	*/
	private int bShowMappingName(DataElement je){
		JetContainable jc = je.getParent();		
		int flag = -1;
		while(jc!=null &&!(jc instanceof JetUDatabase)){
			jc = ((JetObject)jc).getParent();
		}
		JetUDatabase temp = (JetUDatabase)jc;
		JetUResourceEntity jrr = temp.getResourceByName(je.getRefMappingName());
		if(jrr!=null){
			flag = jrr.getColDesc().getSqlType();

 		}
		return flag;
	}


}
