/*
 * Static helpers that answer catalog queries for a CatalogAPI. Most of them resolve handles to
 * objects with api.getObj, walk business-logic containers, and return the qualified names of child
 * nodes whose element type matches, whose SQL type matches a reference element's, and, for
 * formulas, whose formula type is accepted. The ...ByUser variants first drop children for which
 * checkVisible denies Permissions.P_VISIBLE to the given user. SQL types come from
 * getElementSqlType, which climbs the element's parents to the enclosing JetUDatabase and reads
 * the mapped resource's column descriptor. Other helpers list a database's parameters, fetch up to
 * 500 sample values, build an expression factory, and derive a summary formula, function or field
 * for a measure.
 */
package jet.api;

import com.jinfonet.dataservice.expression.ExpressionFactoryImpl;
import com.jinfonet.security.api.AuthorizeManager;
import com.jinfonet.security.api.Permissions;
import com.jinfonet.security.api.SecurityService;
import com.jinfonet.security.api.exception.InvalidResource;

import java.security.acl.Permission;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.rptservice.util.ReportTools;
import jet.universe.DataCollection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLContainer;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.businesslogic.impl.Measure;

public class APITools {
	/**
	 * Operator labels; each position matches the int constant of the same index below, e.g.
	 * ops[EQUAL] is "=" and ops[ISNULL] is "is null".
	 */
	public static String[] ops = { ">",">=","=","! =","<=","<","like","not like","in","not in","between","not between","is null","is not null"};
	public static int     GREAT=0;
	public static int     GREATEQUAL=1;
	public static int     EQUAL=2;
	public static int     NOTEQUAL=3;
	public static int     LESSEQUAL=4;
	public static int     LESS=5;
	public static int     LIKE=6;
	public static int     NOTLIKE=7;
	public static int     IN=8;
	public static int     NOTIN=9;
	public static int     BETWEEN=10;
	public static int     NOTBETWEEN=11;
	public static int     ISNULL=12;
	public static int     NOTNULL=13;
	/**
	 * Same order as ops, so intops[k]==k and the two arrays handed out by getOperators and
	 * getIntOperators can be read side by side.
	 */
	public static int[]   intops={GREAT,GREATEQUAL,EQUAL,NOTEQUAL,LESSEQUAL,LESS,LIKE,NOTLIKE,IN,NOTIN,BETWEEN,NOTBETWEEN,ISNULL,NOTNULL};
	
	/**
	 * Flattens the subtree under node: the direct children come first, then each child container's
	 * whole flattened subtree is appended in child order. For children [A(a1,a2), B, C(c1)] the
	 * result is [A, B, C, a1, a2, c1]. A null or empty child array gives a zero-length array.
	 */
	public static BLNode[] getAll(BLContainer node){
		BLNode[] nodes=null,temps=null,results;
		Object[] tempos;
		
		nodes=node.getBLChildren();
		if (nodes!=null && nodes.length>0){
			results=new BLNode[nodes.length];
			// results is a copy, so growing it never writes into the array returned by
			// getBLChildren.
			System.arraycopy(nodes,0,results,0,nodes.length);
			for (int i=0;i<nodes.length;i++){
				if (nodes[i] instanceof BLContainer){
					temps=getAll((BLContainer)nodes[i]);
					// Each container grows the result by allocating a new array of the combined
					// length; allocating it as BLNode[] is what makes the cast on the assignment
					// below valid.
					tempos=new BLNode[results.length+temps.length];
					System.arraycopy(results,0,tempos,0,results.length);
					System.arraycopy(temps,0,tempos,results.length,temps.length);
					results=(BLNode[])tempos;
				}
			}
			return results;
		}else return new BLNode[0];
	}

