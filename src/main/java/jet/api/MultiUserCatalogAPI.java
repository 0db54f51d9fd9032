package jet.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.exception.ParseFormulaFailedException;
import jet.formula.SumaryFuncs;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTable;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUView;
import jet.universe.JetUWherePortion;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.FormulaHasGrammarError;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.util.IntKeyHashtable;
import jet.util.UnionVerifier;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

/**
 * API for Catalog file
 **/
public class MultiUserCatalogAPI extends CatalogAPI
{
	/**
	 * Catalog the users edit. Locked objects are copied here so edits never touch the shared
	 * catalog until committed.
	 */
	JetUUniverse userUniverse;
	/**
	 * Maps an object handle to its UserData (owner and edited entity). An object has at most one
	 * lock, because putLock overwrites the entry.
	 */
	Hashtable lockedObjects=new Hashtable();
	/**
	 * Maps a user name to a Vector of the handles that user holds. putLock and unlock keep it
	 * consistent with lockedObjects.
	 */
	Hashtable userLocks=new Hashtable();
	
	MultiUserCatalogAPI(JetUUniverse sharedUniverse,//shared catalog
	              JetUUniverse userCatalog,
	              String login,
	              String connection)
	{
		super(sharedUniverse,login,connection);
		userUniverse=userCatalog;
	}
	MultiUserCatalogAPI(JetUUniverse sharedUniverse,//shared catalog
	              JetUUniverse userCatalog,
	              String login,
	              String password,
	              String connection)
	{
		super(sharedUniverse,login,password,connection);
		userUniverse=userCatalog;
	}
	/**
	 * @exception ReadFailureException	The file cannot be found or cannot be read.
	 * @exception UniverseFileException   can't create the universe file
	**/
	MultiUserCatalogAPI(String login, String connection)throws ReadFailureException,UniverseFileException
	{
		super(login,connection);
		// Clears the current universe so LoadNoCache builds a separate instance rather than
		// returning the shared one.
		JetUUniverse.setUniverse(null);
		userUniverse=JetUUniverse.LoadNoCache(login,connection);		//separate copy for the users' edits
		userUniverse.setFullFileName(new File(login,connection));
		// Restores the shared catalog as the current universe after loading the user copy.
		JetUUniverse.setUniverse(S);
	}

	/**
	 * Commits all objects locked by the user and saves the catalog.
	 * @return true if succeed
	**/
	public boolean save(String userName)throws WriteFailureException, FMLFileException
	{
		// userName is passed as the lock owner and "" as the database id, so the default database
		// is used.
		return saveAfterUpdate(userName,"");
	}
	/**
	 * Commits all objects locked by a user into a database and saves the catalog.
	 * @return true if succeed
	 * @exception WriteFailureException	Result file cannot be generated or cannot be written successfully.
	 * @exception FMLFileException Formula file cannot be found or cannot be read
	**/	
	boolean saveAfterUpdate(String Object,String user)throws WriteFailureException,FMLFileException
	{
		// The first argument is the lock owner and the second is the database id given to
		// commitUserLocks. The catalog is saved only when that user held locks.
		if(commitUserLocks(Object,user))
			return save();
		else
			return false;
	}
	
	/**
	 * Commits all objects locked by a user into a database and saves the catalog.
	 * @return true if succeed
	 * @exception WriteFailureException	Result file cannot be generated or cannot be written successfully.
	 * @exception FMLFileException Formula file cannot be found or cannot be read
	**/
	public boolean saveCatalog( String obj, String DBid )throws WriteFailureException, FMLFileException
	{		
		// updateObject(String,String) takes the database id first and the user second. Every lock
		// held under obj is published into DBid.
		if(updateObject(DBid,obj))
			return save();
		else
			return false;
	}
	/**
	 * Update and save a locked object
	 * @return true if succesful
	 * @exception WriteFailureException	Result file cannot be generated or cannot be written successfully.
	 * @exception FMLFileException Formula file cannot be found or cannot be read
	 */
	public boolean save(String UserName, String ResourceName)throws WriteFailureException, FMLFileException
	{
		// Saves only if the user's single lock on ResourceName was committed.
		if(update(UserName, ResourceName))
			return save();
		else
			return false;
	}

	public boolean save(String innerKey, String UserName, String objectName)throws WriteFailureException, FMLFileException
	{
		// Arguments are passed in the order database id, object handle, lock owner.
		if(updateObject(innerKey, UserName, objectName ))
			return save();
		else
			return false;
	}
	/**
	 * @return true if locks are held under this user name
	**/
	public boolean hasLock( String objectName )
	{
		// userLocks is keyed by user name, so the argument is matched against user names, not
		// object handles.
		if(objectName!=null)
			if(userLocks.get(objectName)!=null)
				return true;
		return false;
	}
	/**
	 * @return true if there are locked objects
	**/
	public boolean isLock( )
	{
		// True when any user holds any lock.
		if(lockedObjects.isEmpty())
			return false;
		else
			return true;
	}
	
	/**
	 * Is an object with name=objectName to be locked
	 * @param objectName present an object
	 * @return true if the object has been locked,otherwise false
	**/
	public boolean isLock( String objectName )
	{
		// Hashtable.get throws on a null key, so objectName must not be null here.
		UserData objLock =(UserData)lockedObjects.get(objectName);
		if(objLock!=null)
			return true;
		else
			return false;
	}


	/**
	 * Is an object with name=objectName locked by user only
	 * <br>
	 * @param objectName object's name
	 * @param userName user's name
	 * @return true if this object is locked by the user who calls this method
	**/
	public boolean isLock( String objectName, String userName )
	{
		if(objectName!=null)
		{
			UserData objLock =(UserData)lockedObjects.get(objectName);
			// Ownership is by exact, case-sensitive match of the user name.
			if(objLock!=null && objLock.owner.equals(userName))
				return true;
		}
		return false;
	}



	
	/**
	 * Lock an object, copying it into the user catalog
	 * <br>
	 * @param objectName handle of the object
	 * @param userName user who locks the object
	 * @return true if succeed or the object is already locked by this user
	**/
	public boolean lock( String objectName, String userName )
	{
		// Only objects already known by handle can be locked.
		JetObject obj=getObj(objectName);

		if(obj==null)
			return false;
		UserData objLock =(UserData)lockedObjects.get(objectName);
		if(objLock==null)
		{			
			// The lock holds a fresh copy placed in the user catalog, not the shared object
			// itself.
			putLock(objectName,userName,copyToUserCatalog((JetUDBTreeNode)obj));
			return true;
		}
		else
		{
			// A second lock request by the same owner succeeds without copying again. A request by
			// another user fails.
			if(objLock.owner.equals(userName))
				return true;
			else
				return false;
		}		
	}
	void putLock(String objectName, String userName, JetUDBTreeNode obj)
	{
      // Overwrites any existing lock on the handle. The user's list only gains the handle if it is
      // not already there, so repeated locks never add duplicates.
      lockedObjects.put(objectName,new UserData(userName,obj));
      Vector tmp=(Vector)userLocks.get(userName);
      if(tmp==null)
      {	tmp=new Vector();
      	userLocks.put(userName,tmp);
      }
      if(!tmp.contains(objectName))
      	tmp.addElement(objectName);
	}
	/**
	 * Unlock an object
	 * <br>
	 * @param Object the handle of object
	 * @param user user who holds the lock
	 * @return true if succeed
	**/
	public boolean unlock( String Object, String user )
	{
		// "" selects the default database.
		return unlock("",Object,user);
	}
	public boolean unlock(String DBid, String Object, String user )
	{
			// Only the owner can unlock. Any other caller gets false and nothing changes.
			if(isLock(Object,user))
			{
				Vector userLock=(Vector)userLocks.get(user);
				userLock.removeElement(Object);
				// Drops the user's entry once the list is empty, so userLocks never holds empty
				// lists.
				if(userLock.isEmpty())
					userLocks.remove(user);

				// Removing the lock before releaseLock hands the removed UserData over for the
				// cleanup.
				releaseLock(DBid,Object,(UserData)lockedObjects.remove(Object));
				return true;
			}
		return false;
	}
	/**
	 * Unlock all objects belonging to this user
	 * <br>
	 * unlock(String) will not commit changes 
	 * @param user present the owner
	 * @return true when succeed
	**/
	public boolean unlock( String user )
	{
		// Releases every lock of the user without committing the edits.
		return unlocked("",user);
	}

	public boolean unlocked(String DBid, String user )
	{
		// Removing the list first means a second call for the same user returns false.
		Vector userLock=(Vector)userLocks.remove(user);
		if(userLock!=null)
		{
			// Iterates from the end of the list. The order has no other effect here.
			for(int i=userLock.size();--i>=0;)
			{
				String o=(String)userLock.elementAt(i);
				releaseLock(DBid,o,(UserData)lockedObjects.remove(o));
			}
			return true;
		}
		return false;	
	}
	
