package jet.api;

import java.security.acl.Permission;
import java.util.Vector;
import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFileQuery;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.BLContainer;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;
import jet.universe.psql.RptPsqlQuery;

public class CatalogAPI extends API
{

	JetUUniverse universe;
	
	/**
	 * Returns the business logic of every queriable in the database. A null queriable list gives
	 * an empty vector.
	 */
	private Vector
		addMeasure(JetUDatabase database, String dataSourceName, Permission permission)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
				
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			// append runs only for a non-null business logic, and a view is kept only when append
			// returns true.
			if( bLogic != null 
				&& append(dataSourceName,bLogic.getBLQualifyName(),universe.getFullFileName(),permission) )
			{
				biView.add(bLogic);
			}
		}
		
		return biView;
	}

	/**
	 * Keeps the views whose query class type equals viewType. No append check is made here.
	 */
	private Vector 
		addParameter(JetUDatabase database, int viewType)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
		
		int classType = -1; 
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			if( bLogic != null 
				&& getClassType(bLogic.getQuery()) == viewType )
			biView.add(bLogic);
		}
		
		return biView;
	}
	
	private Vector 
		addProcedure(JetUDatabase database, int viewType, String dataSourceName, Permission permission)
	{ 
		Vector queriables = database.getQueriables();
		
		Vector biView = new Vector();
		
		int classType = -1; 
		for(int i=0; queriables != null && i<queriables.size(); i++)
		{
			JetUQueriable queriable = (JetUQueriable)queriables.elementAt(i);
			JBusinessLogic bLogic = appendChild(queriable);
			// Short-circuit order matters: append is called only for views of the requested type,
			// so views filtered out by type never reach append.
			if( bLogic != null 
				&& getClassType(bLogic.getQuery()) == viewType 
				&& append(dataSourceName,bLogic.getBLQualifyName(),universe.getFullFileName(),permission))
			{
				biView.add(bLogic);
			}
		}
		return biView;
	}

	/**
	 * Returns an array of names of all categories under the given category
	 * node. The names are the handles of the children categories.
	 * @param categoryHandle handle of the parent category
	 * @return string array of child categories' names; an empty array is
	 * returned if the handle is not a valid category handle.
	 */

	public String[]
		getBLCategoryHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				// This relies on every CategoryInfo also being a BLContainer.
				BLNode[]  blNode = ((BLContainer)object).getBLChildren();
				// The array is sized for all children and then trimmed to the matches. For
				// example, 5 children with 2 categories give a result of length 2.
				String[] names = new String[blNode.length];
				int count = 0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 3: category
					if(blNode[i].getElementType() == 3)
					{
						names[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(names,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLCategoryHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLCategoryHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		// Callers always get an array, never null. An invalid handle is reported through setError.
		return new String[0];
	}

	public String[]
		getBLHierarchyHandles(String businessLogicHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(businessLogicHandle);

		if( object != null )
		{
			if( object instanceof BusinessLogic )
			{
				BusinessLogic bLogic = (BusinessLogic)object;
				
				// Every hierarchy of the view is returned in container order, with no filtering by
				// element type.
				HierarchyInfo[] hierarchyInfo = bLogic.getHierarchyContainer().getAllHierarchies();
				String[] hierarchyNames =  new String[hierarchyInfo.length];
				
				for(int i=0; i<hierarchyNames.length; i++)
				{ 
					hierarchyNames[i] = ((JetObject)hierarchyInfo[i]).getQualifyName(); 
				}
		
				return hierarchyNames;
			}
			else
			{
				setError("getBLHierarchyHandles("+businessLogicHandle+")"
								+ ": invalid handle "+businessLogicHandle);
			}
		}
		else
		{
			setError("getBLHierarchyHandles("+businessLogicHandle+")"
								+ ": invalid handle "+businessLogicHandle);
		}
		return new String[0];
	}

	public String[]
		getBLDetailHandles(String containerHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(containerHandle);
		
		if( object != null )
		{
			// Details may be listed under a category or a dimension. Any other handle type is
			// rejected.
			if( object instanceof CategoryInfo || object instanceof DimensionInfo)
			{
				BLNode[] blNode =((BLContainer)object).getBLChildren();
				String[] detailNames = new String[blNode.length];
				int count = 0;
			
				for(int i=0; i<blNode.length; i++)
				{
					// element type 7: detail
					if(blNode[i].getElementType() == 7)
					{
						detailNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(detailNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLDetailHandles("+containerHandle+")" 
							+ ": invalid handle "+containerHandle) ;
			}
		}
		else
		{
			setError("getBLDetailHandles("+containerHandle+")" 
						+ ": invalid handle "+containerHandle) ;
		}
		
		return new String[0];
	}

	public String[]
		getBLDimensionHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				BLNode[] blNode = ((BLContainer)object).getBLChildren();
				String[] DimensionNames = new String[blNode.length];
				int count=0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 4: dimension
					if(blNode[i].getElementType() == 4)
					{
						DimensionNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(DimensionNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLDimensionHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLDimensionHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		
		return new String[0];	
	}

	public String[]
		getBLMeasureHandles(String categoryHandle)
	{
		clearMsg();
		JetObject object = (JetObject)handles.get(categoryHandle);
		if( object != null )
		{
			if( object instanceof CategoryInfo )
			{
				BLNode[] blNode = ((BLContainer)object).getBLChildren();
				String[] MeasureNames = new String[blNode.length];
				int count=0;
				for(int i=0; i<blNode.length; i++)
				{
					// element type 5: measure
					if(blNode[i].getElementType() == 5)
					{
						MeasureNames[count++] = ((JetObject)blNode[i]).getQualifyName();
					}
				}
				String ret[] = new String[count];
				System.arraycopy(MeasureNames,0,ret,0,count);
				return ret;
			}
			else
			{
				setError("getBLMeasureHandles("+categoryHandle+")" 
							+ ": invalid handle "+categoryHandle);
			}
		}
		else
		{
			setError("getBLMeasureHandles("+categoryHandle+")" 
						+ ": invalid handle "+categoryHandle);
		}
		return new String[0];
	}

	/**
	 * Returns an array of names of all business views for the given data source.
	 * The names are the handles of the business views.
	 * @param dataSourceName data source name 
	 * @return string array of business views' names
	 */
	 
	public String[]
		getBLViewHandles(String dataSourceName)
	{
		clearMsg();
		// Makes this API's universe the current one before any database lookup below.
		JetUUniverse.setUniverse(universe);
			
		JetUDatabase database = null;
		
		// A null or empty name uses the no-argument getDatabase(); any other name must match a
		// data source, or an error is recorded.
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biView =  addInfo(database);
			
			String[] handles = new String[biView.size()];
			for(int i=0; i<handles.length; i++)
			{
				handles[i] = ((JetObject)biView.get(i)).getQualifyName();
			}
			return handles;
		}
		else
		{
			setError("getBLViewHandles(\"" + dataSourceName + "\")" 
							+ "Invalid data source name.");
		}
		
		return new String[0];
	}

	/**
	 * Returns an array of handles of all business views for the given data source.
	 * @param dataSourceName data source name
	 * @param type Business view type
	 * @return string array of business view handles
	 */

	public String[]
		getBLViewHandles(String dataSourceName, int type)
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
				
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		if(database!=null)
		{
			Vector biView =  addParameter(database, type);
			
			String[] handles = new String[biView.size()];
			for(int i=0; i<handles.length; i++)
			{
				handles[i] = ((JetObject)biView.get(i)).getQualifyName();
			}
			return handles;
		}
		else
		{
			setError("getBLViewHandles(\"" + dataSourceName + "," +type+ "\")" 
							+ "Invalid data source name.");
		}
		
		return new String[0];
	}

	/**
	 * Returns an array of names of all business views for the given data source.
	 * @param dataSourceName data source name 
	 * @return string array of business views' names
	 */
	 
	public String[]
		getBLViewNames(String dataSourceName)
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biView =  addInfo(database); 
			String[] names = new String[biView.size()];
			
			for(int i=0; i<names.length; i++)
			{
				// Unlike getBLViewHandles, this returns getName values, not qualified names, in
				// the same addInfo order.
				names[i] = ((JBusinessLogic)biView.get(i)).getName();
			}
	
			return names;
		}
		else
		{
			setError("getBLViewNames(\"" + dataSourceName + "\")" 
							+ "Invalid data source name.");
		}
		return new String[0];
	}

	public String[]
		getBLViewNames(String dataSourceName, int type)
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
		
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		if(database != null)
		{
			Vector biViews = addParameter(database, type);
			String[] names = new String[biViews.size()];
			for(int i=0; i<names.length; i++)
			{
				names[i] = ((JBusinessLogic)biViews.get(i)).getName();
			}
			return names;
		}
		else
		{
			setError("getBLViewNames(\"" + dataSourceName + ", " +type+ "\")" 
							+ "Invalid data source name.");
		}
		return new String[0];
	}

	public String[]
		getBusinessNodeNames(String dataSourceName, String viewName)
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		String[] nodeHandles = new String[0];
		
		if(database == null)
		{
			setError("getBusinessNodeNames(\"" 
							+ dataSourceName+"," +viewName +"\")" 
							+ "Invalid data source name.");
			return nodeHandles;
		}
		
		Vector viewInfo = addInfo(database);
		
		JBusinessLogic bl = null;
		
		// The name match ignores case and the loop does not stop at the first hit, so when several
		// views match, the last one in addInfo order wins.
		for(int i=0; i<viewInfo.size(); i++)
		{
			if( ((JBusinessLogic)viewInfo.get(i)).getName().equalsIgnoreCase(viewName))
			{
				bl = (JBusinessLogic)viewInfo.get(i);
			}
		}
	
		if(bl != null)
		{
			BLNode[] nodes = bl.getBLChildren();
			nodeHandles = new String[nodes.length]; 
			for(int i=0; i<nodeHandles.length; i++)
			{
				// These are plain node names from getName, not qualified handles. An unknown view
				// name yields an empty array with no error recorded.
				nodeHandles[i] = nodes[i].getName();
			}
			return nodeHandles;
		}
		else
		{
			return nodeHandles;
		}
	}
	
	public String 
		insertBusinessView(String dataSourceName, String newQueryAlias, String bLView)
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		JetUDatabase database = null;
		
		if( dataSourceName == null || dataSourceName.length() == 0 )
		{
			database = universe.getDatabase();
		}
		else
		{
			database = universe.getDatabase(dataSourceName); 
		} 
		
		String displayName = null;
		
		if(database == null)
		{
			setError("insertBusinessView(" 
							+ dataSourceName + "," 
							+ newQueryAlias +" ," 
							+ bLView  + "\")" 
							+ "Invalid data source name.");
			return displayName;
		}
	
		//find queriable by resource name.
		
		JetUQueriable queriable = database.getQueriableByResourceName(newQueryAlias);
		
		if(queriable != null)
		{
			JBusinessLogic bl = addPsqlTable(queriable, bLView);
			// A null here means addPsqlTable could not create the view, either from an illegal
			// name or an unsupported queriable type.
			if(bl != null)
			{
				((JetUResourceContainer)queriable).add((BusinessLogic)bl);
				displayName = ((BusinessLogic)bl).getQualifyName();
				handles.put(displayName, bl);	
			}
			else
			{
				setError("insertBusinessView(" 
								+ dataSourceName + "," 
								+ newQueryAlias +" ," 
								+ bLView  + "\"):business view " 
								+ bLView + " has exist");
			}
		}
		else
		{
			JetUDemandQuery queryObj = null;
            
			RptPsqlQuery query = new RptPsqlQuery();
		
			// The cast to Object lets the instanceof compile even when the declared connection
			// type cannot be converted to JetUXMLConnection. Only XML connections get
			// bShowMappingName set.
			if(((Object)database.getConnection()) instanceof JetUXMLConnection)
				query.bShowMappingName = true;
				
			query.setMappingName(newQueryAlias);
			query.setUniverse(universe,database.name.get());
			query.setUConnection(database.getConnection());
			queryObj = new JetUDemandQuery(newQueryAlias,query.getCopy());
			
			// The view is created only if the database accepts the new query. When addQuery
			// returns false, null is returned.
			if(database.addQuery(queryObj))
			{
				try
				{
					JBusinessLogic bl = queryObj.newBL(bLView);
					
					displayName = ((BusinessLogic)bl).getQualifyName();
					handles.put(displayName, bl);
				}
				catch(BLIlegalNameException e)
				{
					I(e);	
				}
			}
		}
	
		return displayName;
	}
	
	/**
	 * Each queriable type declares its own newBL, hence the per-type dispatch. Any other type, or
	 * an illegal view name handed to I(e), gives null.
	 */
	private JBusinessLogic
		addPsqlTable(JetUQueriable queriable, String bLView)
	{
		if( queriable == null ) 
		{
			return null;
		}
		
		if(queriable instanceof JetUQuery)
		{
			try 
			{
				return ((JetUQuery)queriable).newBL(bLView);
			} 
			catch (BLIlegalNameException e) 
			{
				I(e);
			}
		} 
		else if(queriable instanceof JetUProcedure)
		{
			try {
					return ((JetUProcedure)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}   
		else if(queriable instanceof JetUFileQuery)
		{
			try {
					return ((JetUFileQuery)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}
		else if(queriable instanceof JetUUserDataSource) 
		{ 
			try {
					return ((JetUUserDataSource)queriable).newBL(bLView);
				} 
				catch (BLIlegalNameException e)
				{
					I(e);	
				}
		}
		 
		return null;
	}

	public String 
		insertBLCategory(String categoryHandle, BLCategoryInfo columnInfo) 
			throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		// An invalid parent handle records an error and returns null without throwing. Name errors
		// below record an error and then throw DesignerErrorException.
		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertBLCategory("+categoryHandle+","+columnInfo+"\")" 
						+ "Invalid handle.");
						
			return displayName;
		}
		
		try 
		{
			// The whole subtree is built from columnInfo before anything is attached to the
			// parent, so a name exception while building leaves the parent unchanged.
			Category category = addQuery(columnInfo);
			((CategoryInfo)object).addCategory(category);
			displayName = category.getQualifyName();
			// The new category gets a handle first, and then createHandles is called for it so
			// later calls can address it.
			handles.put(displayName, category);
			createHandles(category,displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertBLCategory("+displayName +","+columnInfo+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLCategory("+displayName +","+columnInfo+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
	
		return displayName;
	}
	
	/**
	 * Builds a category recursively from the info tree, keeping child order. Children of any type
	 * other than the four info types are skipped.
	 */
	private Category 
		addQuery(BLCategoryInfo ci) 
			throws BLDupleNameException, BLIlegalNameException
	{
		Category category = new Category();
		
		category.setDisplayName(ci.getDisplayName());
		category.setDescription(ci.getDescription());
		category.setName(ci.getName());
		
		Vector children = ci.I();
		
		for(int i=0; i<children.size(); i++)
		{
			Object obj = children.get(i);
			
			if(obj instanceof BLCategoryInfo)
			{
				category.addCategory(addQuery((BLCategoryInfo)obj));
			}
			else if(obj instanceof BLDimensionInfo)
			{
				category.addDimension(addSummary((BLDimensionInfo)obj));
			}
			else if(obj instanceof BLMeasureInfo)
			{
				category.addMeasure(addTableView((BLMeasureInfo)obj));
			}
			else if(obj instanceof BLDetailInfo)
			{
				category.addDetailInformation(addUFieldByName((BLDetailInfo)obj));	
			}
		}
		
		return category;
	}

	private Dimension
		addSummary(BLDimensionInfo di) throws BLDupleNameException, BLIlegalNameException
	{
		Dimension dimension = new Dimension();
	
		dimension.setDisplayName(di.getDisplayName());
		dimension.setDescription(di.getDescription());
		dimension.setName(di.getName());
		dimension.setPrompt(di.getPrompt());
		dimension.setRefMappingName(di.getRefMappingName());

		// Each detail info becomes a new DetailInfo under the dimension, in array order.
		BLDetailInfo[] info = di.getDetailInfos();
		
		for(int i=0; i<info.length; i++)
		{
			dimension.addInfo(addUFieldByName(info[i]));
		}
		
		return dimension;
	}
	
	private Measure
		addTableView(BLMeasureInfo mi) throws BLDupleNameException, BLIlegalNameException
	{
		Measure measure = new Measure();
		measure.setDisplayName(mi.getDisplayName());
		measure.setDescription(mi.getDescription());
		measure.setName(mi.getName());
		measure.setPrompt(mi.getPrompt());
		measure.setRefMappingName(mi.getRefMappingName());
		
		BLDetailInfo[] info = mi.getDetailInfos();
		
		for(int i=0; i<info.length; i++)
		{
			measure.addInfo(addUFieldByName(info[i]));
		}
		
		return measure;
	}
	
	/**
	 * Copies display name, description, name, prompt and mapping name. A detail has no children.
	 */
	private DetailInfo addUFieldByName(BLDetailInfo detailInfo) 
			throws BLDupleNameException, BLIlegalNameException
	{
		DetailInfo detail = new DetailInfo();
		
		detail.setDisplayName(detailInfo.getDisplayName());
		detail.setDescription(detailInfo.getDescription());
		detail.setName(detailInfo.getName());
		detail.setPrompt(detailInfo.getPrompt());
		detail.setRefMappingName(detailInfo.getRefMappingName());
		
		return detail;
	}
	
	public String
		insertBLDetail(String categoryHandle, BLDetailInfo detailInfo) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);
		
		// Any BLContainer handle passes this check, unlike the category-only checks in the other
		// insert methods.
		if( object == null || !(object instanceof BLContainer) )
		{
			setError("insertBLDetail("+categoryHandle+","+detailInfo+"\")" + "Invalid handle.");
			return displayName;
		}
		
		try 
		{
			DetailInfo detail = addUFieldByName(detailInfo);
			
			// The widening cast to Object keeps this instanceof legal for a static type that is
			// not convertible to Category. Dimension and measure handles are cast to the Dimension
			// and Measure implementations, so this relies on those being the classes behind the
			// interfaces.
			if((Object)object instanceof Category)
			{
				((Category)(Object)object).addDetailInformation(detail);
			}
			else if(object instanceof DimensionInfo)
			{
				((Dimension)(Object)object).addInfo(detail);
			}
			else if(object instanceof MeasureInfo)
			{
				((Measure)(Object)object).addInfo(detail);
			}
		
			displayName = detail.getQualifyName();
			// A detail has no children, so only its own handle is registered and createHandles is
			// not called.
			handles.put(displayName, detail);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertMeasure("+ displayName +","+detailInfo+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLMeasure("
								+displayName+","
								+detailInfo+"\"):" 
								+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}
	
	public String 
		insertBLMeasure(String categoryHandle, BLMeasureInfo mi) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
			
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertBLMeasure("+categoryHandle+","+mi+"\")" + "Invalid handle.");
			return displayName;
		}
		
		try 
		{
			Measure measure = addTableView(mi);
			((CategoryInfo)object).addMeasure(measure);
			displayName = measure.getQualifyName();

			handles.put(displayName, measure);
			// The measure and its details become addressable only after the measure has been
			// attached to the category.
			createHandles(measure, displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertMeasure("+ displayName +","+mi+"\"):" 
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLMeasure("+displayName+","+mi+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}

	public String 
		insertBLDimension(String categoryHandle, BLDimensionInfo di) throws DesignerErrorException
	{
		clearMsg();
		JetUUniverse.setUniverse(universe);
					
		String displayName = null;
		JetObject object = (JetObject)handles.get(categoryHandle);

		if( object == null || !(object instanceof CategoryInfo) )
		{
			setError("insertDimension("+categoryHandle+","+di+"\")" + "Invalid handle.");
			
			return displayName;
		}
		
		try 
		{
			// Built completely before being added, so a duplicate or illegal name in its details
			// throws before the category changes.
			Dimension dimension = addSummary(di);
			((CategoryInfo)object).addDimension(dimension);
			displayName = dimension.getQualifyName();
			handles.put(displayName, dimension);
			createHandles(dimension,displayName);
		} 
		catch(BLDupleNameException e)
		{
			setError("insertBLDimension("+displayName+","+di+"\"):"
						+ "invoid category info: name has existed.");
			
			throw new DesignerErrorException(e);
		}
		catch(BLIlegalNameException e) 
		{
			setError("insertBLDimension("+displayName+","+di+"\"):" 
						+ "invoid category info: illegal Name.");
			
			throw new DesignerErrorException(e);
		}
		
		return displayName;
	}
}