	/**
	 * Same flattening as getAll(BLContainer), but a direct child is kept only when checkVisible
	 * grants P_VISIBLE to userName. The subtrees under the kept containers come from
	 * getAll(BLContainer).
	 */
	public static BLNode[] getAll(CatalogAPI api, String userName, BLContainer node){
		BLNode[] nodes=null,temps=null,results;
		Object[] tempos;
		int index=0;
		
		nodes=node.getBLChildren();
		// auths is sized for the case where every child is kept; index counts the kept nodes and
		// the copy below trims to that count.
		BLNode[] auths = new BLNode[nodes.length];
		for(int i = 0; i < nodes.length; ++i){
			if(checkVisible(api, userName, nodes[i].getBLQualifyName(), Permissions.P_VISIBLE)){
				auths[index++] = nodes[i];
			}
		}
		nodes = new BLNode[index];
		System.arraycopy(auths, 0, nodes, 0, index);
		// If no child is visible, this zero-length array is what the method returns.
		results=new BLNode[nodes.length];
		if (nodes!=null && nodes.length>0){
			results=new BLNode[nodes.length];
			System.arraycopy(nodes,0,results,0,nodes.length);
			for (int i=0;i<nodes.length;i++){
				if (nodes[i] instanceof BLContainer){
					temps=getAll((BLContainer)nodes[i]);
					tempos=new BLNode[results.length+temps.length];
					System.arraycopy(results,0,tempos,0,results.length);
					System.arraycopy(temps,0,tempos,results.length,temps.length);
					results=(BLNode[])tempos;
				}
			}
			return results;
		}else return results;
	}
	/**
	 * Lists the qualified names of nodes anywhere under the selection whose element type is 5 and
	 * whose SQL type equals that of the element at elementHandle. The selection must be a
	 * CategoryInfo or a DimensionInfo and the element must be a DataElement; otherwise an empty
	 * array is returned.
	 */
	public static String[] getBLMeasureHandles(CatalogAPI api,String slctHdl,String elementHandle){
		JetObject obj=api.getObj(slctHdl);
		if (obj!=null && (obj instanceof CategoryInfo || obj instanceof DimensionInfo)){
			BLNode[] nodes=getAll((BLContainer)obj);
			// outs can hold every node; j counts the matches and the final copy trims to j, e.g. 8
			// nodes with 3 matches give a 3-element result.
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					// Only nodes of the matching element type are cast to DataElement for the SQL
					// type lookup.
					if (nodes[i].getElementType()==5) {
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							outs[j]=((JetObject)nodes[i]).getQualifyName();
							j++;
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}else return new String[0];
	}
	/**
	 * Same as getBLMeasureHandles, except the nodes come from the user-filtered getAll, so direct
	 * children not visible to userName are left out together with their subtrees.
	 */
	public static String[] getBLMeasureHandlesByUser(CatalogAPI api,
							 String slctHdl,
							 String elementHandle,
							 String userName){
		JetObject obj=api.getObj(slctHdl);
		if(obj!=null && (obj instanceof CategoryInfo || obj instanceof DimensionInfo)){
			BLNode[] nodes = getAll(api, userName, (BLContainer)obj);
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					if (nodes[i].getElementType()==5) {
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							outs[j]=((JetObject)nodes[i]).getQualifyName();
							j++;
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}else return new String[0];
	}
	/**
	 * Like getBLMeasureHandles but for element type 7, and the selection must be a CategoryInfo. A
	 * match whose resource is a JetUFormula is kept only when ReportTools reports formula type 100
	 * or 104; a match with any other resource, or with none, is always kept.
	 */
	public static String[] getBLDetailHandles(CatalogAPI api,String slctHdl,String elementHandle){
		JetObject obj=api.getObj(slctHdl);
		if (obj!=null && obj instanceof CategoryInfo){
			BLNode[] nodes=getAll((BLContainer)obj);
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					if (nodes[i].getElementType()==7) {
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
							if (resource instanceof JetUFormula) {
								int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
								if (type==104||type==100) {
									outs[j]=((JetObject)nodes[i]).getQualifyName();
									j++;
								}
							}else {
								outs[j]=((JetObject)nodes[i]).getQualifyName();
								j++;
							}
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}else return new String[0];
	}
	/**
	 * User-filtered form of getBLDetailHandles(api,slctHdl,elementHandle), built on
	 * getAll(api,userName,node).
	 */
	public static String[] getBLDetailHandlesByUser(CatalogAPI api,
								String slctHdl,
								String elementHandle,
								String userName){
		JetObject obj = api.getObj(slctHdl);
		if(obj != null && obj instanceof CategoryInfo){
			BLNode[] nodes = getAll(api, userName, (BLContainer)obj);
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					if (nodes[i].getElementType()==7) {
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
							if (resource instanceof JetUFormula) {
								int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
								if (type==104||type==100) {
									outs[j]=((JetObject)nodes[i]).getQualifyName();
									j++;
								}
							}else {
								outs[j]=((JetObject)nodes[i]).getQualifyName();
								j++;
							}
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}
		return new String[0];
	}

	/**
	 * Scans only the direct children of the container at elementHandle, which may be a
	 * CategoryInfo or a DimensionInfo. There is no reference element, so no SQL type filter
	 * applies; only the element type 7 check and the formula type rule.
	 */
	public static String[] getBLDetailHandles(CatalogAPI api,String elementHandle){
		JetObject obj=api.getObj(elementHandle);
		if (obj!=null && (obj instanceof CategoryInfo || obj instanceof DimensionInfo)){
			BLNode[] nodes=((BLContainer)obj).getBLChildren();
			String[] outs=new String[nodes.length];
			int j=0;
			for (int i=0;i<nodes.length;i++) {
				if (nodes[i].getElementType()==7) {
					JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
					if (resource instanceof JetUFormula) {
						int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
						if (type==104||type==100) {
							outs[j]=((JetObject)nodes[i]).getQualifyName();
							j++;
						}
					}else {
						outs[j]=((JetObject)nodes[i]).getQualifyName();
						j++;
					}
				}
			}
			String[] ret=new String[j];
			System.arraycopy(outs,0,ret,0,j);
			return ret;
		}else return new String[0];
	}

	/**
	 * Visibility-filtered form of the two-argument getBLDetailHandles: direct children that fail
	 * checkVisible are dropped before the element type and formula type checks.
	 */
	public static String[] getBLDetailHandlesByUser(CatalogAPI api,
							String elementHandle,
							String userName){
		JetObject obj = api.getObj(elementHandle);
		if(obj != null && (obj instanceof CategoryInfo || obj instanceof DimensionInfo)){
			int index = 0;
			BLNode[] blNodes = ((BLContainer)obj).getBLChildren();
			BLNode[] nodes = new BLNode[blNodes.length];
			for(int i = 0; i < blNodes.length; ++i){
				if(checkVisible(api, userName, blNodes[i].getBLQualifyName(), Permissions.P_VISIBLE))
					nodes[index++] = blNodes[i];
			}
			// Trims the kept nodes to index entries so the loop below never meets a null slot.
			blNodes = new BLNode[index];
			System.arraycopy(nodes, 0, blNodes, 0, index);
			nodes = blNodes;
			String[] outs = new String[nodes.length];
			int count = 0;
			for(int i = 0; i < nodes.length; ++i){
				JetUResourceEntity resource;
				int type;
				if(nodes[i].getElementType()==7){
					resource=getElementResource((DataElement)nodes[i]);
					if(resource instanceof JetUFormula){
						type = ReportTools.getFormulaType(null, null, (JetUFormula)resource);
						if(type==104||type==100)
							outs[count++] = ((JetObject)nodes[i]).getQualifyName();
					}else{
						outs[count++] = ((JetObject)nodes[i]).getQualifyName();
					}
				}
			}
			String[] ret = new String[count];
			System.arraycopy(outs, 0, ret, 0, count);
			return ret;
		}
		return new String[0];
	}

	/**
	 * Element type 4 counterpart of getBLDetailHandles. The selection must be a CategoryInfo,
	 * candidates anywhere below it must share the reference element's SQL type, and formula
	 * resources must have type 100 or 104.
	 */
	public static String[] getBLDimensionHandles(CatalogAPI api,String slctHdl,String elementHandle){
		JetObject obj=api.getObj(slctHdl);
		if (obj!=null && obj instanceof CategoryInfo){
			BLNode[] nodes=getAll((BLContainer)obj);
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					if (nodes[i].getElementType()==4){
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
							if (resource instanceof JetUFormula) {
								int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
								if (type==104||type==100) {
									outs[j]=((JetObject)nodes[i]).getQualifyName();
									j++;
								}
							}else {
								outs[j]=((JetObject)nodes[i]).getQualifyName();
								j++;
							}
						
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}else return new String[0];
	}
	/**
	 * User-filtered form built on getAll(api,userName,node); returns an empty array when either
	 * handle does not resolve to the expected kind.
	 */
	public static String[] getBLDimensionHandlesByUser(CatalogAPI api, 
						   String slctHdl,
						   String elementHandle, 
						   String userName){
		JetObject obj = api.getObj(slctHdl);
		if(obj != null && obj instanceof CategoryInfo){
			BLNode[] nodes = getAll(api, userName, (BLContainer)obj);
			String[] outs=new String[nodes.length];
			int j=0;
			obj=api.getObj(elementHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int i=0;i<nodes.length;i++) {
					if (nodes[i].getElementType()==4){
						if (getElementSqlType((DataElement)nodes[i])==sqltype) {
							JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
							if (resource instanceof JetUFormula) {
								int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
								if (type==104||type==100) {
									outs[j]=((JetObject)nodes[i]).getQualifyName();
									j++;
								}
							}else {
					
								outs[j]=((JetObject)nodes[i]).getQualifyName();
								j++;
							}
						}
					}
				}
				String[] ret=new String[j];
				System.arraycopy(outs,0,ret,0,j);
				return ret;
			}else return new String[0];
		}
		return new String[0];
	}

	/**
	 * Direct children only, element type 4, and no SQL type filter. Unlike the two-argument detail
	 * form, a DimensionInfo here gives an empty array.
	 */
	public static String[] getBLDimensionHandles(CatalogAPI api,String elementHandle){
		JetObject obj=api.getObj(elementHandle);
		if (obj!=null && obj instanceof CategoryInfo){
			BLNode[] nodes=((BLContainer)obj).getBLChildren();
			String[] outs=new String[nodes.length];
			int j=0;
			for (int i=0;i<nodes.length;i++) {
				if (nodes[i].getElementType()==4){
					JetUResourceEntity resource=getElementResource((DataElement)nodes[i]);
					if (resource instanceof JetUFormula) {
						int type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
						if (type==104||type==100) {
							outs[j]=((JetObject)nodes[i]).getQualifyName();
							j++;
						}
					}else {
					
						outs[j]=((JetObject)nodes[i]).getQualifyName();
						j++;
					}
				}
			}
			String[] ret=new String[j];
			System.arraycopy(outs,0,ret,0,j);
			return ret;
		}else return new String[0];
	}

	/**
	 * Checks the visibility of each direct child first, then applies the same element type 4 and
	 * formula type rules as the unfiltered form.
	 */
	public static String[] getBLDimensionHandlesByUser(CatalogAPI api,
							   String elementHandle, 
							   String userName){
		JetObject obj = api.getObj(elementHandle);
		if(obj != null && obj instanceof CategoryInfo){
			int index = 0;
			BLNode[] blNodes = ((BLContainer)obj).getBLChildren();
			BLNode[] nodes = new BLNode[blNodes.length];
			for(int i = 0; i < blNodes.length; ++i){
				if(checkVisible(api, userName, blNodes[i].getBLQualifyName(), Permissions.P_VISIBLE))
					nodes[index++] = blNodes[i];
			}
			blNodes = new BLNode[index];
			System.arraycopy(nodes, 0, blNodes, 0, index);
			nodes = blNodes;
			String[] outs = new String[nodes.length];
			int count = 0;
			for(int i = 0; i < nodes.length; ++i){
				JetUResourceEntity resource;
				int type;
				if(nodes[i].getElementType() == 4){
					resource=getElementResource((DataElement)nodes[i]);
					if(resource instanceof JetUFormula){
						type=ReportTools.getFormulaType(null,null,(JetUFormula)resource);
						if(type==104||type==100)
							outs[count++] = ((JetObject)nodes[i]).getQualifyName();
					}else{
						outs[count++] = ((JetObject)nodes[i]).getQualifyName();
					}
				}
			}
			String[] ret = new String[count];
			System.arraycopy(outs, 0, ret, 0, count);
			return ret;
		}
		return new String[0];
	}

	/**
	 * Returns the qualified names of the database's parameters whose column SQL type equals that
	 * of the element at eleHandle, in the order of db.getParameters(). An unknown database, or a
	 * handle that is not a DataElement, gives an empty array.
	 */
	public static String[] getParameterHandles(CatalogAPI api,String dbHandle,String eleHandle){
		JetUDatabase db=api.I().getDatabase(dbHandle);
		String[] out=null;
		if (db!=null){
			Vector pms=db.getParameters();
			out=new String[pms.size()];
			int i=0;
			JetUParameter pm=null;
			JetObject obj=api.getObj(eleHandle);
			if (obj!=null && obj instanceof DataElement) {
				int sqltype=getElementSqlType((DataElement)obj);
				for (int j=0;j<pms.size();j++){
					pm=(JetUParameter)pms.elementAt(j);
					if (pm.getColDesc().getSqlType()==sqltype) {
						out[i]=pm.getQualifyName();
						i++;
					}
				}
				String[] arr=new String[i];
				System.arraycopy(out,0,arr,0,i);
				return arr;
			}else return new String[0];
		}else return new String[0];
	}
	/**
	 * Arguments are not consulted. The shared static array itself is returned, so a caller that
	 * writes into it changes the result for every later caller.
	 */
	public static String[] getOperators(CatalogAPI api,String slctHdl,String elemHandle) {
		return ops;
	}
	/**
	 * Likewise returns the shared intops array, index-aligned with getOperators.
	 */
	public static int[] getIntOperators(CatalogAPI api,String slctHdl,String elemHandle) {
		return intops;
	}
	/**
	 * Returns a fresh one-element array on each call, whatever the arguments.
	 */
	public static String[] getSpecialFields(CatalogAPI api,String slctHdl,String elemHandle) {
		return new String[]{"username"};
	}
	/**
	 * Climbs getParent until a JetUDatabase is reached, looks up the resource named by the
	 * element's mapping name, and returns that resource's column SQL type, or -1 when no such
	 * resource exists. Two elements whose resources are both missing therefore compare equal (-1
	 * == -1) in the callers' SQL type filters.
	 */
	private static int getElementSqlType(DataElement element) {
		JetContainable parent=element.getParent();
		JetUResourceEntity res;
		int sqltype=-1;
		while (parent!=null && !(parent instanceof JetUDatabase)){
			parent=((JetObject)parent).getParent();
		}
		res=((JetUDatabase)parent).getResourceByName(element.getRefMappingName());
		if (res!=null) sqltype=res.getColDesc().getSqlType();
		return sqltype;
	}
	 /**
	  * Same parent walk as getElementSqlType, but returns the resource itself, which is null when
	  * the mapping name is not found.
	  */
	 private static JetUResourceEntity getElementResource(DataElement element) {
		JetContainable parent=element.getParent();
		JetUResourceEntity res;
		int sqltype=-1;
		while (parent!=null && !(parent instanceof JetUDatabase)){
			parent=((JetObject)parent).getParent();
		}
		res=((JetUDatabase)parent).getResourceByName(element.getRefMappingName());
		return res;
	}
	/**
	 * Builds an ExpressionFactoryImpl from the universe, the database handle and the business
	 * logic at ioHandle. Returns null if the database handle does not resolve or if ioHandle is
	 * not a JBusinessLogic.
	 */
	public static IExpressionFactory getIExpressionFactory(CatalogAPI api,String dbHandle,String ioHandle) {
		IExpressionFactory out;
		JetUDatabase  db=api.I().getDatabase(dbHandle);
		JetObject obj;
		if (db!=null){
			obj=api.getObj(ioHandle);
			if (obj!=null && obj instanceof JBusinessLogic) out=new ExpressionFactoryImpl(api.I(),dbHandle,(JBusinessLogic)obj);
			else return null;
		}else return null;
		return out;
	}
	/**
	 * Fetches sample values for the element's mapped resource through DataCollection. Returns an
	 * empty array when the selection is not a CategoryInfo or the element is not a DataElement.
	 * Returns null when the resource is a formula, and also null when the query throws, after the
	 * exception is passed to api.I(e).
	 */
	public static Vector[] getValues(CatalogAPI api,String slctHdl,String elemHandle) {
		Vector[] vals=null;
		JetObject obj;
		JetContainable parent;
		String refName,dbName;
		JetUUniverse isys=api.I();
		
		obj=api.getObj(slctHdl);
		if (obj==null || !(obj instanceof CategoryInfo )) return new Vector[0];
		obj=api.getObj(elemHandle);
		if (obj!=null && obj instanceof DataElement) {
			parent=obj.getParent();
			// Walks up to the owning database, whose resource name is passed to getResultSet along
			// with the element's mapping name.
			while (parent!=null && !(parent instanceof JetUDatabase)){
				parent=((JetObject)parent).getParent();
			}
			refName=((DataElement)obj).getRefMappingName();
			dbName=((JetUDatabase)parent).getResourceName();
			JetUResourceEntity entity=((JetUDatabase)parent).getResourceByName(refName);
			if (entity instanceof JetUFormula) return null;
			try {
				DataCollection dc=new DataCollection();
				// Caps the fetch at 500 records.
				dc.setRecordsToDisplay(500);
				vals=dc.getResultSet(isys,dbName,refName,(Vector)null,true);
			}catch (Exception e) {
				api.I(e);
			}
		}else {
			return  new Vector[0];
		}
		return vals;
	}
	/**
	 * Same as getValues(api,slctHdl,elemHandle), but passes filter through to getResultSet; on
	 * failure the stack trace is also printed to standard error.
	 */
	public static Vector[] getValues(CatalogAPI api, String slctHdl, String elemHandle, String filter){
		Vector[] vals=null;
		JetObject obj;
		JetContainable parent;
		String refName,dbName;
		JetUUniverse isys=api.I();
		
		obj = api.getObj(slctHdl);
		if(obj == null || !(obj instanceof CategoryInfo))
			return new Vector[0];
		obj = api.getObj(elemHandle);
		if(obj != null && obj instanceof DataElement){
			parent=obj.getParent();
			while (parent!=null && !(parent instanceof JetUDatabase)){
				parent=((JetObject)parent).getParent();
			}
			refName=((DataElement)obj).getRefMappingName();
			dbName=((JetUDatabase)parent).getResourceName();
			JetUResourceEntity entity=((JetUDatabase)parent).getResourceByName(refName);
			if (entity instanceof JetUFormula) return null;
			try{
				DataCollection dc=new DataCollection();
				dc.setRecordsToDisplay(500);
				vals = dc.getResultSet(isys, dbName, refName, 
						       (Vector)null, true, filter);
			}catch(Exception e){
				api.I(e);
				e.printStackTrace();
			}
		}else
			return new Vector[0];
		return vals;
	}
	/**
	 * Looks up nodeName in the business logic at blHandle and returns that node's qualified name,
	 * or null when blHandle is not a JBusinessLogic.
	 */
	public static String getBLNodeHandle(CatalogAPI api,String dbHandle,String blHandle,String nodeName) {
		JetUDatabase db=null;
		JetObject obj;
		String out;
		obj=api.getObj(blHandle);
		if (obj!=null && obj instanceof JBusinessLogic) {
			BLNode node=(BLNode)((JBusinessLogic)obj).get(nodeName);
			out=((JetObject)node).getQualifyName();
		}else out=null;
		return out;
	}
	/**
	 * Asks the cube authorization manager, keyed by the universe's full file name, whether uname
	 * holds perm on hdl. An InvalidResource is reported through api.I(e) and counts as denied, so
	 * the ...ByUser methods drop that node.
	 */
	private static boolean checkVisible(CatalogAPI api, String uname, String hdl,Permission perm){
		AuthorizeManager authMgr = SecurityService.getInstance().getCubeAuthorizeManager(api.I().getFullFileName());
		boolean success = false;
		try{
			success = authMgr.checkPermission(uname, hdl, perm);
		}catch(InvalidResource e){
			api.I(e);
		}
		return success;
	}

	/**
	 * Inserts a new formula into the database that renders a measure's aggregate function followed
	 * by its field, and returns the new formula's name. Returns null if the handle is null, is not
	 * a Measure, or the insert fails. When a summary handle exists for the measure's mapping name
	 * (lookup kind 10), the summary's function and group-by field are used; otherwise the
	 * measure's own aggregate function and mapping name are used.
	 */
	public static String createFmlBySum(CatalogAPI api, String dbHandle,String measureHandle) {
		String out=null;
		String name;
		String formula;
		
		System.out.println("\n @@@@@@@@@@measureHandle="+measureHandle);
		if (measureHandle==null) {
			return out;
		}
		JetObject obj=api.getObj(measureHandle);
		System.out.println("\n @@@@@@@@@@obj="+obj);
		if (obj==null || !(obj instanceof Measure)) {
			return out;
		}
		String smry=api.getHandle(dbHandle,((Measure)obj).getRefMappingName() ,10);
		System.out.println("\n @@@@@@@@@@ handle=="+smry);
		if (smry!=null){
			JetUSummary jsmry=(JetUSummary)api.getObj(smry);
			name=jsmry.function.get()+jsmry.groupbyFld.get();
			String groupByFld=jsmry.groupbyFld.get();
			// Field names containing a space are wrapped in double quotes before the @ reference
			// is built. With function Sum and field Order Total, the formula text is "Sum"+"
			// "+@"Order Total" and the base name is SumOrder Total.
			if (groupByFld.indexOf(" ")!=-1) groupByFld="\""+groupByFld+"\"";
			formula="\""+jsmry.function.get()+"\""+"+"+"\" \""+"+"+"@"+groupByFld;
			int i=0;
			String oldName=name;
			// Appends 0, 1, 2, ... to the base name until isNameExist is false, e.g. if SumAmount
			// is taken it tries SumAmount0, then SumAmount1.
			while (api.isNameExist(dbHandle,name)){
				name=oldName+(i++);
			}
			System.out.println("\n @@@@@@@@@@ name=="+name+",,"+formula);
			smry=api.insert(dbHandle,name,formula,"");
			if (smry!=null) {
				out=name;
			}
		}else {
			// No summary was found, so the same kind of formula is built from the measure's
			// aggregate function and mapping name.
			name=((Measure)obj).getAggFunction()+((Measure)obj).getRefMappingName();
			String refName=((Measure)obj).getRefMappingName();
			if (refName.indexOf(" ")!=-1) refName="\""+refName+"\"";
			formula="\""+((Measure)obj).getAggFunction()+"\""+"+"+"\" \""+"+"+"@"+refName;
			int i=0;
			String oldName=name;
			while (api.isNameExist(dbHandle,name)){
				name=oldName+(i++);
			}
			smry=api.insert(dbHandle,name,formula,"");
			if (smry!=null) {
				out=name;
			}
			System.out.println("\n @@@@@@@@@@ name=="+name+",,"+formula);
		}
		return out;
	}
	/**
	 * Returns the summary's function when a summary handle is found with lookup kind 10, otherwise
	 * the measure's own aggregate function. Returns null for a null or non-Measure handle.
	 */
	public static String getMeasureFunction(CatalogAPI api, String dbHandle,String measureHandle) {
		String out=null;
		
		if (measureHandle==null) {
			return out;
		}
		JetObject obj=api.getObj(measureHandle);
		if (obj==null || !(obj instanceof Measure)) {
			return out;
		}
		String smry=api.getHandle(dbHandle,((Measure)obj).getRefMappingName() ,10);
		if (smry!=null){
			JetUSummary jsmry=(JetUSummary)api.getObj(smry);
			out=jsmry.function.get();
		}else {
			out=((Measure)obj).getAggFunction();
		}
		return out;
	}
	/**
	 * Returns the summary's fldName when a summary exists, otherwise the measure's mapping name.
	 * The null rules are the same as in getMeasureFunction.
	 */
	public static String getMeasureField(CatalogAPI api, String dbHandle,String measureHandle) {
		String out=null;
		
		if (measureHandle==null) {
			return out;
		}
		JetObject obj=api.getObj(measureHandle);
		if (obj==null || !(obj instanceof Measure)) {
			return out;
		}
		String smry=api.getHandle(dbHandle,((Measure)obj).getRefMappingName() ,10);
		if (smry!=null){
			JetUSummary jsmry=(JetUSummary)api.getObj(smry);
			out=jsmry.fldName.get();
		}else {
			out=((Measure)obj).getRefMappingName();
		}
		return out;
	}
}