	void releaseLock(String DBid,String Object,UserData objLock)
	{		
		// If the handle is unknown in the shared catalog, the object was created by the user. Its
		// copy is dropped from the user database.
		JetUDBTreeNode o=(JetUDBTreeNode)handles.get(Object);
		if(o==null)
		{
			userUniverse.getDatabase(DBid).remove(objLock.entity);
			return ;
		}		
		// If the handle is known, the shared version is copied back into the user catalog.
		// Uncommitted edits are overwritten.
		copyToUserCatalog(o);			
	}
	/**
	 * Update an object
	 * <br>
	 * Commits the user's edited copy of the object into the shared catalog and releases the lock.
	 * @param Object present the object you want to be updated
	 * @param user user who holds the lock
	 * @return true if succeed
	**/	
	public boolean update( String Object, String user )
	{
		if(isLock(Object,user))
		{
			UserData objLock=(UserData)lockedObjects.get(Object);
			// Commits before unlocking. The unlock then finds the handle and recopies the
			// just-committed version, so both catalogs match.
			handles.put(Object,commitToShared(objLock));
			unlock(Object,user);		
			return true;
		}
		return false;
	}
	/**
	 * Update all objects belonging to this user
	 * <br>
	 * @param user
	 * @return true if succeed
	**/
	public boolean update(String user)
	{
		return commitUserLocks(user,"");
	}
	boolean commitUserLocks(String user,String UserDatabase)
	{
		// The user's list is removed up front. Entries whose publish returns null stay in
		// lockedObjects but are no longer listed under the user.
		Vector userLock=(Vector)userLocks.remove(user);
		if(userLock!=null)
		{
			for(int i=userLock.size();--i>=0;)
			{//update
				String o=(String)userLock.elementAt(i);
				UserData objLock=(UserData)lockedObjects.get(o);
				if(objLock!=null)
				{
					// The lock's entity is replaced by the published shared copy, which is
					// registered under its own qualified name.
					objLock.entity=publish(objLock,UserDatabase);
					if(objLock.entity!=null)
					{
						handles.put(objLock.entity.getQualifyName(),objLock.entity);
						lockedObjects.remove(o);
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Update an object
	 * <br>
	 *
	 * @param DBid the database ID 
	 * @param obj present the object you want to be updated
	 * @param user user who holds the lock
	 * @return true if succeed
	**/	
	public boolean updateObject( String DBid, String obj, String user )
	{
		if(isLock(obj,user))
		{
			UserData objLock=(UserData)lockedObjects.get(obj);			
			// publish may return null. That null is then stored in handles under the object's
			// name.
			handles.put(obj,publish(objLock,DBid));
			unlock(obj,user);
			return true;
		}
		return false;
	}

	public boolean updateObject( String DBid, String user )
	{
		// Same as commitUserLocks, but publishes into DBid.
		Vector userLock=(Vector)userLocks.remove(user);
		if(userLock!=null)
		{
			for(int i=userLock.size();--i>=0;)
			{//update
				String o=(String)userLock.elementAt(i);
				UserData objLock=(UserData)lockedObjects.get(o);
				if(objLock!=null)
				{

					objLock.entity=publish(objLock,DBid);
					if(objLock.entity!=null)
					{
						handles.put(objLock.entity.getQualifyName(),objLock.entity);
						lockedObjects.remove(o);
					}
				}
			}
			return true;
		}
		return false;	
	}

	/**
	 * @return next available new query name.
	**/
	public String getNewQueryName( String user )
	{
		return nextQueryName("",user);
	}
	/**
	 * @return nearest next available new query name.
	**/
	public String getNewQueryName( String DBName, String user )
	{
		return nextQueryName(DBName,user);
	}

	/**
	 * @return nearest next available new parameter name.
	**/
	public String getNewParameterName( String user )
	{
		updateParameterCounter("",user);
		// The counter is first raised to the highest numeric suffix in use, then pre-incremented.
		// For example, Parameter3 and Parameter7 give "Parameter8".
		return "Parameter"+String.valueOf(++parameterCounter);
	}
	/**
	 * @return nearest next available new parameter name.
	**/
	public String getNewParameterName( String DBName, String user )
	{
		updateParameterCounter(DBName,user);
		return "Parameter"+String.valueOf(++parameterCounter);
	}
	/**
	 * @return nearest next available new summary name.
	**/	
	public String getNewSummaryName( String user )
	{
		updateSummaryCounter("",user);
		// Same scheme as parameters. Summary2 and Summary10 give "Summary11".
		return "Summary"+String.valueOf(++summaryCounter);
	}
	/**
	 * @return nearest next available new summary name.
	**/
	public String getNewSummaryName( String DBName, String user )
	{
		updateSummaryCounter(DBName,user);
		return "Summary"+String.valueOf(++summaryCounter);
	}
	/**
	 * @return next available new formula name.
	**/
	public String getNewFormulaName( String user )
	{
		updateFormulaCounter("",user);
		// Same scheme as parameters. With no FormulaN names the counter keeps its last value.
		return "Formula"+String.valueOf(++formulaCounter);
	}
	/**
	 * @return next available new formula name.
	**/
	public String getNewFormulaName( String DBName, String user )
	{
		updateFormulaCounter(DBName,user);
		return "Formula"+String.valueOf(++formulaCounter);
	}
	protected JetUQuery getQuery(String DBid, String qName, String user)
	{
		// Entry type 5 looks up queries in findQualifyName.
		String handle=getHandle(DBid,qName,5,user);
		if(handle!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			// The user's locked copy is returned only if it is a query owned by the user.
			// Otherwise the shared query is returned, which may be null.
			if(objLock!=null && (objLock.entity instanceof JetUQuery) && objLock.owner.equals(user))
				return (JetUQuery)objLock.entity;
		}
		//query from the shared catalog
		return  S.getDatabase(DBid).GetQueryByResourceName(qName);
	}
	protected JetUQueriable getQueriable(String DBid, String qName, String user)
	{
		Vector userLock=(Vector)userLocks.get(user);
		if(userLock!=null)
		{
			for(int i=userLock.size();--i>=0;)
			{
				String key=(String)userLock.elementAt(i);
				UserData objLock=(UserData)lockedObjects.get(key);
				// Class types 6, 7 and 8 are the queriable kinds listed in findQualifyName:
				// procedure, file query and user data source.
				switch(getClassType(objLock.entity))
				{
				case 6:
				case 7:
				case 8:
					if(((JetUQueriable)objLock.entity).getResourceName().equalsIgnoreCase(qName))
						return (JetUQueriable)objLock.entity;
				}
			}
		}
		return S.getDatabase(DBid).getQueriableByResourceName(qName);
	}
	/**
	 * Create a new object of specified type in the user catalog and lock it for the user
	 *
	 * @param resourceName new object's name
	 * @param newObj new JetObj's class id.
	 * @return object's name(If it is not succeed,return null).
	**/
	public String insert( String resourceName, int newObj, String user )
	{
		return insert("",resourceName,newObj,user);
	}
	/**
	 * Create a new object of specified type in the user catalog and lock it for the user
	 *
	 * @param resourceName new object's name
	 * @param newObj new JetObj's class id.
	 * @return object's name(If it is not succeed,return null).
	**/
	public String insert( String DBid,String resourceName, int newObj, String user )
	{
		clearMsg();
		String o=null;
		// Names are checked against the user catalog, so the name must be free there.
		if(I(DBid,resourceName,userUniverse))//already exists.
		{
			setError("insert(\""+resourceName+"\",\""+newObj+"\",\""+user+"\")"+resourceName+" already exists.");
			return o;
		}
		// createNode may return null for an unsupported class id. In that case no lock is taken
		// and null is returned.
		JetUDBTreeNode entity=I(resourceName,newObj,userUniverse.getDatabase(DBid));
		if(entity!=null)
		{
			o=entity.getQualifyName();
			// The new object exists only in the user catalog until committed. The lock is what
			// makes it visible to this user's calls.
			putLock(o,user,entity);
		}
		return o;
	}
	/**
	 * Create a new query specifying as argument the list of table and table.field
	 * <br>
	 * The Query name is verified
	 * @param qName query name 
	 * @param qFld contains the displayed field/fields(or table) once the query is submitted
	 * @param qJoin The list of join (tableName.fieldName = tableName.fieldName)
	 * @param qQBE QBE conditions the user want to operate on
	 * @param qAnd AND conditions considered in order in which they are located 
	 * @param user user
	 * @return query's name
	**/	
	public String insert(String qName,QueryFieldInfo qFld,QueryJoinInfo qJoin,
			                QueryQBEInfo qQBE,QueryAndInfo qAnd,String user)
	{
		return insert("",qName,qFld,qJoin,qQBE,qAnd,user);
	}
	/**
	 * Create a new query specifying as argument the list of table and table.field
	 * <br>
	 * The Query name is verified
	 * @param qName query name 
	 * @param qFld contains the displayed field/fields(or table) once the query is submitted
	 * @param qJoin The list of join (tableName.fieldName = tableName.fieldName)
	 * @param qQBE QBE conditions the user want to operate on
	 * @param qAnd AND conditions considered in order in which they are located 
	 * @param user user
	 * @return if succesful returns query's name
	**/
	public String insert( String DBid, String qName,QueryFieldInfo qFld,QueryJoinInfo qJoin,
			              QueryQBEInfo qQBE,QueryAndInfo qAnd,String user )
	{
		clearMsg();
		// Later universe calls resolve against the current universe, so it is switched to the user
		// catalog first.
		JetUUniverse.setUniverse(userUniverse);

		if(userUniverse.getDatabase(DBid).getQueriableByResourceName(qName)!=null)
		{
			setError("insert("+qName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):query \""+qName+"\"has exist in the catalog");
			return null;
		}

		// The cast requires the database connection to be a JDBC connection.
		JetUJDBCConnection connection=(JetUJDBCConnection)userUniverse.getDatabase(DBid).getConnection();
		if(connection==null)
		{
			setError("insert("+qName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):there is not a connection in current universe. Please insert a connection first.");
			return null;
		}

		if( qFld ==null )
		{
			setError("insert("+qName+"\" queryFieldInfo, queryJoinInfo, queryQBEInfo, queryAndInfo \"):user must specify tables and fields in queryFieldInfo ");
			return null;
		}
		JetUQuery entity=I(DBid,qName,qFld, qJoin, qQBE, qAnd,null);
		if( entity != null )
		{// success to create a query
			// The query is added to the user database before locking, so getHandle can find it
			// there.
			userUniverse.getDatabase(DBid).addQuery( entity );
			String o=entity.getQualifyName();
			putLock(o,user,entity );
			return o;
		}
		return null;
	}
	/**
	 * Delete a query
	 * <br>
	 * @param qName query's name
	 * @return true if succeed
	**/
	public boolean deleteQuery( String qName, String user )
	{
		return deleteQuery("",qName,user);
	}
	public boolean deleteQuery( String DBid, String qName, String user )
	{
		JetUUniverse.setUniverse(userUniverse);
		JetUDatabase db= userUniverse.getDatabase(DBid);
		String handle=getHandle(DBid,qName,5,user);
		if( handle != null )
		{
			// The lock is dropped and the handle is removed from its owner's list in userLocks.
			UserData objLock=(UserData)lockedObjects.remove(handle);
			Vector userLock=objLock==null?null:(Vector)userLocks.get(objLock.owner);
			if(userLock!=null)
			{
				userLock.removeElement(handle);
				if(userLock.isEmpty())
					userLocks.remove(objLock.owner);
			}
		}
		// Removes the query from the user database, whether or not it was locked.
		return db.removeQuery( qName );
	}
	/**
	 * remove a table/procedure from a query
	 * <br>
	 * @param qName query's name
	 * @param tblName table/procedure name
	 * @return true if succeed
	**/
	public boolean deleteTable( String qName, String tblName, String user )
	{
		return deleteTable("",qName,tblName,user);
	}
	public boolean deleteTable( String DBid, String qName, String tblName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qName,5,user);
		// Hashtable.get rejects null, so a missing handle is looked up as "" instead.
		UserData objLock=(UserData)lockedObjects.get(handle==null?"":handle);
		if(objLock!=null && objLock.owner.equals(user))
			return delete(userUniverse,objLock.entity,tblName);
		return false;
	}
	/**
	 * delete the column identified by tblName and fldName from a query locked by the user
	 * <br>
	 * @param qName query name present query you want to work 
	 * @param fldName field name
	 * @param tblName table name 
	 * @param user user
	 * @return true if succeed
	**/
	public boolean deleteColumn( String qName, String fldName, String tblName, String user )
	{
		return deleteColumn("",qName,fldName,tblName,user);
	}
	public boolean deleteColumn( String DBid, String qName, String fldName, String tblName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return delete(objLock.entity,fldName,tblName );
		}
		return false;
	}
	/**
	 * delete the join entry idxJoin on object queryName
	 * @param qName
	 * @param idxJoin join Index Number
	 * @param user user
	 * @return true if succeed
	**/
	public boolean deleteJoin( String qName, int idxJoin, String user )
	{
		return deleteJoin("",qName,idxJoin,user);
	}
	/**
	 * delete the join entry idxJoin on object queryName
	 * @param qName
	 * @param idxJoin join Index Number
	 * @param user user
	 * @return true if succeed
	**/
	public boolean deleteJoin( String DBid, String qName, int idxJoin, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return delete(objLock.entity,idxJoin);
		}
		return false;
	}
	/**
	 * delete the whole union condition
	 * 
	 * @param qryName2 query name
	 * @param union
	 * @param user user
	 * @return true if succeed
	**/
	public boolean delete(String qryName2, UnionInfo union,  String user)
	{
		return delete("",qryName2,union,user);
	}
	public boolean delete(String DBid,String qryName2, UnionInfo union,  String user)
	{
		clearMsg();
		// Works on the shared universe, but getQuery still prefers the user's locked copy.
		JetUUniverse.setUniverse(S);
		return delete(getQuery(DBid,qryName2,user),union.getQueryName(),union.getUnionStatus());
	}
	public boolean delete(String qName, String fldName2, String logic2, String fldName1, String logic1, String oper1, String user)
	{
		return delete("", qName, fldName2, logic2, fldName1, logic1, oper1, user);
	}
	public boolean delete(String DBid, String qName, String fldName2, String logic2, String fldName1, String logic1, String oper1, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid, qName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return delete(objLock.entity, fldName2,logic2,fldName1,logic1,oper1);
		}
		return false;
	}
	/**
	 * delete a QBE condition
	 * <br>
	 * @param qryName query name
	 * @param user user
	 * @return true if succeed
	**/
	public boolean deleteQBE( String qryName, String fldName, String oper, String value, String user )
	{
		return deleteQBE("", qryName, fldName, oper, value, user );
	}
	public boolean deleteQBE( String DBid, String qryName, String fldName, String oper, String value, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return  delete( objLock.entity, fldName, oper, value);
		}
		return false;
	}
	/**
	 *  delete AND condition
	 * <br>
	 * @param qryName Query name 
	 * @param user user
	 * @return true if succeed
	**/
	public boolean deleteAND(String qryName, String fldName, String tblName, String fldJoin, String oper, String user)
	{
		return deleteAND("", qryName, fldName, tblName, fldJoin, oper, user );
	}
	public boolean deleteAND(String DBid, String qryName, String fldName, String tblName, String fldJoin, String oper, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid, qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return delete( objLock.entity, fldName, tblName, fldJoin, oper );
		}
		return false;
	}
	/**
	 * set new table/procedure in a query
	 * <br>
	 * @param qryName query name 
	 * @param tblName a table name
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String qryName, String tblName, boolean noQuotes, String user )
	{
		return setNewTable("",qryName, tblName, noQuotes, user);
	}
	/**
	 * set new table in a query
	 * <br>
	 * @param qryName query name 
	 * @param tblName a table name
	 * @param user user
	 * @return true if succeed
	**/
	public boolean setNewTable( String DBid,String qryName, String tblName, boolean noQuotes, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set(DBid,objLock.entity,tblName,noQuotes );
		}
		return false;
	}
	/**
	 * set newTbl in a query
	 * <br>
	 * @param qryName query name 
	 * @param tblName a table name
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String qryName, String newTbl, String tblName, boolean noQuotes, String user )
	{
		return set("", qryName, newTbl, tblName, noQuotes, user);
	}
	/**
	 * set newTbl in a query
	 * <br>
	 * @param qryName query name 
	 * @param tblName a table name
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String DBid, String qryName, String newTbl, String tblName, boolean noQuotes, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set("", objLock.entity, newTbl, tblName, noQuotes );
		}
		return false;
	}
	/**
	 * set a join in a query locked by the user
	 * <br>
	 * @param qryName query name 
	 * @return true if succeed
	**/
	public boolean set( String DBid, String qryName, String newTbl, String tblName, String oldTbl,  String oldFld,  int lnkMuliplier_Fld, String u )
	{
		// Passes "" as the database and shifts the caller's DBid into the query-name slot. The
		// join is set with quoting on and outer-join mode 0.
		return set("", DBid, qryName, newTbl, tblName, oldTbl, oldFld, lnkMuliplier_Fld, u );
	}
	public boolean set( String DBid, String qryName, String newTbl, String tblName, String oldTbl,  String oldFld, String addInfo, int lnkMuliplier_Fld, String u )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,u);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(u))
				return set( (JetUQuery)objLock.entity, newTbl, tblName, oldTbl, oldFld, addInfo, true, 0, lnkMuliplier_Fld );
		}
		return false;
	}		
	/**
	 * set a join in a query locked by the user
	 * <br>
	 * @param qryName query name 
	 * @return true if succeed
	**/
	public boolean set( String DBid, String qryName, String newTbl, String tblName, String oldTbl,  String oldFld, boolean noQuotes, int lnkMultiplier_TblJ, int lnkMuliplier_Fld,  String u )
	{
		// Passes "" as the database and shifts the caller's DBid into the query-name slot.
		return set("", DBid, qryName, newTbl, tblName, oldTbl, oldFld, noQuotes, lnkMultiplier_TblJ, lnkMuliplier_Fld, u);
	}
	public boolean set( String DBid,String qryName, String newTbl, String tblName, String oldTbl,  String oldFld, String addInfo, boolean noQuotes, int lnkMultiplier_TblJ,  int lnkMuliplier_Fld, String u )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,u);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(u))
				return set( (JetUQuery)objLock.entity, newTbl, tblName, oldTbl, oldFld, addInfo, noQuotes, lnkMultiplier_TblJ, lnkMuliplier_Fld);
		}
		return false;
	}		
	/**
	 * Associate a join condition, specifying table names and field names 
	 * <br>
	 * The join replaces the entry at lnkMultiplier_Fld, or is appended when that index is past the end.
	 * @param qName query
	 * @param tblName1 a table name base on one side of connector
	 * @param fldName1 a field name base on one side of connector
	 * @param connector
	 * @param tblName2 a table name base on the other side of connector
	 * @param fldName2 a field name base on the other side of connector
	 * @param lnkMultiplier_Fld index of the join entry
	 * @return true if succeed
	**/
	private boolean set(JetUQuery qName, String tblName1, String fldName1, String connector, String tblName2, String fldName2, boolean noQuotes, int outerJoin, int lnkMultiplier_Fld )
	{
		boolean re=false;
		if(qName!=null)
		{
			// All five join parts are required. A null in any of them is reported as void join
			// info.
			if( tblName1==null || fldName1==null || tblName2==null || fldName2==null || connector==null )
			{
				setError("set(\""+tblName1+"\",\""+fldName1+"\",\""+connector+"\",\""+tblName2+"\",\""+fldName2+"\",\""+lnkMultiplier_Fld+"\"):void join info.");
				return re;
			}
			RptPsqlQuery query = qName.getPsqlQuery();
			// The return value of this call is not used.
			query.getPsqlJoinsVector();
			Vector columnsV = query.getSelColsVector();
			Vector joinsV = query.getPsqlJoinsVector();
			try
			{
				toolkit.db.PsqlSelColumn column1 = toolkit.db.PsqlSelColumn.getSelColByName( columnsV, tblName1+'.'+fldName1, false );
				toolkit.db.PsqlSelColumn column2 = toolkit.db.PsqlSelColumn.getSelColByName( columnsV, tblName2+'.'+fldName2, false );

				// A join column the query does not yet select is added first.
				if(column1 == null)
				{//the query doesn't select this column yet
					I( null, query, tblName1, fldName1 );
				}
				if( column2 == null )
				{//the query doesn't select this column yet
					I(  null, query, tblName2, fldName2 );
				}

				// Columns are looked up again by name, so the join also gets columns added just
				// above.
				PsqlJoin PsqlJoin = new PsqlJoin(query.getPsqlTablesVector(),PsqlTable.getTableByWitchName( query.getPsqlTablesVector(), tblName1, false ),PsqlTable.getTableByWitchName( query.getPsqlTablesVector(), tblName2, false ),toolkit.db.PsqlSelColumn.getSelColByName( columnsV, tblName1+'.'+fldName1, false ),toolkit.db.PsqlSelColumn.getSelColByName( columnsV, tblName2+'.'+fldName2, false ), connector );
				PsqlJoin.setSql92( noQuotes );

				PsqlJoin.setOuterJoin( outerJoin );
				// A negative index is rejected. An index past the end appends instead. For
				// example, with 2 joins, index 5 becomes entry 2.
				if( lnkMultiplier_Fld >= 0 )
				{
					if( lnkMultiplier_Fld < joinsV.size() )
						joinsV.set( lnkMultiplier_Fld, PsqlJoin );
					else
						joinsV.add( PsqlJoin );
					query.setPsqlJoinsVector(joinsV);
					// The query must be re-resolved after its joins change.
					query.setResolved(false);
					query.resolveAll( qName.getDatabase().getUniverse() );
					re=true;
				}
				else
				{
					setError("set(\""+tblName1+"\",\""+fldName1+"\",\""+connector+"\",\""+tblName2+"\",\""+fldName2+"\",\""+lnkMultiplier_Fld +"\"):void index.");
				}
			}
			catch ( Exception ex )
			{
				setError("set(\""+tblName1+"\",\""+fldName1+"\",\""+connector+"\",\""+tblName2+"\",\""+fldName2+"\",\""+lnkMultiplier_Fld +"\"):void join info.");
			}
		}
		else
		{
			setError("set(\""+tblName1+"\",\""+fldName1+"\",\""+connector+"\",\""+tblName2+"\",\""+fldName2+"\",\""+lnkMultiplier_Fld +"\"):void qryName.");
		}
		return re;
	}

	/**
	 * Associate a join condition in a query locked by the user
	 *@param user user
	 * @return true, if succeed;else returns false
	**/
	public boolean set( String qryName, String param1, String param2, String connector, String param3, String param4, String user )
	{
		return set("",qryName, param1, param2, connector, param3, param4, user);
	}

	/**
	 * Associate a join condition in a query locked by the user
	 *@param user user
	 * @return true, if succeed;else returns false
	**/
	public boolean set( String DBid, String qryName, String param1, String param2, String connector, String param3, String param4, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set( (JetUQuery)objLock.entity, param1, param2, connector, param3, param4, true, 0 );
		}
		return false;
	}

	public boolean setQBE( String qryName, String fldName, String oper, String value, String user )
	{
		return setQBE("", qryName, fldName, oper, value, user);
	}
	public boolean setQBE( String DBid, String qryName, String fldName, String oper, String value, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set( (JetUQuery)objLock.entity, fldName, oper, value );
		}
		return false;
	}
	public boolean set( String qryName, String fldName, String oper, String value, int msgIndex, String user )
	{
		return setQBE("", qryName, fldName, oper, value, msgIndex, user);
	}
	public boolean setQBE( String DBid, String qryName, String fldName, String oper, String value, int msgIndex, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set( (JetUQuery)objLock.entity, fldName, oper, value, msgIndex );
		}
		return false;
	}
	public boolean setAND( String qryName, String fldName, String tblName, String fldJoin, String oper, String user )
	{
		return setAND("", qryName, fldName, tblName, fldJoin, oper, user);
	}
	public boolean setAND( String DBid, String qryName, String fldName, String tblName, String fldJoin, String oper, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
				return set( (JetUQuery)objLock.entity, fldName, tblName, fldJoin, oper );
		}
		return false;
	}
	public boolean set( String qryName, String fldName1, String oper, String fldName2, String logic, int msgIndex, String user )
	{
		return setCondition("", qryName, fldName1, oper, fldName2, logic, msgIndex, user);
	}
	public boolean setCondition( String DBid, String qryName, String fldName1, String oper, String fldName2, String logic, int msgIndex, String user )
	{
		clearMsg();
		String handle=getHandle(DBid,qryName,5,user);
		if( handle != null )
		{
			UserData objLock=(UserData)lockedObjects.get(handle);
			if(objLock!=null && objLock.owner.equals(user))
			{
				// Unlike its siblings, the universe is switched only after ownership is confirmed.
				JetUUniverse.setUniverse(userUniverse);
				return set( (JetUQuery)objLock.entity, fldName1, oper, fldName2, logic, msgIndex );
			}
		}
		return false;
	}
	/**
	 * Sets the search condition at msgIndex in the first condition group of the query,
	 * or appends it when msgIndex is past the end.
	 * @return true if succeed;else return false
	**/
	boolean set(JetUQuery qName,String fldName1, String oper, String fldName2, String logic, int msgIndex )
	{
		boolean re=false;
		if(qName!=null)
		{
			RptPsqlQuery query=qName.getPsqlQuery();
			// Guarantees at least one condition group. Conditions always go into group 0.
			if(query.vSCGrps == null )
			{
				query.vSCGrps = new Vector();
				query.vSCGrps.addElement(new Vector());
			}
			else if( query.vSCGrps.size() == 0 )
				query.vSCGrps.addElement(new Vector());

			Vector vSC=null;
			if(query.vSCGrps.size()>0)
				vSC = (Vector)query.vSCGrps.elementAt(0);
			else
			{
				vSC=new Vector();
				query.vSCGrps.addElement(vSC);
			}
			if( msgIndex >= 0 )
			{
				// Each condition is stored as {field1, operator, field2, logic}. An index past the
				// end appends.
				if( msgIndex < vSC.size() )
					vSC.setElementAt( new String[] {  fldName1, oper, fldName2, logic }, msgIndex );
				else
					vSC.addElement( new String[] {  fldName1, oper, fldName2, logic });
				query.setResolved(false);
				query.resolveAll(userUniverse);
				re=true;
			}
			else
			{
				setError("set(\""+logic+"\",\""+fldName1+"\",\""+oper+"\",\""+fldName2+"\"):void qryName.");
			}
		}
		else
		{
			setError("set(\""+logic+"\",\""+fldName1+"\",\""+oper+"\",\""+fldName2+"\"):void qryName.");
		}
		return re;
	}
	
	/**
	 * Set a parameter locked by the user
	 * 
	 * @param info parameter info
	 * @return  true if succeed
	 */
	public boolean set( String user, ParameterInfo info, String name)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		// lockedObjects is read with the first argument, so user carries the object handle and
		// name the lock owner.
		if(isLock(user,name))
			return set(((UserData)lockedObjects.get(user)).entity,info);
		else
		{
			setError("set(" + user + ", \"ParameterInfo\", " + name +")error: this object should be locked by user \"" + name + "\" before it can be edited");
			return false;
		}
	}

	public ParameterInfo getParameterInfo( String resourceName, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);

		// Returns the user's locked copy when the user owns the lock, otherwise the shared object.
		if(isLock(resourceName,user))
			return I(((UserData)lockedObjects.get(resourceName)).entity);
		else
		return I(getObj(resourceName));
	}

	public SummaryInfo getSummaryInfo(String resourceName, String user)
	{
		clearMsg();
		if(isLock(resourceName,user))
		{
			JetUUniverse.setUniverse(userUniverse);
			return getSummaryInfo(((UserData)lockedObjects.get(resourceName)).entity);
		}
		else
			return getSummaryInfo(getObj(resourceName));
	}

	public FormulaInfo getFormulaInfo(String resourceName, String user)
	{
		clearMsg();
		if(isLock(resourceName,user))
		{
			JetUUniverse.setUniverse(userUniverse);
			return Z(((UserData)lockedObjects.get(resourceName)).entity);
		}
		else
			return Z(getObj(resourceName));	
	}
	/**
	 * Set a summary locked by the user
	 * 
	 * @param info summary info
	 * @return  true if succeed
	 */
	public boolean set( String user, SummaryInfo info, String name)
	{
		clearMsg();
		// As in the ParameterInfo overload, user is the handle and name is the owner.
		if(isLock(user,name))
			return set(((UserData)lockedObjects.get(user)).entity,info,userUniverse);
		else
		{
			setError("set(" + user + ", \"SummaryInfo\"" + ", " + name + ")this object should be locked by user \"" + name + "\" before it can be edited");
			return false;
		}
	}
	/**
	 * Set a formula locked by the user
	 * 
	 * @param info formula info
	 * @return true if succeed
	 */
	public boolean set( String user, FormulaInfo info, String name)
	{		
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		boolean re=false;
		if(isLock(user,name))
			re=set(((UserData)lockedObjects.get(user)).entity,info,userUniverse);
		else
			setError("set(" + user + ", \"FormulaInfo\"" + ", " + name + ")this object should be locked by user \"" + name + "\" before it can be edited");
		return re;
	}
	/**
	 * Parses the formulas of a copy of the shared catalog that includes the user's locked objects and fi
	 * 
	 * @param fi formula info
	 * @param user user who locked fi
	 * @return null if succeed,otherwise the parse error
	**/
	public String parseFormula(FormulaInfo  fi, String user)
	{
		return parseFormula("",fi, user);
	}
	/**
	 * Parses the formulas of a copy of the shared catalog that includes the user's locked objects and fi
	 * 
	 * @param fi formula info
	 * @param user user who locked fi
	 * @return null if succeed,otherwise the parse error
	**/
	public String parseFormula(String DBid,FormulaInfo  fi, String user)
	{
		String message=null;

		// Parses a copy of the shared catalog, so neither catalog is changed by the trial.
		JetUUniverse universe=S.copy();
		JetUDatabase db= universe.getDatabase(DBid);

		UserData objLock=null;
		Vector userLock=(Vector)userLocks.get(user);
		JetUDBTreeNode entity;
		int i;
		if(userLock!=null)
		{
			for(i=userLock.size();--i>=0;)
			{
				objLock=(UserData)lockedObjects.get((String)userLock.elementAt(i));
				// A locked formula with the same name as fi is skipped because fi replaces it
				// below.
				if( fi!=null && objLock.entity instanceof JetUFormula && ((JetUDBTreeNode)objLock.entity).getResourceName().equals( fi.getName() ))
					continue;
				entity=dup((JetUDBTreeNode)objLock.entity);
				replace(entity,universe);				
			}
		}
		try
		{
			if(fi!=null)
			{
				if(db.getFormulaByResourceName(fi.getName())!=null)
					db.removeFormula(db.getFormulaByResourceName(fi.getName()));
				// An existing formula of the same name is removed first, so fi is parsed in its
				// place.
				db.addFormula(new JetUFormula(fi.getName(),fi.getDescription(),fi.getExpression()));
			}
			db.parseFormulas(true,true);
		}
		catch(ParseFormulaFailedException e)
		{
			message=e.toString();
		}
		// Leaves the user catalog as the current universe, whatever was current before.
		JetUUniverse.setUniverse(userUniverse);
		return message;
	}
	/**
	 * save union structure
	 * <br>
	 * After set an union condition for an Universe, call Save to commit changes
	 * @param qryName
	 * @param union
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String qryName, UnionInfo union, String user )
	{
		return set("",qryName,union,user);
	}
	/**
	 * save union structure
	 * <br>
	 * @param qryName
	 * @param union
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String DBid, String qryName, UnionInfo union, String user )
	{
		clearMsg();
		JetUQuery qName=getQuery(DBid,qryName,user);
		if(qName!=null && isLock(qName.getQualifyName(),user))
		{
			return set(qName,union.getQueryName(),union.getUnionStatus() );
		}
		else
		{
			setError("set(\""+qryName+"\",\""+union+"\"):void query name.");
			return false;
		}		
	}
	/**
	 * save subquery structure
	 * <br>
	 * @param qryName
	 * @param subQry
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String qryName, SubQueryInfo subQry, String user)
	{
		return set("",qryName,subQry,user);
	}
	/**
	 * save subquery structure
	 * <br>
	 * @param qryName
	 * @param subQry
	 * @param user user
	 * @return true if succeed
	**/
	public boolean set( String DBid, String qryName, SubQueryInfo subQry, String user)
	{
		clearMsg();
		JetUQuery qName=getQuery(DBid,qryName,user);
		if(qName!=null)
		{
			return set(qName,subQry.getExpression1(),subQry.getOperator(),subQry.getQueryname(),subQry.getLogic() );
		}
		else
		{
			setError("set(\""+qryName+"\",\""+subQry+"\"):void query name.");
			return false;
		}		
	}
	
	/**
	 * Is the name already in use in the user catalog
	 *@param name
	 * @return true if the name has be used
	**/
	public boolean isNameExist(String name,String user)
	{
		clearMsg();
		// Checks only the user catalog's default database.
		return I("",name,userUniverse);
	}
	/**
	 * Is the name already in use in the user catalog
	 *@param name
	 * @return true if the name has be used
	**/
	public boolean isNameExist(String DBid,String name,String user)
	{
		clearMsg();
		return I(DBid,name,userUniverse);
	}

	/**
	 * Delete an object
	 * @param name object's name
	 * @param user
	 * @return true if succeed
	**/
	public boolean deleteObject( String name ,String user)
	{
		clearMsg();
		boolean re=false;
		JetUUniverse.setUniverse(userUniverse);
		if(isLock(name,user))
		{
			// Deletes the user's copy. The lock entries themselves stay in place.
			re=delete((JetUDBTreeNode)((UserData)lockedObjects.get(name)).entity,userUniverse,false);
		}
		return re;
	}

	public String[] getDBFields( String source, String user )
	{
		return getDBFields("",source,user);
	}

	public String[] getDBFields( String DBid, String source, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,source,5,user);
		if( key != null )
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return C(objLock.entity);
		}
		return new String[0];
	}

	/**
	 * @param user principal
	 * @return the names of the formulas in the shared catalog plus those locked by the user
	**/
	public String[] getFormulae( String user)
	{
		return getFormulae("",user);
	}
	public String[] getFormulae( String DBid, String user)
	{
		clearMsg();
		int i=0;
		Enumeration en;
		UserData objLock;
		// Sized for every lock. Only the first i slots hold this user's formula names.
		Object ar[]= new String[lockedObjects.size()];

		en=lockedObjects.elements();
		while(en.hasMoreElements())
		{
			objLock=(UserData)en.nextElement();
			// Summaries are excluded, so only plain formulas are listed.
			if(objLock.owner.equals(user) && objLock.entity instanceof JetUFormula && !(objLock.entity instanceof JetUSummary) )
				ar[i++]=((JetUFormula)objLock.entity).getResourceName();
		}
		JetUUniverse.setUniverse(S);
		Vector v=S.getFormulasInDatabase(DBid);
		int l=v.size();
		String strs[]= new String[l+i];
		Hashtable ht= new Hashtable();
		for(int j=l;--j>=0;)
		{
			String iStr=((JetUFormula)v.elementAt(j)).getResourceName();
			strs[j]=iStr;
			// Only the key's presence matters. The stored value is a placeholder.
			ht.put(iStr,ar);
		}
		// Locked names follow shared ones, and names already shared are not repeated. For example,
		// 3 shared names plus 2 locked, one of them new, gives 4.
		for(int j=0;j<i;++j)
			if(ht.get(ar[j])==null)
				strs[l++]=(String)ar[j];

		// Trims unused slots left by skipped duplicates.
		if(l<strs.length)
		{
			String strss[]= new String[l];
			System.arraycopy(strs, 0, strss, 0, l);
			strs=strss;
		}
		return strs;		
	}
	
	Vector formulasAndSummariesFor( String DBid, String user )
	{
		clearMsg();
		UserData objLock;
		Vector v= new Vector();
		Object ar[]= new String[lockedObjects.size()];
		for(Enumeration en=lockedObjects.elements();en.hasMoreElements();)
		{
			objLock=(UserData)en.nextElement();
			// Includes summaries as well as formulas. The user's locked versions come first and
			// shadow shared ones with the same name.
			if(objLock.owner.equals(user) && objLock.entity instanceof JetUFormula)
				v.addElement(objLock.entity);
		}
		JetUUniverse.setUniverse(S);
		Vector vv = S.getDatabase(DBid).getFormulasAndSummaries();
		String iStr;
		Hashtable ht= new Hashtable();
		for(int j=v.size();--j>=0;)
		{
			iStr=((JetUFormula)v.elementAt(j)).getResourceName();
			ht.put(iStr,ar);
		}
		for(int j=0;j<vv.size();++j)
			if( ht.get( ((JetUFormula)vv.elementAt(j) ).getResourceName() ) == null ){
				v.addElement(vv.elementAt(j));
			}
		return  v;		
	}
	
	/**
	 * @param user principal
	 * @return the names of the summaries in the shared catalog plus those locked by the user
	**/
	public String[] getSummaries( String user)
	{
		return getSummaries("",user);
	}
	public String[] getSummaries( String DBid, String user)
	{
		clearMsg();
		int i=0;
		Enumeration en;
		UserData objLock;
		Object ar[]= new String[lockedObjects.size()];

		en=lockedObjects.elements();
		while(en.hasMoreElements())
		{
			objLock=(UserData)en.nextElement();
			if(objLock.owner.equals(user))
				if(objLock.entity instanceof JetUSummary)
					ar[i++]=((JetUSummary)objLock.entity).getResourceName();
		}
		JetUUniverse.setUniverse(S);
		Vector v=S.getDatabase(DBid).getSummaries();
		int l=v.size();
		String strs[]= new String[l+i];
		Hashtable ht= new Hashtable();
		for(int j=l;--j>=0;)
		{
			String iStr=((JetUSummary)v.elementAt(j)).getResourceName();
			strs[j]=iStr;
			ht.put(iStr,ar);
		}

		// Locked names the shared catalog already has are not repeated.
		for(int j=0;j<i;++j)
			if(ht.get(ar[j])==null)
				strs[l++]=(String)ar[j];

		if(l<strs.length)
		{
			String strss[]= new String[l];
			System.arraycopy(strs, 0, strss, 0, l);
			strs=strss;
		}
		return strs;		
	}
	/**
	 * @return All the SQL files contained in the user catalog.
	**/
	public String[] getSQLs( String user)
	{
		return getSQLs("",user);
	}
	public String[] getSQLs( String DBid, String user)
	{
		JetUUniverse.setUniverse(userUniverse);
		JetUConnection con=userUniverse.getDatabase(DBid).getConnection();
		String v[];
		if(con!=null)
		{
			Vector ar=con.getFileQueries();
			v=new String[ar.size()];
			for(int i= v.length;--i>=0;)
			{
				v[i]=((JetUFileQuery)ar.elementAt(i)).getResourceName();
			}
		}
		else
		{
			v=new String[0];
		}
		return v;
	}

	/**
	 * @return All the  UDS files contained in the user catalog.
	**/
	public String[] getUDSs( String user)
	{
		return getUDSs("",user);
	}
	public String[] getUDSs( String DBid, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		Vector v=userUniverse.getDatabase(DBid).getDataSources();
		String uds[]=new String[v.size()];
		for(int i= uds.length;--i>=0;)
		{
			uds[i]=((JetUUserDataSource)v.elementAt(i)).getResourceName();
		}
		return uds;		
	}

	/** @return the names of the parameters in the shared catalog plus those locked by the user
	**/
	public String[] getParameter( String user)
	{
		return getParameter("",user);
	}
	public String[] getParameter( String DBid, String user)
	{
		clearMsg();
		int i=0;
		Enumeration en;
		UserData objLock;
		Object ar[]= new String[lockedObjects.size()];
		en=lockedObjects.elements();
		while(en.hasMoreElements())
		{
			objLock=(UserData)en.nextElement();
			if(objLock.owner.equals(user))
				if(objLock.entity instanceof JetUParameter)
					ar[i++]=((JetUParameter)objLock.entity).getResourceName();
		}
		JetUUniverse.setUniverse(S);
		Vector v=S.getParameters(DBid);
		int l=v.size();
		String strs[]= new String[l+i];
		Hashtable ht= new Hashtable();
		for(int j=l;--j>=0;)
		{
			String iStr=((JetUParameter)v.elementAt(j)).getResourceName();
			strs[j]=iStr;
			ht.put(iStr,ar);
		}
		for(int j=0;j<i;++j)
		{
			if(ht.get(ar[j])==null)
				strs[l++]=(String)ar[j];
		}
		if(l<strs.length)
		{
			String strss[]= new String[l];
			System.arraycopy(strs, 0, strss, 0, l);
			strs=strss;
		}
		return strs;		
	}
	/**
	 * @return the names of the queries in the shared catalog plus the queriables locked by the user
	**/
	public String[] getQueries( String user)
	{
		return getQueries("",user);
	}
	public String[] getQueries( String DBid, String user)
	{
		clearMsg();
		int i=0;
		Enumeration en;
		UserData objLock;
		Object ar[]= new String[lockedObjects.size()];
		en=lockedObjects.elements();
		while(en.hasMoreElements())
		{
			objLock=(UserData)en.nextElement();
			if((objLock.entity instanceof JetUQueriable) && objLock.owner.equals(user))
				ar[i++]=((JetUQueriable)objLock.entity).getResourceName();
		}
		JetUUniverse.setUniverse(S);
		Vector v=S.getQueriables(DBid);
		int l=v.size();
		int j=0;
		String strs[]= new String[l+i];
		Hashtable ht= new Hashtable();
		// Only plain queries are taken from the shared catalog, while the user's locked names can
		// be any queriable.
		for(int k=l;--k>=0;)
		{
			JetObject o=(JetObject)v.elementAt(k);
			if(o instanceof JetUQuery )
			{
				String iStr=((JetUQuery)o).getResourceName();
				strs[j++]=iStr;
				ht.put(iStr,ar);
			}
		}

		for(int k=0;k<i;++k)
			if(ht.get(ar[k])==null)
				strs[j++]=(String)ar[k];

		if(j<strs.length)
		{
			String strss[]= new String[j];
			System.arraycopy(strs, 0, strss, 0, j);
			strs=strss;
		}
		return strs;		
	}
		
	/**
	 * @return the names of the tables and views of the user catalog's connection
	**/
	public String[] getTables( String DBid )
	{
		return getTables("",DBid);
	}
	public String[] getTables( String DBid, String DBName)
	{
		JetUUniverse.setUniverse(userUniverse);
		Vector v= new Vector();
		// The second argument is passed as the user and is not used by tableViewsOf.
		v=tableViewsOf(DBid,DBName);
		String strs[]= new String[v.size()];		
		for(int i=strs.length;--i>=0;)
			strs[i]=((JetUTableView)v.elementAt(i)).getResourceName();
		return strs;
	}	
	Vector tableViewsOf( String DBid, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		Vector v= new Vector();
		// No connection yields an empty list.
		JetUConnection con=userUniverse.getDatabase(DBid).getConnection();
		if(con!=null)
		{
			v=con.getTableViews();
		}
		return v;
	}
	/**
	 * @return the columns of the specified query
	**/
	public QueryTableInfo getColumns(String DBid, boolean hasDups, String qryName)
	{
		return getColumns("",DBid,hasDups,qryName);
	}
	public QueryTableInfo getColumns( String DBid, String tName, boolean hasDups, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);		
		String key=getHandle(DBid,tName,5,user);
		UserData objLock=(key==null?null:(UserData)lockedObjects.get(key));
		if(objLock!=null && objLock.owner.equals(user))
			return Z((JetUQuery)objLock.entity,hasDups);
		else
			return super.getColumns(DBid,tName,hasDups);
	}
	/**
	 * @return the mapping columns for the specified query
	**/
	public QueryTableInfo getMapColumns( String DBid, boolean hasDups, String qryName )
	{
		return getMapColumns("", DBid, hasDups, qryName);
	}
	public QueryTableInfo getMapColumns( String DBid, String qryName, boolean hasDups, String user)
	{
		clearMsg();
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return C((JetUQuery)objLock.entity);
		}
		return super.getMapColumns(DBid,qryName);
	}

	/**
	 * @return array of computed column names for qryName
	**/
	public String[] getCompColumns( String DBid, String qryName )
	{
		return getCompColumns("", DBid, qryName);
	}
	public String[] getCompColumns( String DBid, String qryName, String user)
	{
		clearMsg();
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
			{
				return B((JetUQuery)objLock.entity);
			}
			else
				return super.getCompColumns(DBid,qryName);		
		}
		// An unknown handle gives an empty array, not the shared columns.
		return new String[0];		
	}
	/**
	 * @return the join entries of the query
	**/
	public String[][] getJoins( String DBid, String qryName )
	{
		return getJoins("", DBid, qryName);
	}
	public String[][] getJoins( String DBid, String qryName, String user )
	{
		clearMsg();
		String key=getHandle(DBid,qryName,5,user);
		if(isLock(key,user))
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			// Always true here, since isLock already checked the owner.
			if(objLock.owner.equals(user))
				return D((JetUQuery)objLock.entity);
			else
				return new String[0][0];
		}
		else
			return super.D(S.getDatabase(DBid).GetQueryByResourceName(qryName));
	}
	/**
	 * @return the QBE entries of the query
	**/
	public String[][] getQBEInfo( String DBid, String qryName )
	{
		return getQBEInfo("", DBid, qryName);
	}
	public String[][] getQBEInfo( String DBid, String qryName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(isLock(key,user))
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock.owner.equals(user))
				return F((JetUQuery)objLock.entity);
			else
				return new String[0][0];
		}
		else
			return super.getQBEInfo(DBid,qryName);
	}
	/**
	 * @return the AND conditions of the query
	**/
	public String[][] getAndConditions( String DBid, String qryName )
	{
		return getAndConditions("",DBid,qryName);
	}
	public String[][] getAndConditions( String DBid, String qryName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(isLock(key,user))
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			// isLock guarantees the lock exists and is owned by the user.
			return J((JetUQuery)objLock.entity);
		}
		else
			return super.getAndConditions(DBid,qryName);
	}
	/**
	 * @return the column mapping names of the query
	**/
	public String[] getColumnMappingnames( String DBid, String qryName )
	{
		return getColumnMappingnames("", DBid, qryName);
	}
	/**
	 * @return the column mapping names of the query
	**/
	public String[] getColumnMappingnames( String DBid, String qryName, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(isLock(key,user))
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			return I((JetUQueriable)(JetUQuery)objLock.entity);
		}
		else
			return super.getColumnMappingnames(DBid,qryName);
	}

	
	public QueryTableInfo getColumnsCanBeGroupedBy(String DBid,String qryName)
	{
		return getColumnsCanBeGroupedBy("",DBid,qryName);
	}	
	public QueryTableInfo getColumnsCanBeGroupedBy(String DBid, String qryName, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return Z((JetUQueriable)objLock.entity);
		}
		return super.getColumnsCanBeGroupedBy(DBid,qryName);
	}
	/**
	 * @return an array of names of those formulas which depend on qryName 
	**/
	public String[] getFormulaeForQuery( String DBid, String qryName )
	{
		return getFormulaeForQuery("", DBid, qryName);
	}
	public String[] getFormulaeForQuery( String DBid, String qryName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return I((JetUQueriable)objLock.entity,userUniverse,userUniverse.getDatabase(DBid));
		}
		return I(userUniverse.getDatabase(DBid).getQueriableByResourceName(qryName),userUniverse,userUniverse.getDatabase(DBid));
	}
	/**
	 * @return an array of names of those Summaries which depend on qryName
	**/
	public String[] getSummariesForQuery( String DBid, String qryName )
	{
		return getSummariesForQuery("", DBid, qryName);
	}
	public String[] getSummariesForQuery( String DBid, String qryName , String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return Z((JetUQueriable)objLock.entity,userUniverse,userUniverse.getDatabase(DBid));
		}
		return Z(userUniverse.getDatabase(DBid).getQueriableByResourceName(qryName),userUniverse,userUniverse.getDatabase(DBid));
	}
	/**
	 * @return an array of names of those formulas which can be grouped by for qryName 
	**/
	public String[] getFmlCanBeGroupedBy( String DBid, String qryName )
	{
		return getFmlCanBeGroupedBy("", DBid, qryName);
	}
	public String[] getFmlCanBeGroupedBy( String DBid, String qryName , String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName,5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return C((JetUQueriable)objLock.entity,userUniverse,userUniverse.getDatabase(DBid));
		}
			
		return C(userUniverse.getDatabase(DBid).getQueriableByResourceName(qryName),userUniverse,userUniverse.getDatabase(DBid));
	}
	public String[] getFormulaeCanBeGroupedBy( String DBid, String qryName, String type )
	{
		return getFormulaeCanBeGroupedBy("",DBid,qryName,type );
	}	
	public String[] getFormulaeCanBeGroupedBy( String DBid, String qryName, String type, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName, 5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return I((JetUQueriable)objLock.entity,type,userUniverse.getDatabase(DBid));
		}
		return super.getFormulaeCanBeGroupedBy(DBid,qryName,type );
	}
	public String[] getChartFunctions( String DBid, String qryName, String type )
	{
		return getChartFunctions("",DBid,qryName,type);
	}	
	public String[] getChartFunctions( String DBid, String qryName, String type, String user )
	{
		JetUUniverse.setUniverse(userUniverse);
		String key=getHandle(DBid,qryName, 5,user);
		if(key!=null)
		{
			UserData objLock=(UserData)lockedObjects.get(key);
			if(objLock!=null && objLock.owner.equals(user))
				return formulaNames((JetUQueriable)objLock.entity,type,user);
		}
		// Falls back to the user catalog's queriable. A null queriable gives an empty array.
		return formulaNames((JetUQueriable)userUniverse.getDatabase(DBid).getQueriableByResourceName(qryName),type,user);
	}
	
	String[] formulaNames(JetUQueriable query,String type,String user)
	{
		String[] re;
		if(query==null )
		{
			re=new String[0];
		}
		else
		{
			Vector v=numericFormulaNames(query,type,user);
			re=new String[v.size()];
			for(int i=0;i<v.size();i++)
			{
				re[i]=(String)v.elementAt(i);
			}
		}
		return re;
	}
	Vector numericFormulaNames(JetUQueriable query,String type, String user)
	{
		Vector entity=new Vector(10);
		Vector froml=groupableFormulas(query.getDatabase().getResourceName(),type,query,user); 
		JetUFormula o;
		int siz=froml.size();
		for(int i=0;i<siz;i++)
		{
			o=(JetUFormula)froml.elementAt(i);
			// Only formulas with a numeric SQL type are kept, and global formulas are skipped.
			switch(o.getColDesc().getSqlType())
			{
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.DECIMAL:
			case Types.DOUBLE:
			case Types.FLOAT:
			case Types.INTEGER:
			case Types.NUMERIC:
			case Types.REAL:
				if(!o.formulainfo.isGlobal)
					entity.addElement(((JetUFormula)froml.elementAt(i)).getResourceName());
				break;
			default:
				break;
			}
		}	
		return entity;
	}
	Vector groupableFormulas( String Database, String Type, JetUQueriable query, String user )
	{
		int i;
		JetUFormula g;
		Vector v=new Vector();
		Vector query_v=formulasAndSummariesFor(Database,user);
		int l=query_v.size();

		try
		{
			for( i = 0; i < l; ++i )
			{
				g = (JetUFormula)query_v.elementAt( i );				
				// Candidates include the user's locked formulas and summaries ahead of shared
				// ones.
				if( g.isGroupBy( Type ) && query.isFieldValidToQuery(userUniverse,g.getResourceName(),Database) )
					v.addElement(g);
				
			}
		}
		catch( FormulaHasGrammarError ex ){}
		catch( CannotFindFrmlRefFld ex ){}
		catch( CannotFindEntity ex ){}
		return v;
	}
	
	/**
	 * @return an array of names of those string parameters which can be grouped by 
	**/
	public String[] getParameterCanBeGroupedBy( String DBid )
	{
		return getParameterCanBeGroupedBy("",DBid);
	}	
	public String[] getParameterCanBeGroupedBy( String DBid, String user )
	{
		JetUUniverse.setUniverse(userUniverse);
		int j=0;
		Vector v=userUniverse.getDatabase(DBid).getChildren();
		String strs[]= new String[v.size()];
		for(int i=0;i<v.size();i++)
		{
			JetObject o=(JetObject)v.elementAt(i);
			// Only VARCHAR parameters are listed.
			if(o instanceof JetUParameter && ((JetUParameter)o).getColDesc().getSqlType()==Types.VARCHAR)			
				strs[j++]=((JetUParameter)o).getResourceName();
		}
		// Trims to the count actually found.
		String strss[]= new String[j];
		System.arraycopy(strs, 0, strss, 0, j);
		strs=strss;
		return strs;		
	}
	
	public String[] getSummaryCanBeSortedBy( String qryName, String sType, String user )
	{
		return getSummaryCanBeSortedBy( "",qryName,sType,user);
	}
	public String[] getSummaryCanBeSortedBy( String DBid, String qryName, String sType, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		// This handle lookup ignores DBid and uses the default database.
		String key=getHandle(qryName, 5, user);
		UserData objLock=key==null?null:(UserData)lockedObjects.get(key);
		if(objLock!=null && objLock.owner.equals(user))
			return I((JetUQueriable)objLock.entity,sType,userUniverse);
		else
		{
			int i=0;
			Enumeration en=lockedObjects.elements();
			Vector lck=new Vector();
			JetObject o;
			JetUQueriable r=S.getDatabase(DBid).getQueriableByResourceName(qryName);
			while(en.hasMoreElements())
			{
				o=((UserData)en.nextElement()).entity;
				try
				{
					// Adds locked summaries of any owner that are valid for the shared query and
					// sortable by sType. Failing ones are skipped.
					if(o instanceof JetUSummary)
						if(r.isFieldValidToQuery(S,(JetUResourceEntity)o,DBid))
						{
							if(((JetUSummary)o).isGroupBy(sType))
								lck.addElement(((JetUSummary)o).getResourceName());
						}
				}
				catch( CannotFindFrmlRefFld ex ){}
				catch( FormulaHasGrammarError ex ){}
				catch( CannotFindEntity ex ){}
			}
			String re[]=super.getSummaryCanBeSortedBy(DBid,qryName,sType);			
			if(lck.size()>0)
			{
				// Drops locked names already returned by the shared lookup before merging.
				for( i = 0; i < re.length; i++ )//skip those already listed
					if(lck.contains(re[i]))
						lck.remove(re[i]);
				String all[]=new String[re.length+lck.size()];
				System.arraycopy(re,0,all,0,re.length);

				for(i=0;i<lck.size();i++)
					all[i+re.length]=(String)lck.elementAt(i);
				return all;
			}
			return re;
		}
	}
	/**
	 * @return the user catalog
	**/
	protected JetUUniverse getCatalog(String DBid)
	{
		return userUniverse;
	}

	private String nextQueryName(String DBid, String user)
	{
		JetUUniverse.setUniverse(S);
		int i;
		// Picks the smallest N whose name "QueryN" is neither in the shared catalog nor used by
		// any lock, compared case-insensitively. For example, Query1 and Query2 taken give Query3.
		for(i=1;S.getQueriableByResourceName(DBid,"Query"+i)!=null || isLockedQueryName("Query"+i);i++)
			;
		return "Query"+i;
	}

	private boolean isLockedQueryName(String name)
	{
		UserData objLock;
		for(Enumeration en=lockedObjects.elements();en.hasMoreElements();)
		{
			objLock=(UserData)en.nextElement();
			if(objLock.entity instanceof JetUQueriable && ((JetUQueriable)objLock.entity).getResourceName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	private void updateParameterCounter(String DBid, String user)
	{
		JetUUniverse.setUniverse(S);
		String names[]=getParameter(DBid,user);
		for(int i=names.length;--i>=0;)
		{
			// Only names longer than the prefix are parsed. "Parameter" alone or "ParameterX" do
			// not change the counter.
			if(names[i].length()>9 && names[i].substring(0,9).equalsIgnoreCase("Parameter"))
			{
				try
				{
					parameterCounter=Math.max(Integer.parseInt(names[i].substring(9)),parameterCounter);
				}
				catch(NumberFormatException e){}
			}
		}
	}

	private void updateSummaryCounter(String DBid, String user)
	{
		JetUUniverse.setUniverse(S);
		String names[]=getSummaries(DBid,user);
		for(int i=names.length;--i>=0;)
		{
			if(names[i].length()>7 && names[i].substring(0,7).equalsIgnoreCase("Summary"))
			{
				try
				{
					summaryCounter=Math.max(Integer.parseInt(names[i].substring(7)),summaryCounter);
				}
				catch(NumberFormatException e){}
			}
		}
	}

	private void updateFormulaCounter(String DBid, String user)
	{
		JetUUniverse.setUniverse(S);
		String names[]=getFormulae(DBid,user);
		for(int i=names.length;--i>=0;)
		{
			if(names[i].length()>7 && names[i].substring(0,7).equalsIgnoreCase("Formula"))
			{
				try
				{
					formulaCounter=Math.max(Integer.parseInt(names[i].substring(7)),formulaCounter);
				}
				catch(NumberFormatException e){}
			}
		}
	}

	/**
	 * Accepts files with the .cls extension.
	**/
	class ReportFilter implements  FilenameFilter
	{
		public boolean accept(File dir, String fileName)
		{
			// Matches the extension case-insensitively, so ".CLS" is also accepted.
			if(fileName.toLowerCase().endsWith(".cls"))
			{
				return true;
			}
			return false;
		}
	}

	public boolean isModified(){
		JetUUniverse.setUniverse(S);
		return S.IsModified();
	}
	/**
	 * 
	 * @param qName user name
	 * @return true if the user holds locks
	 */
	public boolean isModified(String qName){
		// The argument is a user name. The result is true while that user holds any lock.
		return userLocks.get(qName)!=null;
	}
	public void setModified(boolean mod){
		JetUUniverse.setUniverse(S);
		S.setModified(mod);
	}
	public void setModified(boolean mod,String user){
		JetUUniverse.setUniverse(userUniverse);
		userUniverse.setModified(mod);
	}
	
	JetUDBTreeNode commitToShared(UserData objLock){
		return commitToShared(objLock,"");
	}

	JetUDBTreeNode commitToShared(UserData objLock,String DBid){
		if(objLock!=null)
		{
			JetUDBTreeNode entity=(JetUDBTreeNode)objLock.entity;
			
			// Fields are read from the original before dup, because they are re-added to the copy
			// one by one below.
			Vector fs=null;
			if(entity instanceof JetUTableView)
				fs=((JetUTableView)entity).getFields();
			
			// dup returns null for unsupported types, and replace then returns null too.
			entity=replace(dup(entity),S,DBid);

			if(entity instanceof JetUTableView)//need to add all fields to catalog.
			{
				JetUField f,ff;
				JetUTableView t=(JetUTableView)entity;
				String an,qName;
				for(int i=0;i<fs.size();i++)
				{
					f=(JetUField)fs.elementAt(i);
					an=f.getInstName();
					qName=f.getQualifyName();
					ff=(JetUField)dup(f);
					t.addField(ff);
					// The instance name is restored after addField so the field keeps its identity
					// in the catalog.
					ff.setInstName(an);
					// Re-registers the handle so it points at the new copy of the field.
					handles.put(qName,ff);
				}
			}						
			return entity;
		}
		return null;
	}

	/**
	 * Same steps as commitToShared. Kept separate because the update paths call it with an
	 * explicit database id.
	 */
	JetUDBTreeNode publish(UserData objLock,String DBid)
	{
		if(objLock!=null)
		{
			JetUDBTreeNode entity=(JetUDBTreeNode)objLock.entity;
			
			Vector fs=null;
			if(entity instanceof JetUTableView)
				fs=((JetUTableView)entity).getFields();
			
			entity=replace(dup(entity),S,DBid);

			if(entity instanceof JetUTableView)//need to add all fields to catalog.
			{
				JetUField f,ff;
				JetUTableView t=(JetUTableView)entity;
				String an,qName;
				for(int i=0;i<fs.size();i++)
				{
					f=(JetUField)fs.elementAt(i);
					an=f.getInstName();
					qName=f.getQualifyName();
					ff=(JetUField)dup(f);
					t.addField(ff);
					ff.setInstName(an);
					handles.put(qName,ff);
				}
			}						
			return entity;
		}
		return null;
	}

	JetUDBTreeNode copyToUserCatalog(JetUDBTreeNode entity)
	{
		Vector fs=null;
		if(entity instanceof JetUTableView)
			fs=((JetUTableView)entity).getFields();
		
		// Fields are re-added after the table is placed, the same way as in commitToShared.
		entity=replace(dup(entity),userUniverse);
		if(entity instanceof JetUTableView)//need to add all fields to catalog.
		{
			JetUField f,ff;
			JetUTableView t=(JetUTableView)entity;
			String an,qName;
			for(int i=0;i<fs.size();i++)
			{
				f=(JetUField)fs.elementAt(i);
				an=f.getInstName();
				qName=f.getQualifyName();
				ff=(JetUField)dup(f);
				t.addField(ff);
				ff.setInstName(an);
				handles.put(qName,f);
			}
		}						
		return entity;
	}
	

	/**
	 * Creates a detached copy of a catalog node.
	 *@param o the node to copy
	 *@return the copy, or null if this node type cannot be copied.
	**/
	JetUDBTreeNode dup(JetUDBTreeNode o)
	{
		// Every branch builds a new object, so the source node is never placed into another
		// catalog.
		String name=o.getResourceName();
		if(o instanceof JetUQuery)
		{
			return new JetUQuery(name,((JetUQuery)o).getPsqlQuery().getCopy());
		}
		if(o instanceof JetUParameter)	
		{
			return ((JetUParameter)o).createNew();
		}
		if(o instanceof JetUSummary)	
		{
			return (JetUSummary)(Object)((JetUSummary)o).createNew();
		}
		if(o instanceof JetUFormula)	
		{
			try
			{
				return ((JetUFormula)o).createNew();
			}
			catch(Exception e ){}
		}
		else if(o instanceof JetUTableView)	
			return ((JetUTableView)o).createNew();
		else if(o instanceof JetUField)	
			return ((JetUField)o).createNew();
		else if(o instanceof JetUProcedure)	
			return ((JetUProcedure)o).cloneEntity();
		else if(o instanceof JetUFileQuery)	
			return ((JetUFileQuery)o).getCopy();
		else if(o instanceof JetUUserDataSource)	
			return ((JetUUserDataSource)o).cloneEntity();
		else if(o instanceof JetUCompColQueryField)	
			return ((JetUCompColQueryField)o).copy();		
		return null;		
	}

	JetUDBTreeNode replace(JetUDBTreeNode o,JetUUniverse u)
	{
		return replace(o,u,"");
	}

	/**
	 * Puts the node into a database of universe u, replacing an existing entry with the same name
	 * and keeping that entry's instance name.
	 *@return the node, or null if its type is not supported
	**/
	JetUDBTreeNode replace(JetUDBTreeNode entity,JetUUniverse u, String DBid)
	{
		if(entity!=null)
		{
			String name=entity.getResourceName();
			String instName=null;
			// Sets u as the current universe and leaves it there for the caller.
			JetUUniverse.setUniverse(u);
			JetUDatabase db=u.getDatabase(DBid);
			JetUConnection con=db.getConnection();
			if(entity instanceof JetUQuery)
			{
				JetUQuery q=db.GetQueryByResourceName(name);
				((JetUQuery)entity).getPsqlQuery().setUniverse(u);
				if(q!=null)
				{//erase it first.
					// The old entry is removed before the add, so a name is never present twice.
					// Its instance name is kept for the new node.
					instName=q.getInstName();
					db.removeQuery(name);
				}
				try
				{
					db.addQuery((JetUQuery)entity);
				}
				catch(Exception e)
				{}
			}
			else if(entity instanceof JetUParameter)
			{//erase it first.
				JetUParameter p=db.getParameterByResourceName(name);
				if(p!=null){
					instName=p.getInstName();
					db.removeParameter(p);
				}
				db.addParameter((JetUParameter)entity);
			}
			else if(entity instanceof JetUSummary)
			{//erase it first.
				JetUSummary s=db.getSummaryByResourceName(name);
				if(s!=null){
					instName=s.getInstName();
					db.removeSummary(s);	
				}
				db.addSummary((JetUSummary)entity);
				// Summaries are parsed at once. A parse failure is reported, but the summary stays
				// added.
				db.setFormulaModified(true);
				try
				{
					db.parseSummary((JetUSummary)entity);
				}
				catch(ParseFormulaFailedException e)
				{
					I(e);
				}
			}
			else if(entity instanceof JetUFormula)
			{//erase it first.
				JetUFormula s=db.getFormulaByResourceName(name);
				if(s!=null){
					instName=s.getInstName();
					db.removeFormula(s);
				}
				db.addFormula((JetUFormula)entity);
				db.FormulaModified();
			}
			else if(entity instanceof JetUField)
			{//erase it first.
				// A field's parent table must already exist in the target connection.
				JetUTableView tb=(JetUTableView)con.GetTableOrViewByResourceName(((JetUTableView)entity.getParent()).getResourceName());
				JetUField f=tb.getFieldByResourceName(name);
				if(f!=null){
					instName=f.getInstName();
					tb.removeField(f);
				}
				tb.addField((JetUField)entity);
			}
			else if(entity instanceof JetUTableView)
			{//erase it first.
				JetUTableView tb=(JetUTableView)con.GetTableOrViewByResourceName(name);
				if(tb!=null){
					instName=tb.getInstName();
					con.removeTableView(name);
				}
				con.addTableView((JetUTableView)entity);
			}
			else if(entity instanceof JetUProcedure)
			{//erase it first.
				JetUProcedure tb=con.getProcedureByResourceName(name);
				if(tb!=null){
					instName=tb.getInstName();
					con.removeProcedure(tb);
				}
				con.addProcedure((JetUProcedure)entity);
			}
			else if(entity instanceof JetUUserDataSource)
			{//erase it first.
				JetUUserDataSource ud=db.getDataSourceByResourceName(name);
				if(ud!=null){
					instName=ud.getInstName();
					db.removeDataSource(ud);
				}
				db.addDataSource((JetUUserDataSource)entity);
			}
			else if(entity instanceof JetUFileQuery)
			{//erase it first.
				JetUFileQuery q=con.GetFileQueryByResourceName(name);
				if(q!=null){
					instName=q.getInstName();
					con.removeFileQuery(q);
				}
				// A file query is added only when no query of that name remains.
				if(!con.isQueryNameExist(name))
					con.add((JetUFileQuery)entity);
			}
			else
				entity=null;					
			if(entity!=null)
			{
				// Restores the name and original instance name, so existing references still
				// resolve.
				entity.setResourceName(name);
				if(instName!=null)
					entity.setInstName(instName);
			}
		}
		return entity;
	}
	
	private String findQualifyName(String DBid,String qName,int entryType, JetUUniverse u)
	{
		JetUUniverse.setUniverse(u);
		switch(entryType)
		{
		case 1:
			JetUConnection con=u.getConnectionByResourceName(DBid,qName);
			return con!=null?con.getQualifyName():null;
		case 2:
			// Tables and views both use lookup kind 2 and differ only in the cast.
			JetUTable tb=(JetUTable)(Object)u.getDatabase(DBid).getConnection().getTableViewsByResourceName(qName,2);
			return tb!=null?tb.getQualifyName():null;
		case 3:
			JetUView v=(JetUView)(Object)u.getDatabase(DBid).getConnection().getTableViewsByResourceName(qName,2);
			return v!=null?v.getQualifyName():null;
		case 5:
			JetUQuery q=u.GetQueryByResourceName(DBid,qName);
			return q!=null?q.getQualifyName():null;
		case 6:
			JetUQueriable pr=u.getQueriableByResourceName(DBid,qName);
			return pr instanceof JetUProcedure?((JetUProcedure)pr).getQualifyName():null;
		case 7:
			JetUQueriable fr=u.getQueriableByResourceName(DBid,qName);
			return fr instanceof JetUFileQuery?((JetUFileQuery)fr).getQualifyName():null;
		case 8:
			JetUQueriable ud=u.getQueriableByResourceName(DBid,qName);
			return ud instanceof JetUUserDataSource?((JetUUserDataSource)ud).getQualifyName():null;
		// Types 9 to 12 are looked up per database rather than through the connection.
		case 9://Formula and Summary are database based
			JetUFormula f=u.getDatabase(DBid).getFormulaByResourceName(qName);
			return f!=null?f.getQualifyName():null;
		case 10:
			JetUSummary s=u.getDatabase(DBid).getSummaryByResourceName(qName);
			return s!=null?s.getQualifyName():null;
		case 11:
			JetUParameter p=u.getDatabase(DBid).getParameterByResourceName(qName);
			return p!=null?p.getQualifyName():null;
		case 12:
			JetUWherePortion w=u.getDatabase(DBid).getWherePortionByResourceName(qName);
			return w!=null?w.getQualifyName():null;
		default:
			// Unknown types try resources, then queriables, then tables and views.
			JetUResourceEntity entity=u.getDatabase(DBid).getResourceByName(qName);
			if(entity!=null)
				return entity.getQualifyName();
			else
			{
				JetUResourceContainer container=(JetUResourceContainer)u.getDatabase(DBid).getQueriableByResourceName(qName);
				if(container!=null)
					return container.getQualifyName();
				else
				{
					container=u.getDatabase(DBid).getConnection().GetTableOrViewByResourceName(qName);
					if(container!=null)
						return container.getQualifyName();
				}
			}
			return null;
		}
	}
		
	public String getHandle(String qName, String user)
	{		
		return getHandle("", qName, user);
	}

	public String getHandle(String DBid, String qName, String user)
	{		
		String r=null;
		// The shared entry wins. A user-catalog entry is used only if this user holds its lock.
		JetUResourceEntity object=S.getDatabase(DBid).getResourceByName(qName);
		if(object==null)
		{
			object=userUniverse.getDatabase(DBid).getResourceByName(qName);
			if(object!=null && isLock(object.getQualifyName(),user))
				r=object.getQualifyName();
		}
		else
			r=object.getQualifyName();

		if(r==null)
		{//look for a query field with this name
			Hashtable ht= new Hashtable();
			Vector userLock=(Vector)userLocks.get(user);
			JetUQuery query;
			if(userLock!=null)
			{
				// Fields of the user's locked queries are searched first. Their names are recorded
				// so the shared versions of those queries are skipped.
				for( int i = userLock.size(); --i >= 0; )// look into edited queries
				{
					UserData objLock=(UserData)lockedObjects.get((String)userLock.elementAt( i ));
					if(objLock.entity instanceof JetUQuery)
					{
						query= (JetUQuery)objLock.entity;
						ht.put(query.getResourceName(),query);
						if(( r=fieldHandle(query,qName)) != null )
						{
							ht.clear();
							return r;
						}
					}
				}
			}
			Vector v=S.getDatabase(DBid).getQueries();
			for(int i=v.size();--i>=0;)
			{
				query=(JetUQuery)v.elementAt(i);
				if(ht.get(query.getResourceName())==null) 
					if((r=fieldHandle(query,qName))!=null)
					{
						ht.clear();
						return r; 
					}
			}
		}
		return r;
	}
	
	String fieldHandle(JetUQuery query,String fName)
	{
		Vector flds=query.getFields();
		JetUDBTreeNode f;
		for(int i=flds.size();--i>=0;)
		{
			f=(JetUDBTreeNode)flds.elementAt(i);
			// Field names are compared case-insensitively, and the last match in the list wins.
			if(f.getResourceName().equalsIgnoreCase(fName))
				return f.getQualifyName();
		}
		return null;		
	}
		
	public String getHandle(String qName,int entryType,String user)
	{		
		return getHandle("",qName,entryType,user);
	}
	
	public String getHandle(String DBid, String qName, int entryType,String user)
	{		
		if(user!=null)
		{
			// Returns the user's locked version only when the user owns the lock. Otherwise the
			// shared version is returned, which may be null.
			String r=findQualifyName(DBid,qName,entryType,userUniverse);//the user's locked version first
			if(r!=null)
			{
				UserData objLock=(UserData)lockedObjects.get(r);
				if(objLock!=null && objLock.owner.equals(user))
					return r;
			}			
		}
		return findQualifyName(DBid,qName,entryType,S);//return public version.
	}
	
	public String getHandle(String qName, int entryType )
	{		
		return findQualifyName("",qName,entryType,S);
	}
	/**
	 * Obtain a handle to the specified item (shared universe entry)
	 * <br>
	 * The entry type  declare what index to be looked up in the catalog 
	 * @param DBid database to be looked up
	 * @param qName item's name
	 * @param entryType entry type.
	 * @return null is there is no such entry
	**/
	public String getHandle(String DBid, String qName, int entryType)
	{		
		return findQualifyName(DBid,qName,entryType,S);
	}
	/**
	 * @return the summary functions that apply to the SQL type of the named resource
	**/
	public String[] getFunctions( String name )
	{
		return getFunctionsBySourceName("",name);
	}
	public String[] getFunctionsBySourceName( String DBid, String name)
	{
		JetUUniverse.setUniverse(S);
		JetUResourceEntity  o = S.getDatabase(DBid).getResourceByName(name);
		if((o!=null)&&(o instanceof JetUResourceEntity))
		{
			return getFunctions(o.getColDesc().getSqlType());
		}
		return null;
	}

	public String[] getFunctions( String name, String user )
	{
		return getFunctions("",name,user);
	}
	public String[] getFunctions( String DBid, String name, String user )
	{
		JetUUniverse.setUniverse(userUniverse);
		JetUResourceEntity  o = userUniverse.getDatabase(DBid).getResourceByName(name);
		if((o!=null)&&(o instanceof JetUResourceEntity))
		{
			return getFunctions(o.getColDesc().getSqlType());
		}
		return null;
	}

	public String[] getFunctions( int field )
	{
		Vector vct = new Vector();
		// COUNT allows two entries, Count and DistinctCount.
		if(SumaryFuncs.justify("COUNT",field))
		{
			vct.add("Count");
			vct.add("DistinctCount");
		}
		if(SumaryFuncs.justify("SUM",field))
		{
			vct.add("Sum");
		}
		if(SumaryFuncs.justify("AVERAGE",field))
		{
			vct.add("Average");
		}
		if(SumaryFuncs.justify("MAXIMUM",field))
		{
			vct.add("Maximum");
		}
		if(SumaryFuncs.justify("MINIMUM",field))
		{
			vct.add("Minimum");
		}
		if(SumaryFuncs.justify("POPULATIONSTDDEV",field))
		{
			vct.add("PopulationStdDev");
		}
		if(SumaryFuncs.justify("POPULATIONVARIANCE",field))
		{
			vct.add("PopulationVariance");
		}
		if(SumaryFuncs.justify("STDDEV",field))
		{
			vct.add("StdDev");
		}
		if(SumaryFuncs.justify("VARIANCE",field))
		{
			vct.add("Variance");
		}
		String[] fs= new String[vct.size()];
		vct.copyInto(fs);
		return fs;
	}
	JetObject entityOf(String handle, String user)
	{
		JetObject object=null;
		UserData objLock=(UserData)lockedObjects.get(handle);
		// Returns the user's locked copy if owned, otherwise the shared object.
		if(objLock!=null && objLock.owner.equals(user))
			object=objLock.entity;
		else
			object=getObj(handle);
		return object;
	}
	String[] referencedFields(JetUQuery query, String user)
	{
		String conds[][]=J(query);
		String acctName=query.getDatabase().getResourceName();
		Hashtable fnames=new Hashtable();
		String left;
		int i;
		for(int j=conds.length;--j>=0;)
			for(int jj=0;jj<conds[j].length;jj++)
			{
				left=conds[j][jj];
				// Looks for '@' first and falls back to ':'. -1 means the condition names a single
				// field.
				i=left.indexOf('@')==-1?left.indexOf(':'):left.indexOf('@');
				if(i!=-1)
					for(;i!=-1;)
					{
						String fname=D(left);
						// Consumes the parsed name plus its prefix character, then searches again
						// in the rest.
						left=left.substring(i+fname.length()+1);
						if(fname!=null && isNameExist(acctName,fname,user))
							fnames.put(fname,fname);	
						i=left.indexOf('@')==-1?left.indexOf(':'):left.indexOf('@');
					}	
				else
				{
					String fname=D(conds[j][jj]);
					if(fname!=null && isNameExist(acctName,fname,user))
						fnames.put(fname,fname);
				}
			}
				
		String qbes[][]=F(query);
		String fname;
		for(int j=qbes.length;--j>=0;)
			for(int jj=qbes[j].length;--jj>=2;)
				if(qbes[j][jj]!=null)
				{
					fname=D(qbes[j][jj]);
					if(fname!=null && isNameExist(acctName,fname,user))
						fnames.put(fname,fname);
				}
		String r[]=new String[fnames.size()];
		i=0;
		for(Enumeration e=fnames.keys();e.hasMoreElements();)
			r[i++]=(String)e.nextElement();
		return r;			
	}
	
	/**
	 * get the SQLType of a resource entity
	**/
	public int getSQLType( String DBid, String FESource )
	{
		return getSQLType("",DBid,FESource,"");
	}
	public int getSQLType( String DBid, String FESource, String tName, String user)
	{
		Vector userLocked=(Vector)userLocks.get(user);
		
		if(userLocked!=null)
		{
			// Tries entry type 4 first, then 9, which is formulas.
			String qry=getHandle(DBid,tName,4,user);
			if(qry==null)
				qry=getHandle( DBid, tName, 9, user );
			UserData objLock=qry==null?null:(UserData)lockedObjects.get(qry);
			if(objLock!=null && objLock.owner.equals(user))
			{
				// Assumes the locked entity is a formula.
				return ((JetUFormula)objLock.entity).sqlType.get();
			}
		}
		return super.getSQLType(DBid,FESource,tName);
	}
	/**
	 * @return names of the queries that can be unioned with the query
	 */
	public String[] getUnionableQueries( String DBid, String qName)
	{
		return getUnionableQueries("",DBid,qName );
	}

	/**
	 * @return names of the queries that can be unioned with the query
	 */
	public String[] getUnionableQueries( String DBid, String qName, String user )
	{
		clearMsg();
		JetUQuery query = getQuery(DBid,qName,user);
		if(query!=null)
		{
			IntKeyHashtable ht=UnionVerifier.getQueryInfo(query.getPsqlQuery());
			JetUQuery q;
			UserData objLock;
			Enumeration en=lockedObjects.elements();
			Vector v=new Vector();
			Vector qs=S.getDatabase(DBid).getQueries();
			int l=qs.size();
			while(en.hasMoreElements())
			{
				objLock=(UserData)en.nextElement();
				if(objLock.entity instanceof JetUQuery && objLock.owner.equals(user))
					v.add(objLock.entity);
			}
			for(int i=l;--i>=0;)
			{
				q=(JetUQuery)qs.elementAt(i);
				// Removes from the end so the remaining indices stay valid. Shared queries the
				// user edits are replaced by the user's copies below.
				if(containsQueryNamed(v,q) || (!UnionVerifier.verify(ht,qName,q)))// drop shared queries the user is editing or that cannot be unioned
					qs.removeElementAt(i);
			}
			for(int i=v.size();--i>=0;)
			{
				q=(JetUQuery)v.elementAt(i);
				if(UnionVerifier.verify(ht,qName, q))
					qs.addElement(q);
			}
			
			String[] ns=new String[qs.size()];
			for(int i=0;i<qs.size();i++)
				ns[i]=((JetUQuery)qs.elementAt(i)).getResourceName();
			return ns;
		}
		setError("getUnionableQueries(\""+qName+", "+user+"\"):void query name.");
		return new String[0];

	}			
	private boolean containsQueryNamed(Vector v,JetUQuery q)
	{
		boolean re=false;
		for(int i=0;i<v.size();i++)
			if(((JetUQuery)v.elementAt(i)).getResourceName().equalsIgnoreCase(q.getResourceName()))
			{
				re=true;
				break;
			}
		return re;
	}

	
	/**
	 * @param qryName name of the query
	 * @return union infos of the query
	**/
	public UnionInfos getUnionInfos( String DBid,String qryName )
	{
		return getUnionInfos("",DBid,qryName);
	}
	public UnionInfos getUnionInfos( String DBid,String qryName, String user)
	{
		clearMsg();
		JetUQuery query= getQuery(DBid,qryName,user);
		if(query==null)
			setError("getUnionInfos("+qryName+"): invalid query name");
		return I(query);
	}
	/**
	 * @param qryName name of the query
	 * @return String[] array of string query names.
	**/
	public String[] getUnionQueries( String DBid,String qryName )
	{
		return getUnionQueries("",DBid,qryName);
	}
	public String[] getUnionQueries( String DBid,String qryName, String user)
	{
		clearMsg();
		JetUQuery query= getQuery(DBid,qryName,user);
		if(query==null)
			setError("getUnionQueries("+qryName+","+user+"): invalid query name");
		return Z(query);
	}
	/**
	 * @return String[] array of string query names.
	**/
	public String[] getUnionQueries( String DBid, boolean all, String qName )
	{
		return getUnionQueries( "", DBid, all,qName);
	}
	public String[] getUnionQueries( String DBid,String qryName, boolean all, String user)
	{
		clearMsg();
		JetUQuery query= getQuery(DBid,qryName,user);
		if(query==null)
			setError("getUnionQueries("+qryName+","+all+","+user+"): invalid query name");
		return I(query,all);
	}

	/**
	 * Returns current Subqueries
	 * @return names of the queries referenced in the query's conditions.
	**/
	public String[] getSubQueries( String DBid,String qryName )
	{
		return getSubQueries("",DBid,qryName);
	}
	public String[] getSubQueries( String DBid,String qryName, String user ) 
	{
		JetUUniverse.setUniverse(S);
		JetUQuery query= getQuery(DBid,qryName,user);
		if(query==null)
			setError("getSubQueries("+qryName+","+user+"): invalid query name");
		return subQueryNames(query,user);
	}

	String[] subQueryNames( JetUQuery query, String user)
	{
		Object ar[]=null;
		Vector v=new Vector();
		if(query!=null)
		{
			String qrys[]=getQueries(user);
			RptPsqlQuery q=query.getPsqlQuery();
 			Vector sypps = q.getSearchConditionGroups();
 			Vector vTmp = null;
			if(sypps!=null && sypps.size()!=0)
			{
				vTmp = (Vector)sypps.elementAt( 0 ); //look in first group
				String[] oper=null;
				String fldName1;
				String fldName2;
				for( int i = 0; i < vTmp.size(); i++ )
				{
					oper=(String[]) vTmp.elementAt( i );
					fldName1=oper[0];
					fldName2=oper[2];

					I(v,qrys,fldName1);
					I(v,qrys,fldName2);
				}
					
			}
			else
			{
				Vector va=q.getAndExpressionVector();
				if(va!=null && va.size()!=0)
				{
					String fldName1;
					String fldName2;
					int i=0;
					// The vector holds groups of 4, and the fields sit at offsets 1 and 3. For
					// example, size 8 reads elements 1, 3, 5 and 7.
					for( int j = va.size() / 4, iAgain = 0; iAgain < j; iAgain++ )
					{
						++i;
						fldName1 =(String) va.elementAt( i++ );
						++i;
						fldName2 =(String) va.elementAt( i++ );

						I(v,qrys,fldName1);
						I(v,qrys,fldName2);
					}
				}
			}
			
			ar=new String[v.size()];
			for(int i=0;i<v.size();i++)
				ar[i]=((String)v.elementAt(i)).substring(1);
			return (String[])ar;
		}
		setError("getSubQueries( ): void qryName");
		return new String[0]; 		
	}
	/**
	 * Renames a query
	 * @return the new name, or null if it fails.
	**/
	public String rename( String DBid, String newId, int level, String user )
	{
		return rename("",DBid,newId,level,user);
	}
	/**
	 * Renames a query
	 * @return the new name, or null if it fails.
	**/
	public String rename( String DBid, String qryId, String newId, int level, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		JetUDBTreeNode object=null;
		// The new name must be free in the user catalog. Only level 5, queries, is supported.
		if(!I(DBid,newId,userUniverse))
		{
			switch(level)
			{
			case 5:
				object=getQuery(DBid,qryId,user);
				if(object!=null && !isLock(object.getQualifyName(),user))
					object=null;
				break;
			}
			if(object!=null)
			{
				object.setResourceName(newId);
				return newId;
			}				
			setError("rename(\""+qryId+"\",\""+newId+"\",\""+level+"\"): void resource name "+"["+qryId+"]");
		}
		else 
			setError("rename(\""+qryId+"\",\""+newId+"\",\""+level+"\"):  resource name is existed");
		return null; 		
	}
	
	/**
	 * @return the sql Query to be generated for qryName.
	**/
	public String getSQLString( String DBid, String qryName )
	{
		return getSQLString("",DBid,qryName);
	}
	public String getSQLString( String DBid, String qryName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		JetUQueriable query= getQuery(DBid,qryName,user);
		if(query==null){
			query=userUniverse.getQueriableByResourceName(DBid,qryName);
		}
		if(query!=null)
		{
			return C(query);
		}
		setError("getSQLString("+qryName+","+user+"):void resource name");
		return null;		
	}
	/*************************************************************
	 * start:Methods supporting the CompositeColumn engine 
	 *************************************************************/
	/**
	 * Add a new computed column in the query 
	 * <br>
	 * @param qryName the query name
	 * @param id name of the added column
	 * @param sqlExpression the SQL expression associated with id
	 * @return the handle of the new column, or null
	**/
	public String insertCompCol( String DBid, String qryName, String id, String sqlExpression )
	{
		return insertCompCol("", DBid, qryName, id, sqlExpression);
	}

	/**
	 * Add a new computed column in the query and lock it together with the query for the user
	 * <br>
	 * @param qryName the query name
	 * @param id name of the added column
	 * @param value the SQL expression associated with id
	 * @return the handle of the new column, or null
	**/
	public String insertCompCol( String DBid, String qryName, String id, String value, String user )
	{
		clearMsg();
		String r=null;
		JetUUniverse.setUniverse(userUniverse);
		JetUQuery query = getQuery(DBid,qryName,user);
		if(query!=null && !isLock(query.getQualifyName(),user))
			query=lock(query.getQualifyName(),user)?getQuery(DBid,qryName,user):null;
		if(query==null)
			setError("insert("+qryName+","+id+","+value+","+user+"):invalid query name.");
		else if(containsIgnoreCase(B(query),id))
			setError("insertCompCol("+qryName+","+id+","+value+","+user+"):"+id+" is existed.");
		else
		{
			I(query,id,value);
			JetUResourceEntity entity=query.getFieldByResourceName(id);
			if(entity!=null)
			{
				r=entity.getQualifyName();
				handles.put(r,entity);
				// The column and its query are both locked for the user.
				putLock(r,user,entity);
				// query is the user's locked copy; a shared query keeps its shared handle.
				if(handles.get(query.getQualifyName())==null)
					handles.put(query.getQualifyName(),query);
				putLock(query.getQualifyName(),user,query);
			}
		}			
		return r;
	}

	/**
	 * Delete the computed column compName of the query
	 * <br>
	 * @param qryName
	 * @param compName
	 * @return true if the column was removed
	**/
	public boolean deleteCompCol( String DBid, String qryName, String compName )
	{
		return deleteCompCol("", DBid, qryName, compName);
	}

	/**
	 * Delete the computed column compName of the query
	 * <br>
	 * @param qryName
	 * @param compName
	 * @return true if the column was removed
	**/
	public boolean deleteCompCol( String DBid, String qryName, String compName, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		JetUQuery query = getQuery(DBid,qryName,user);
		if(query==null)
			setError("deleteCompCol("+qryName+","+compName+","+user+"):invalid query name.");
		else
		{
			JetUResourceEntity entity=query.getFieldByResourceName(compName);
			if(entity!=null)
			{
				String handle=entity.getQualifyName();
				I(query,compName);
				// The handle is removed from handles. Any lock entry for it is kept.
				handles.remove(handle);
				return true;
			}
			setError("deleteCompCol("+qryName+","+compName+","+user+"):invalid column name.");
		}
		return false;		
	}
	/**
	 * Replace the SQL expression of compName by sqlExpression
	 * <br>
	 * @param qryName the query name
	 * @param compName the name of the column to modify
	 * @param sqlExpression the new SQL expression associated with compName
	 * @return true if succeed
	**/
	public boolean setCompCol( String DBid,String qryName, String compName, String sqlExpression )
	{
		return setCompCol("",DBid, qryName, compName, sqlExpression);
	}

	/**
	 * Replace the SQL expression of compName by sqlExpression
	 * <br>
	 * @param qryName the query name
	 * @param compName the name of the column to modify
	 * @param sqlExpression the new SQL expression associated with compName
	 * @return true if succeed
	**/
	public boolean setCompCol( String DBid, String qryName, String compName, String sqlExpression, String user )
	{
		clearMsg();
		JetUUniverse.setUniverse(S);
		JetUQuery query = getQuery(DBid,qryName,user);
		if(query==null || !isLock(query.getQualifyName(),user))
			setError("setCompCol("+qryName+","+compName+", "+sqlExpression+","+user+"):invalid query name.");
		else if(query.getFieldByResourceName(compName)==null)
			setError("setCompCol("+qryName+","+compName+", "+sqlExpression+","+user+"):invalid column name.");
		else 
			return Z(query,compName,sqlExpression);			
		return false;		
	}
		
	/*****************************************************
	 * end: methods supporting the CompositeColumns engines
	 ****************************************************/

	/**
	 * insert a SQL file into the user catalog's connection and lock it for the user
	 * 
	 * @param resourceName the name of Sql file
	 * @param filePath the path of Sql
	 * @param user the user who does the insert
	 * @return the handle of the inserted file query, or null
	 */
	public String insertSql(String DBid,String resourceName, String filePath, String user)
	{
		clearMsg();
		JetUUniverse.setUniverse(userUniverse);
		try
		{
			// Opening and closing the file only checks that it exists and can be read before it is
			// parsed.
			new FileReader(filePath).close();
		}
		catch(FileNotFoundException e)
		{
			setError("insert(\""+resourceName+"\",\""+filePath+"\"):File "+filePath+" cannot be found. Please verify the path and name");
			return null;
		}
		catch(IOException e)
		{
			setError("insert(\""+resourceName+"\",\""+filePath+"\"):File "+filePath+" cannot be load.");
			return null;
		}

		try
		{
			JetUFileQuery o;
			FileQuery f2 = FileQuery.createFileQuery( filePath, userUniverse,DBid);
			JetUJDBCConnection con = (JetUJDBCConnection)userUniverse.getDatabase(DBid).getConnection();
			if(con==null){
				setError("insert(\""+resourceName+"\",\""+filePath+"\"):there is not connection in current universe. Please insert a connection first.");
				return null;
			}
			// addFileQuery returns null when the file query is not accepted by the connection.
			o = con.addFileQuery( resourceName, f2 );
			if(o!=null){
				String h=o.getQualifyName();
				putLock(h,user,o);
				return h;
			}
			setError("insert(\""+resourceName+"\",\""+filePath+"\"):can not insert this SQL file into connection.");
			return null;
		}
		catch(BadFileQueryException e)
		{
			setError("insert(\""+resourceName+"\",\""+filePath+"\"):"+filePath+" is not a valid  SQL file.");
			return null;
		}
	}
}
