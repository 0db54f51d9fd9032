/*
 * Merges the resources a report depends on into a user's catalog, working between two designers:
 * the report's and the user's. collectResources copies the report's tables, fields, queries,
 * procedures, SQL files, user data sources, parameters, formulas and summaries into nine Resources
 * lists indexed by the type constants, and collectUserResources builds the same nine lists from
 * the user's locked objects and database. mergeReport adds what the user lacks, takes locks
 * through the user's MultiUserCatalogAPI and records a MergeInfo for each name clash; with no
 * clash it commits, unlocks the data source and moves on to the report's internal resources. Each
 * MergeInfo carries a RENAME, REPLACE or SKIP flag, RENAME when created here, and
 * merge(MergeInfos) acts on these flags, while cancel gives the merge up. Renames are carried into
 * queries, formulas, summaries, report properties and the data source's query name.
 */
package jet.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetColumnName;
import jet.controls.JetColumnable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetVector;
import jet.exception.UserException;
import jet.jetc.WriteFailureException;
import jet.report.JReportUtil;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;
import jet.universe.JetUConnection;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.exception.FMLFileException;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlQuery;
import jet.util.TreeIterater;

import toolkit.db.DbTools;
import toolkit.db.PsqlUnion;

/**
 * Holds no instance state, so one object can run any number of merges; everything a merge needs
 * travels in its MergeInfos object and in the two designers' catalog APIs.
 */
public class MergeResourceTool
{
	/**
	 * Labels for the type constants below, in the same order, so CLASSTYPE[QUERY] is "QUERY".
	 */
	public static final String[] CLASSTYPE = new String[]
		{"DBFIELD", "TABLE", "PROCEDURE", "SQLFILE", "USERDS", "QUERY", "PARAM", "FORMULA", "SUMMARY"};

	/**
	 * Indexes into every Resources[] built here. The order matters: mergeReport walks SUMMARY down
	 * to PROCEDURE, the values above QUERY (PARAM, FORMULA, SUMMARY) form the group
	 * resolveFieldInfos handles, and TABLE through QUERY go to resolveCatalogInfos.
	 */
	public static final int DBFIELD = 0;
	public static final int TABLE = 1;
	public static final int PROCEDURE = 2;
	public static final int SQLFILE = 3;
	public static final int USERDS = 4;
	public static final int QUERY = 5;
	public static final int PARAM = 6;
	public static final int FORMULA = 7;
	public static final int SUMMARY = 8;
	/**
	 * Length of every Resources[] array, one more than the largest index.
	 */
	public static final int ARRAYSIZE = 9;

	public MergeResourceTool()
	{
	}

	/**
	 * Starts a merge of the report opened under handle; returns the open conflicts, or null when
	 * the report and all its internal resources merged without any.
	 */
	public MergeInfos merge(MultiUserDesigner rptdesigner, MultiUserDesigner udesigner, String handle, String userId)
		throws IOException, WriteFailureException, FMLFileException 
	{
		return mergeReport(rptdesigner, udesigner, handle, userId);
	}

	/**
	 * Second step for a MergeInfos returned by the first merge. Returns the same object while
	 * conflicts remain, or null once every entry was resolved, because resolve returns false only
	 * after it has committed.
	 */
	public MergeInfos merge(MergeInfos mergeInfos)
		throws IOException, WriteFailureException, FMLFileException
	{
		 return resolve(mergeInfos) ? mergeInfos : null;
	}

	/**
	 * Gives up a pending merge by asking the user's catalog API to unlock the report's data source
	 * for the user id in secondName; changes already written to the user's catalog are not
	 * reverted here.
	 */
	public void cancel(MergeInfos mergeInfos)
	{
		MultiUserCatalogAPI capi = mergeInfos.otherDesigner.getMultiUserCatalogAPI();
		JetRptReportPanel obj = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);
		String sourceName = obj.getDataSource().sourceName.get();

		capi.unlock(sourceName, mergeInfos.secondName);
	}

	/**
	 * Merges tables and fields first, then checks every other report resource against the user's.
	 * A report resource is added and locked when no user resource of any checked type has its
	 * name; it replaces the user's copy when isEqual reports both alike and the lock is granted;
	 * otherwise a RENAME MergeInfo records the clash.
	 */
	MergeInfos mergeReport(MultiUserDesigner rptdesigner, MultiUserDesigner udesigner, String handle, String userId)
		throws IOException, WriteFailureException, FMLFileException 
	{
		MultiUserCatalogAPI ucatapi = (MultiUserCatalogAPI)udesigner.catapi;
		MergeInfos mergeInfos = new MergeInfos(rptdesigner, udesigner, handle, userId);

		// Copies of the report's resources, kept in mergeInfos so resolve can later rename and
		// insert them.
		mergeInfos.resources = collectResources(rptdesigner, handle, userId);

		String sourceName = "";
		JetRptReportPanel obj = (JetRptReportPanel)rptdesigner.getObj(handle);
		// Only user resources within this data source are collected for comparison.
		sourceName = obj.getDataSource().sNSourceName;

		Resources[] uresources = collectUserResources(udesigner, sourceName);
		
		// Runs first because renameConflictingField may rename fields, and those renames are
		// written into the collected queries, formulas and summaries before they are compared
		// below.
		mergeTables(mergeInfos, uresources);

		// Walks SUMMARY (8) down to PROCEDURE (2); DBFIELD and TABLE were handled by mergeTables.
		for(int index = ARRAYSIZE; --index >= PROCEDURE;)
		{
			int count = mergeInfos.resources[index].count;

			for(int jndex = count; --jndex >= 0;)
			{
				JetUDBTreeNode file = mergeInfos.resources[index].get(jndex);
				String resourceName = file.getResourceName();
				JetUDBTreeNode ufile = null;

				// The first user type holding the name wins and the break ends the search, so
				// ufile stays non-null after a match of any type.
				for(int undex = ARRAYSIZE; --undex >= PROCEDURE;)
				{
					// Keys are upper case, so "Total" and "TOTAL" meet as one name.
					ufile = (JetUDBTreeNode)uresources[undex].nodesByName.get(resourceName.toUpperCase());

					if(ufile != null)
					{
						String qualifyName = ufile.getQualifyName();

						if(undex == index)
						{
							// The locked entry's entity is pointed at the report copy so the lock
							// refers to what now sits in the user's universe.
							if(file.isEqual(ufile))
							{
								if(ucatapi.lock(qualifyName, userId))
								{
									ucatapi.replace(file, ucatapi.userUniverse);
									UserData userdata = (UserData)ucatapi.lockedObjects.get(qualifyName);

									userdata.entity = file;
								}
								else
								{
									// Alike but the lock was refused: recorded as a clash with the
									// last argument true.
									mergeInfos.add(new MergeInfo(resourceName, resourceName, index, MergeInfo.RENAME, false, true));
								}
							}
							else
							{
								// Different content is always a clash; the last argument records
								// whether the lock could not be taken.
								boolean	remove = !ucatapi.lock(qualifyName, userId);
								mergeInfos.add(new MergeInfo(resourceName, resourceName, index, MergeInfo.RENAME, false, remove));
							}
						}
						else
						{
							// A clash across types counts only within one group: both above QUERY
							// or both at or below it. Example: a report formula "Rate" meeting a
							// user parameter "Rate" is recorded, while a report query "Rate"
							// meeting a user formula "Rate" is not; then nothing is recorded and,
							// as ufile is non-null, the report query is not added either.
							if(((undex > QUERY) && (index > QUERY))
								|| ((undex <= QUERY) && (index <= QUERY)))
							{
								mergeInfos.add(new MergeInfo(resourceName, resourceName, index, MergeInfo.RENAME, false, true));
							}
						}

						break;
					}
				}

				// Null here means no checked user type holds the name, so the copy is added under
				// the data source and locked for the user.
				if(ufile == null)
				{
					ucatapi.replace(file, ucatapi.userUniverse, sourceName);
					ucatapi.putLock(file.getQualifyName(), userId, file);
				}
			}
		}

		// No conflicts: the data source is finished and unlocked, then the report's internal
		// resources are merged in turn. Null tells the caller that nothing is left to resolve;
		// otherwise the conflicts of the first internal resource that has some are returned.
		if(mergeInfos.count == 0)
		{
			((MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi).commitUserLocks(mergeInfos.secondName, sourceName);
			((MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi).unlock(sourceName, mergeInfos.secondName);

			// mergeInternalResources calls back into mergeReport for each internal resource, so
			// nested reports are merged depth first.
			return mergeInternalResources(rptdesigner, udesigner, handle, userId);
		}

		// The data source stays locked until resolve commits or cancel is called.
		return mergeInfos;
	}

	/**
	 * Each internal resource that the report designer can open is copied to the user's path, then
	 * merged recursively as a report. File.compareTo compares path names, so the copy is skipped
	 * only when both paths are the same string. The walk stops at the first resource whose merge
	 * has conflicts and returns them; null when none has.
	 */
	MergeInfos mergeInternalResources(MultiUserDesigner rptdesigner, MultiUserDesigner udesigner, String handle, String userId)
		throws IOException, WriteFailureException, FMLFileException 
	{
		JetRptReportPanel repot = (JetRptReportPanel)rptdesigner.getObj(handle);
		Vector[] queryNames = getInternalResources(repot);
		String pathName = rptdesigner.getFilePath();
		String userPathName = udesigner.getFilePath();

		if(queryNames == null || queryNames.length == 0)
		{
			return null;
		}

		int length = queryNames.length;

		// Walks the internal-resource types from the last index down.
		while(--length >= 0)
		{
			String qryName;
			String userQryName;

			if(queryNames[length] == null || queryNames[length].size() <= 0)
			{
				continue;
			}

			if(length == JReportUtil.IRT_STYLEGROUP)
			{
				continue;
			}

			for(int index = 0; index < queryNames[length].size(); index++)
			{
				qryName = (String)queryNames[length].elementAt(index);
				// A null result from open skips this resource.
				userQryName = rptdesigner.open(qryName);

				if(userQryName != null)
				{
					// The name is resolved against the report designer's path and must exist there
					// as a plain file before it is copied and merged.
					File f1 = new File(pathName, qryName);

					if(f1.exists() && f1.isFile())
					{
						File f2 = new File(userPathName, qryName);

						if(f2.compareTo(f1) != 0)
						{
							copyFile(f1, f2);
						}

						// The nested merge uses the handle returned by open with the same user
						// designer and id.
						MergeInfos infos = mergeReport(rptdesigner, udesigner, userQryName, userId);

						if(infos != null)
						{
							return infos;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Fields first, then tables. A report field whose parent table the user has, and whose name
	 * the user lacks, is added to that user table; a report table the user lacks is added and
	 * locked, and a table the user has is only locked.
	 */
	void mergeTables(MergeInfos mergeInfos, Resources[] uresources)
	{
		String sourceName = "";
		JetRptReportPanel obj = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);

		sourceName = obj.getDataSource().sNSourceName;

		MultiUserCatalogAPI ucatapi = mergeInfos.otherDesigner
			.getMultiUserCatalogAPI();

		Resources tables = mergeInfos.resources[TABLE];
		Resources utables = uresources[TABLE];

		Resources dbfields = mergeInfos.resources[DBFIELD];
		Resources udbfields = uresources[DBFIELD];

		for(int index = dbfields.count; --index >= 0;)
		{
			JetUDBTreeNode file = dbfields.get(index);
			// Renaming happens before the lookups below, so ufile is searched under the possibly
			// prefixed name.
			renameConflictingField(mergeInfos, file, uresources);

			JetUDBTreeNode parent = (JetUDBTreeNode)file.getParent();
			JetUDBTreeNode uparent = (JetUDBTreeNode)utables.nodesByName
				.get(parent.getResourceName().toUpperCase());

			JetUDBTreeNode ufile = (JetUDBTreeNode)udbfields.nodesByName
				.get(file.getResourceName().toUpperCase());

			// When the user lacks the parent table, the field is not added here; it is already on
			// the table copy that the loop below adds.
			if(uparent != null && ufile == null)
			{
				JetUTableView item = (JetUTableView)uparent;
				JetUDBTreeNode field = file;

				item.addField((JetUField)field);
			}
		}

		for(int index = tables.count; --index >= 0;)
		{
			JetUDBTreeNode file = tables.get(index);
			JetUDBTreeNode ufile = (JetUDBTreeNode)utables.nodesByName
				.get(file.getResourceName().toUpperCase());

			if(ufile == null)
			{
				ucatapi.replace(file, ucatapi.userUniverse, sourceName);
				// Locked under secondName, the user id carried by mergeInfos.
				ucatapi.putLock(file.getQualifyName(), mergeInfos.secondName, file);
			}
			else
			{
				String qualifyName = ufile.getQualifyName();

				// The lock result is ignored and the user's table is left unchanged.
				ucatapi.lock(qualifyName, mergeInfos.secondName);
			}
		}
	}

	/**
	 * Example: field Amount of table Orders, with a user formula Amount, becomes Orders_Amount; if
	 * that also clashes, Orders_Orders_Amount. The field is then renamed and the report's
	 * references follow; the rename calls also run when the name did not change.
	 */
	void renameConflictingField(MergeInfos mergeInfos, JetUDBTreeNode file, Resources[] uresources)
	{
		String resourceName = file.getResourceName();
		// The original name, needed by the rename calls to find the old references.
		String dbflname = resourceName;

		// prefix the table name until the field no longer clashes with a parameter, summary or formula
		while(uresources[PARAM].nodesByName.get(resourceName.toUpperCase()) != null
			|| uresources[SUMMARY].nodesByName.get(resourceName.toUpperCase()) != null
			|| uresources[FORMULA].nodesByName.get(resourceName.toUpperCase()) != null)
		{
			JetUTableView parent = (JetUTableView)file.getParent();
			StringBuffer buffer = new StringBuffer();
			buffer.append(parent.getResourceName());
			buffer.append("_");
			buffer.append(resourceName);

			resourceName = buffer.toString();
		}

		JetRptReportPanel repot = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);

		// The field copy is renamed directly; the calls below only update references to it.
		file.name.set(resourceName);

		renameReferences(mergeInfos, dbflname, resourceName);
		renameInProperties(repot, dbflname, resourceName);
		renameQueryName(repot, dbflname, resourceName);
	}

	/**
	 * Applies the flag of each pending MergeInfo of one catalog type (TABLE to QUERY). Handled
	 * entries are removed from mergeInfos; entries still in conflict stay, with conflict set and
	 * locked updated, for another round.
	 */
	void resolveCatalogInfos(MergeInfos mergeInfos, Resources uresources, int itemType)
	{
		Resources resources = mergeInfos.resources[itemType];
		MultiUserCatalogAPI ucatapi = (MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi;
		String userId = mergeInfos.secondName;
		JetRptReportPanel repot = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);
		String sourceName = repot.getDataSource().sourceName.get();

		// Walks from the last entry down while entries are removed along the way.
		for(int index = mergeInfos.count; --index >= 0;)
		{
			MergeInfo mergeInfo = mergeInfos.infos[index];

			if(mergeInfo.type != itemType)
			{
				continue;
			}

			switch(mergeInfo.flag)
			{
				// rename to the new name of the info
				case MergeInfo.RENAME:
				{
					String resourceName = mergeInfo.oldName;

					// A rename to the same name, ignoring case, does nothing and leaves the entry
					// in place.
					if(resourceName.equalsIgnoreCase(mergeInfo.newName))
					{
						break;
					}

					// dup is the report's copy and udup the user's resource, both under the old
					// name.
					JetUDBTreeNode dup = (JetUDBTreeNode)resources.
						nodesByName.get(resourceName.toUpperCase());
					JetUDBTreeNode udup = (JetUDBTreeNode)uresources.
						nodesByName.get(resourceName.toUpperCase());

					String newName = mergeInfo.newName;

					// looks the new name up in the other resource types; the result is not used
					for(int classType = TABLE; classType <= QUERY; classType++)
					{
						if(classType != itemType)
						{
							mergeInfos.tablesByType[classType].get(newName.toUpperCase());
						}
					}

					// locked false means the lock on the user's old resource was granted during
					// mergeReport; it is released because the report copy moves to another name.
					if(mergeInfo.locked == false)
					{
						ucatapi.unlock(sourceName, udup.getQualifyName(), userId);
					}

					JetUDBTreeNode file1 =(JetUDBTreeNode)uresources.nodesByName
						.get(newName.toUpperCase());

					// New name free: the report copy is renamed, added and locked, and the data
					// source's query name and the queries of the user's database follow the new
					// name.
					if(file1 == null)
					{
						dup.name.set(newName);

						ucatapi.replace(dup, ucatapi.userUniverse);
						ucatapi.putLock(dup.getQualifyName(), userId, dup);

						renameQueryName(repot, mergeInfo.oldName, newName);
						renameInDatabaseQueries(ucatapi, sourceName, mergeInfo.oldName, newName);

						mergeInfos.remove(mergeInfo);
							
						mergeInfo = null;
					}
					else
					{
						String qualifyName = file1.getQualifyName();

						// New name taken by a resource isEqual accepts: it is reused if its lock
						// is granted. A taken, different resource keeps the conflict, with locked
						// telling whether its lock failed.
						if(dup.isEqual(file1))
						{
							if(ucatapi.lock(qualifyName, userId))
							{
								dup.name.set(newName);
								ucatapi.replace(dup, ucatapi.userUniverse);

								UserData userdata = (UserData)ucatapi.lockedObjects.get(qualifyName);
								userdata.entity = dup;
								renameQueryName(repot, mergeInfo.oldName, newName);
								renameInDatabaseQueries(ucatapi, sourceName, mergeInfo.oldName, newName);
								mergeInfos.remove(mergeInfo);
							
								mergeInfo = null;
							}
							else
							{
								mergeInfo.locked = true;
							}
						}
						else
						{
							mergeInfo.locked = !ucatapi.lock(qualifyName, userId);
						}

						// mergeInfo is null only when the entry was removed above.
						if(mergeInfo != null)
						{
							mergeInfo.conflict = true;
						}
					}

					break;
				}

				// replace the user's resource with the report's one
				case MergeInfo.REPLACE:
				{
					// The report's copy goes into the user's universe and is locked under the
					// user's qualify name; the user's instance name is then set on the copy.
					String resourceName = mergeInfo.oldName;

					JetUDBTreeNode udup = (JetUDBTreeNode)uresources.nodesByName
						.get(resourceName.toUpperCase());
					JetUDBTreeNode dup = (JetUDBTreeNode)resources.nodesByName
						.get(resourceName.toUpperCase());

					String qualifyName = udup.getQualifyName();
					String instName = udup.getInstName();

					ucatapi.replace(dup, ucatapi.userUniverse);
					ucatapi.putLock(qualifyName, userId, dup);

					dup.setInstName(instName);

					mergeInfos.remove(mergeInfo);

					break;
				}

				case MergeInfo.SKIP:
				{						
					// SKIP drops the entry, and the report's resource is left out of the user's
					// catalog.
					mergeInfos.remove(mergeInfo);

					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the user's lists first, since mergeReport and earlier rounds changed the user's
	 * catalog, then resolves catalog types before field types. Returns true while conflicts
	 * remain, false after committing once none are left.
	 */
	boolean resolve(MergeInfos mergeInfos) throws IOException, WriteFailureException, FMLFileException 
	{
		MultiUserDesigner udesigner = mergeInfos.otherDesigner;
		JetRptReportPanel repot = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);
		String sourceName = repot.getDataSource().sourceName.get();
		Resources[] uresources = collectUserResources(udesigner, sourceName);
		int itemType;

		for(itemType = TABLE; itemType <= QUERY; itemType++)
		{
			Resources uresource = uresources[itemType];
			resolveCatalogInfos(mergeInfos, uresource, itemType);
		}

		for(itemType = PARAM; itemType <= SUMMARY; itemType++)
		{
			Resources uresource = uresources[itemType];
			resolveFieldInfos(mergeInfos, uresource, itemType);
		}

		if(mergeInfos.count == 0)
		{
			commit(mergeInfos);

			return false;
		}

		return true;
	}

	/**
	 * Saves the user's catalog under the user id, copies the report's internal resource files
	 * except style groups from the report designer's path to the user's, then unlocks the data
	 * source. Returns true; an IOException while copying ends it before the unlock.
	 */
	boolean commit(MergeInfos mergeInfos) throws IOException, WriteFailureException, FMLFileException 
	{
		Resources uqueries = mergeInfos.resources[QUERY];
		MultiUserDesigner rptdesigner = mergeInfos.designer;
		MultiUserDesigner userdesigner = mergeInfos.otherDesigner;
		String used = rptdesigner.getFilePath();
		String userd = userdesigner.getFilePath();

		JetRptReportPanel repot = (JetRptReportPanel)rptdesigner.getObj(mergeInfos.firstName);

		Vector[] queryNames = getInternalResources(repot);

		MultiUserCatalogAPI ucatapi = (MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi;
		ucatapi.save(mergeInfos.secondName);

		for(int index = queryNames.length; --index >= 0;)
		{
			if(queryNames[index] == null || index == JReportUtil.IRT_STYLEGROUP)
			{
				continue;
			}

			copyFiles(used, userd, queryNames[index]);
		}

		MultiUserCatalogAPI catapi = (MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi;
		catapi.unlock(repot.getDataSource().sourceName.get(), mergeInfos.secondName);

		return true;
	}

	/**
	 * Renames references inside the report's collected copies (mergeInfos.resources): queries,
	 * summaries and formulas. The current universe is set to the user's before any of them is
	 * touched.
	 */
	void renameReferences(MergeInfos mergeInfos, String resourceName, String getResource)
	{
		Resources[] uresources = mergeInfos.resources;
		Resources uqueries = uresources[QUERY];
		Resources uformulas = uresources[FORMULA];
		Resources usummaries = uresources[SUMMARY];

		JetUUniverse.setUniverse(((MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi).userUniverse);

		if(resourceName != getResource)
		{
			MultiUserCatalogAPI mucatapi = (MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi;
			renameInQueries(mucatapi, uqueries, resourceName, getResource);
			renameInSummaries(usummaries, resourceName, getResource);
			renameInFormulas(uformulas, resourceName, getResource);
		}
	}

	/**
	 * Applies a rename to every query of the database named sourceName in the user universe: union
	 * members, field names and table references. Unlike renameInQueries, this reaches queries
	 * already in the user's catalog.
	 */
	void renameInDatabaseQueries(MultiUserCatalogAPI ucatapi, String sourceName,
		String oldNmae, String newName)
	{
		String universeName = sourceName;

		Vector queries = ucatapi.userUniverse.getDatabase(universeName).getQueries();
		int count = queries.size();

		while(--count >= 0)
		{
			JetUQuery query = (JetUQuery) queries.elementAt(count);
			RptPsqlQuery psql = (RptPsqlQuery)query.getPsqlQuery();

			// Points the parsed query at the user universe before its unions are read and changed.
			psql.setUniverse(ucatapi.userUniverse, universeName);

			Vector psqlUnions = psql.getUnionVector();

			for(int jndex = 0; jndex < psqlUnions.size(); jndex++)
			{
				PsqlUnion psqlUnion = (PsqlUnion) psqlUnions.elementAt(jndex);

				String qryName = psqlUnion.getUnionQuery();

				// Union member names match ignoring case.
				if(qryName.equalsIgnoreCase(oldNmae))
				{
					psqlUnion.setUnionQuery(newName);
				}
			}

			query.replaceFieldName(oldNmae, newName);

			renameInQueryTables(ucatapi, query, oldNmae, newName);
		}
	}

	/**
	 * Same three steps as renameInDatabaseQueries, over the report's collected query copies; the
	 * universe is set by renameReferences before this runs.
	 */
	void renameInQueries(MultiUserCatalogAPI ucatapi, Resources queries, String resourceName, String getResource)
	{
		for(int index = queries.count; --index >= 0;)
		{
			JetUQuery query = (JetUQuery)queries.nodes[index];
			Vector psqlUnions = query.getPsqlQuery().getUnionVector();

			for(int jndex = 0; jndex < psqlUnions.size(); jndex++)
			{
				PsqlUnion psqlUnion = (PsqlUnion) psqlUnions.elementAt(jndex);

				String qryName = psqlUnion.getUnionQuery();

				if(qryName.equalsIgnoreCase(resourceName))
				{
					psqlUnion.setUnionQuery(getResource);
				}
			}

			query.replaceFieldName(resourceName, getResource);

			renameInQueryTables(ucatapi, query, resourceName, getResource);
		}
	}

	/**
	 * Rewrites table references held in the string rows that J and F return for the query, writing
	 * each changed entry back with set.
	 */
	void renameInQueryTables(MultiUserCatalogAPI ucatapi, JetUQuery query, String oldTableName, String newTableName)
	{	
		String tableses[][] = ucatapi.J(query);

		for(int index = tableses.length; --index >= 0;)
		{
			String[] tables = tableses[index];

			// Columns 0 and 2 may each hold a reference; the || stops at the first change, so each
			// row is written back at most once.
			if(replaceTableName(tables, 0, oldTableName, newTableName) ||
				replaceTableName(tables, 2, oldTableName, newTableName))
			{
				// The row index is passed so set updates that row in place.
				ucatapi.set(query, tables[0], tables[1], tables[2], tables[3], index);
			}
		}

		String values[][] = ucatapi.F(query);

		for(int index = values.length; --index >= 0;)
		{
			String[] value = values[index];

			// Columns from the last one down to 2 are checked; each changed column is written back
			// on its own, with jndex - 2 as its position among those columns.
			for(int jndex = value.length; --jndex >= 2;)
			{
				if(value[jndex] != null && replaceTableName(value, jndex, oldTableName, newTableName))
				{
					ucatapi.set(query, value[0], value[1], value[jndex], jndex - 2);
				}
			}
		}
	}

	boolean replaceTableName(String[] tables, int index, String oldTableName, String newTableName)
	{
		String table = tables[index];
		int classType;

		// '@' is searched first; ':' counts only when the text holds no '@'.
		if((classType = table.indexOf('@')) == -1)
		{
			classType = table.indexOf(':');
		}

		if(classType == -1)
		{
			return false;
		}
		else
		{
			String separators = " )";
			StringBuffer buff = new StringBuffer();
			// Keeps everything up to and including the marker.
			buff.append(table.substring(0, ++classType));
			String subtable = table.substring(classType);
			// A new name with a space needs quotes, added only when the old name was unquoted.
			boolean addQuotes = newTableName.indexOf(' ') != -1;
			char quotesChar = subtable.charAt(0);

			// Quoted name: the text between the first and last quote is compared, the new name
			// goes inside the existing quotes, and the closing quote with anything after it is
			// kept.
			if(quotesChar == '\"')
			{
				buff.append(quotesChar);
				int end = subtable
					.lastIndexOf('\"');

				if(end > 0)
				{
					String toBeReplacedName = subtable
						.substring(1, end);
					if (toBeReplacedName.equalsIgnoreCase(oldTableName))	
					{
						buff
							.append(newTableName)
							.append(subtable.substring(end));
						tables[index] = buff.toString();
						return true;
					}

				}
			}
			else
			{
				if (addQuotes) buff.append('\"');

				// The unquoted name runs up to the first space or ')'.
				int end = 0;

				// scan up to the first separator
				while(separators.indexOf(subtable.charAt(end)) == -1)
				{
					if(++end >= subtable.length())
					{
						break;
					}
				}

				// end below the length means a separator was found, and the text from it onward is
				// kept after the new name.
				if(end < subtable.length()
					&& subtable.substring(0, end).equalsIgnoreCase(oldTableName))
				{
					buff.append(newTableName);
					if (addQuotes) buff.append('\"');
					buff.append(subtable.substring(end));
					tables[index] = buff.toString();
					return true;
				}

				// No separator found: the whole rest is the name, so @Orders becomes @Sales.
				if(subtable.equalsIgnoreCase(oldTableName))
				{
					buff.append(newTableName);
					if (addQuotes) buff.append('\"');
					tables[index] = buff.toString();
					return true;
				}

				return false;
			}
		}

		return false;
	}

	/**
	 * Each formula expression is rewritten twice, once for references after '@' and once for those
	 * after ':', then stored back.
	 */
	void renameInFormulas(Resources formulas, String theOldName, String theNewName)
	{
		for(int index = formulas.count; --index >= 0;)
		{
			JetUFormula formul = (JetUFormula)formulas.nodes[index];

			String expr = replaceInExpression(formul.getExpression(), theOldName, theNewName, '@');
			expr = replaceInExpression(expr, theOldName, theNewName, ':');

			formul.expr.set(expr);
		}
	}

	/**
	 * Compares the summarized field and the group-by field ignoring case; a null group-by field is
	 * left alone.
	 */
	void renameInSummaries(Resources summaries, String theOldName, String theNewName)
	{
		for(int index = summaries.count; --index >= 0;)
		{
			JetUSummary summary = (JetUSummary)summaries.nodes[index];

			if(summary.getFieldName().equalsIgnoreCase(theOldName))
			{
				summary.setFieldName(theNewName);
			}

			String groupByFld = summary.getGroupByFld();

			if(groupByFld != null && groupByFld.equalsIgnoreCase(theOldName))
			{
				summary.setGroupByFld(theNewName);
			}
		}
	}

	String replaceInExpression(String expr, String theOldName, String theNewName,
		char interpreter)
	{
		StringBuffer buff  = new StringBuffer();
		String separators = " */-%+<>=|&!)}";
		int start = 0;

		int end = 0;
		int length = expr.length();

		boolean addQuotes = theNewName.indexOf(' ') != -1;

		// For each marker, the text up to and including it is copied, then the name after it is
		// read.
		while((start = expr.indexOf(interpreter, end)) != -1)
		{
			buff.append(expr.substring(end, ++start));
			end = start;

			// A marker at the very end of expr leaves no name to read.
			if(start < length)
			{
				StringBuffer buff2 = new StringBuffer();
				char quotesChar = expr.charAt(start);

				// Unquoted: the name runs up to the first character in separators or the end of
				// expr.
				if(quotesChar != '\"')
				{
					int tmpIndex = start;

					// quotesChar ends up holding the character that stopped the scan
					for(; separators.indexOf(quotesChar) == -1;
						quotesChar = expr.charAt(++tmpIndex))
					{
						buff2.append(quotesChar);

						// At the last character the index is stepped past it, so end becomes the
						// length and that character is not copied twice.
						if(tmpIndex >= expr.length() -1)
						{
							++tmpIndex;
							break;
						}
					}
					end = tmpIndex;
				}
				else
				{
					// Quoted: the opening quote is copied, the name runs to the next quote, and
					// end stays on the closing quote so the next copy includes it.
					buff.append(quotesChar);
					end = expr.indexOf('\"', ++start);
					buff2.append(expr.substring(start, end));
				}

				if(buff2.toString().equalsIgnoreCase(theOldName))
				{
					// A new name with a space gets quotes only when the old name was unquoted.
					if (addQuotes && quotesChar != '\"') buff.append('\"').append(theNewName).append('\"');
					else buff.append(theNewName);
				}
				else
				{
					buff.append(buff2);
				}
			}
		}

		// Copies the text after the last name read.
		buff.append(expr.substring(end));

		return buff.toString();
	}

	/**
	 * Sets the data source's uQueryName to the new name when sNQueryName equals the old one
	 * ignoring case; sNQueryName itself is not changed.
	 */
	void renameQueryName(JetRptReportPanel repot, String resourceName, String getResource)
	{
		JetRptDataSource dataSource = repot.getDataSource();

		String uQueryName = "";
		String dbQueryName = dataSource.sNQueryName;

		uQueryName = resourceName.toUpperCase().equals(dbQueryName.toUpperCase())
			? getResource : null;

		if(uQueryName != null)
		{
			dataSource.uQueryName.set(uQueryName);
		}
	}

	/**
	 * Visits every object in the report's tree and every property on it. Properties changed by
	 * another object compare that object's name, column-name properties their inspector value, and
	 * vector properties each element; a match, ignoring case, gets the new name.
	 */
	void renameInProperties(JetRptReportPanel repot, String resourceName, String getResource)
	{
		String uResName = "";
		String resName = null;
		JetObject jObj = null;
		TreeIterater it = new TreeIterater(repot, false);

		while((jObj = (JetObject)it.next()) != null)
		{
			Hashtable ht = jObj.getProperties();
			Enumeration propertis = ht.keys();

			while(propertis.hasMoreElements())
			{
				JetProperty property = (JetProperty)ht.get(propertis.nextElement());

				boolean changeByOther = property.isChangeByOther();

				if(changeByOther)
				{
					uResName = ((String)property.getChangeByObject()).toUpperCase();

					resName = resourceName.toUpperCase().equals(uResName.toUpperCase())
						? getResource : null;

					if(resName != null)
					{
						property.setChangeByObject(resName);
					}
				}
				else if(property instanceof JetColumnable)
				{
					if(property instanceof JetColumnName)
					{
						uResName = property.getInspValue().toUpperCase();

						resName = resourceName.toUpperCase().equals(uResName.toUpperCase())
							? getResource : null;

						if(resName != null)
						{
							property.set(resName);
						}
					}
					else if(property instanceof JetVector)
					{
						JetVector v = (JetVector)property;
						Vector uvResNames = v.get();

						for(int index = 0; index < uvResNames.size(); index++)
						{
							uResName = uvResNames.elementAt(index).toString().toUpperCase();

							resName = resourceName.toUpperCase().equals(uResName.toUpperCase())
								? getResource : null;

							if(resName != null)
							{
								// set is called on the whole property with the new name, not on
								// the matching element.
								property.set(resName);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Counterpart of resolveCatalogInfos for PARAM, FORMULA and SUMMARY; here udup is the report's
	 * copy and dup the user's resource. A rename reaches the report's queries, summaries, formulas
	 * and properties through renameReferences and renameInProperties, but not the data source's
	 * query name or the user's database queries.
	 */
	void resolveFieldInfos(MergeInfos mergeInfos, Resources uresources, int itemType)
	{
		Resources resources = mergeInfos.resources[itemType];
		MultiUserCatalogAPI ucatapi = (MultiUserCatalogAPI)mergeInfos.otherDesigner.catapi;
		String userId = mergeInfos.secondName;
		JetRptReportPanel repot = (JetRptReportPanel)mergeInfos.designer.getObj(mergeInfos.firstName);

		for(int index = mergeInfos.count; --index >= 0;)
		{
			MergeInfo mergeInfo = mergeInfos.infos[index];

			if(mergeInfo.type != itemType)
			{
				continue;
			}

			switch(mergeInfo.flag)
			{
				// rename to the new name of the info
				case MergeInfo.RENAME:
				{
					String rName = mergeInfo.oldName;

					if(rName.equalsIgnoreCase(mergeInfo.newName))
					{
						break;
					}

					Resources dbfields = resources;
					Resources dbuserfields = uresources;

					JetUDBTreeNode udup = (JetUDBTreeNode)dbfields.nodesByName.get(rName.toUpperCase());
					JetUDBTreeNode dup = (JetUDBTreeNode)dbuserfields.nodesByName.get(rName.toUpperCase());

					String newName = mergeInfo.newName;

					// looks the new name up in the other resource types; the result is not used
					for(int classType = PARAM; classType <= SUMMARY; classType++)
					{
						if(classType != itemType)
						{
							mergeInfos.resources[classType].nodesByName.get(newName.toUpperCase());
						}
					}

					// locked false means the lock on the user's old resource was granted during
					// mergeReport; it is released because the report copy moves to another name.
					if(mergeInfo.locked == false)
					{
						String datasource = repot.getDataSource().sourceName.get();
						ucatapi.unlock(datasource, dup.getQualifyName(), userId);
					}

					JetUDBTreeNode file1 =(JetUDBTreeNode)uresources.nodesByName
						.get(newName.toUpperCase());

					if(file1 == null)
					{
						udup.name.set(newName);

						ucatapi.replace(udup, ucatapi.userUniverse);
						ucatapi.putLock(udup.getQualifyName(), userId, udup);

						renameReferences(mergeInfos, mergeInfo.oldName, newName);
						renameInProperties(repot, mergeInfo.oldName, newName);

						resources.nodesByName.remove(mergeInfo.oldName);
						// Keyed under the new name so later lookups in this pass find the renamed
						// copy.
						resources.nodesByName.put(newName.toUpperCase(), udup);
							
						mergeInfos.remove(mergeInfo);
							
						mergeInfo = null;
					}
					else
					{
						String qualifyName = file1.getQualifyName();

						if(udup.isEqual(file1))
						{
							if(ucatapi.lock(qualifyName, userId))
							{
								udup.name.set(newName);

								ucatapi.replace(udup, ucatapi.userUniverse);

								UserData userdata = (UserData)ucatapi.lockedObjects.get(qualifyName);
								userdata.entity = udup;

								renameReferences(mergeInfos, mergeInfo.oldName, newName);
								renameInProperties(repot, mergeInfo.oldName, newName);

								resources.nodesByName.remove(mergeInfo.oldName);
								resources.nodesByName.put(newName.toUpperCase(), udup);
							
								mergeInfos.remove(mergeInfo);
							
								mergeInfo = null;
							}
							else
							{
								mergeInfo.locked = true;
							}
						}
						else
						{
							mergeInfo.locked = !ucatapi.lock(qualifyName, userId);
						}

						if(mergeInfo != null)
						{
							mergeInfo.conflict = true;
						}
					}

					break;
				}

				// replace the user's resource with the report's one
				case MergeInfo.REPLACE:
				{
					String rName = mergeInfo.oldName;

					Resources dbfields = resources;
					Resources dbuserfields = uresources;

					JetUDBTreeNode udup = (JetUDBTreeNode)dbfields.nodesByName.get(rName.toUpperCase());
					JetUDBTreeNode dup = (JetUDBTreeNode)dbuserfields.nodesByName.get(rName.toUpperCase());

					// The report copy takes the user's instance name before it is added, then is
					// locked under its own qualify name.
					udup.setInstName(dup.getInstName());

					ucatapi.replace(udup, ucatapi.userUniverse);
					ucatapi.putLock(udup.getQualifyName(), userId, udup);

					mergeInfos.remove(mergeInfo);

					break;
				}

				case MergeInfo.SKIP:
				{						
					mergeInfos.remove(mergeInfo);

					break;
				}
			}
		}
	}

	/**
	 * Vectors of internal resource file names indexed by internal-resource type; callers skip the
	 * IRT_STYLEGROUP index and null entries.
	 */
	Vector[] getInternalResources(JetRptReportPanel repot)
	{
		return JReportUtil.getInternalResource(repot);
	}

	/**
	 * Collects the source files that exist as plain files, then copies each to the same name under
	 * udPathName; missing names are skipped and a null or empty list copies nothing. Returns true;
	 * a failed copy throws IOException and leaves earlier copies in place.
	 */
	boolean copyFiles(String pathName, String udPathName, Vector queryNames)
		throws IOException
	{
		int size = queryNames == null ? 0 : queryNames.size();

		if(size <= 0)
		{
			return true;
		}
		else
		{
			Vector vFiles = new Vector(size);
			Vector vUdPathFiles = new Vector(size);

			for(int index = 0; index < size; index++)
			{
				String qualifyName = (String)queryNames.elementAt(index);

				File f1 = new File(pathName, qualifyName);

				if(f1.exists() && f1.isFile())
				{
					File f2 = new File(udPathName, qualifyName);

					vFiles.addElement(f1);
					vUdPathFiles.addElement(f2);
				}
			}

			size = vFiles.size();

			for(int index = 0; index < size; index++)
			{
				File f1 = (File)vFiles.elementAt(index);
				File f2 = (File)vUdPathFiles.elementAt(index);

				copyFile(f1, f2);
			}
		}

		return true;
	}

	/**
	 * Copies f1 into f2 through a 262140-byte buffer; FileOutputStream truncates an existing f2
	 * first.
	 */
	void copyFile(File f1, File f2)
		throws IOException
	{
		FileInputStream is = new FileInputStream(f1);
		FileOutputStream os = new FileOutputStream(f2);

		byte[] bytes = new byte[262140];
		int count;

		while((count = is.read(bytes)) != -1)
		{
			  os.write(bytes, 0, count);
		}

		is.close();
		os.close();
	}

	Resources[] collectResources(MultiUserDesigner rptdesigner, String handle, String userId)
	{
		Resources[] resources = new Resources[ARRAYSIZE];
		// Shared by every collectReferences call of one collection; maps a table's qualify name to
		// its single copy, so all fields of one table join the same copy.
		Hashtable hashTable = new Hashtable();

		MultiUserCatalogAPI ucatapi = (MultiUserCatalogAPI)rptdesigner.catapi;

		JetRptDataSource dataSource = rptdesigner.Z(handle);
		String sourceName = dataSource.sNSourceName;
		String queryName = dataSource.sNQueryName;

		String[] names = null;

		for(int index = ARRAYSIZE; --index >= 0;)
		{
			resources[index] = new Resources();
		}

		// A data source built on a query; otherwise, below, on a procedure, SQL file or user data
		// source.
		JetUQuery query = ucatapi.getQuery(sourceName, queryName, userId);

		if(query != null)
		{
			names = ucatapi.referencedFields(query, userId);

			collectReferences(sourceName, resources, names, ucatapi,
				userId, hashTable);

			names = query.getUsedFiled();

			collectReferences(sourceName, resources, names, ucatapi,
				userId, hashTable);

			// The main query's copy joins the QUERY list after its references were collected,
			// which may have inserted referenced queries at the front; union query copies follow.
			resources[QUERY].add(ucatapi.dup(query));

			String[] unionQueries = ucatapi.getUnionQueries(sourceName,
				queryName, userId);

			for(int index = 0; index < unionQueries.length; index++)
			{
				JetUQuery query2
					= ucatapi.getQuery(sourceName, unionQueries[index], userId);

				if(query2 != null)
				{
					JetUQuery tmpQuery =(JetUQuery)
						ucatapi.dup(query2);

					// The union query's parsed query is copied and pointed at the user universe
					// under sourceName.
					RptPsqlQuery psqlQuery = (RptPsqlQuery)tmpQuery.getPsqlQuery().getCopy();

					psqlQuery.setUniverse(ucatapi.userUniverse, sourceName);
					new JetUQuery(queryName, psqlQuery);

					resources[QUERY].add(tmpQuery);
				}
			}
		}
		else
		{
			JetUDBTreeNode dup = (JetUDBTreeNode)ucatapi
				.getQueriable(sourceName, queryName, userId);
			int classType = ucatapi.getClassType(dup);
			names = null;

			// Class codes 6, 7 and 8 match those in collectUserResources; any other code adds no
			// resource here.
			switch(classType)
			{
				// stored procedure
				case 6:
				{
					resources[PROCEDURE].add(ucatapi.dup(dup));

					break;
				}

				// SQL file
				case 7:
				{
					FileQuery fileQuery = ((JetUFileQuery)dup).getFileQuery();
					// SQL file parameters are collected only when parseStatement succeeds.
					boolean parsed = fileQuery.parseStatement(ucatapi.S,
							sourceName, (JetUJDBCConnection)ucatapi
							.S.getDatabase(sourceName).getConnection());

					if(parsed)
					{
						names = fileQuery.getParamNames();
						collectReferences(sourceName, resources, names, ucatapi, userId, hashTable);
					}

					resources[SQLFILE].add(ucatapi.dup(dup));

					break;
				}

				// user data source
				case 8:
				{
					resources[USERDS].add(ucatapi.dup(dup));

					break;
				}
			}

			names = ucatapi.I((JetUQueriable)dup);

			// For a user data source, the parameters its parameter text uses are appended.
			// Example: 3 names and 2 parameters give a 5-entry array with the parameters at
			// positions 3 and 4.
			if(classType == 8)
			{
				Vector v = getUsedParameters(ucatapi, (JetUUserDataSource)dup, userId);

				if(v != null && v.size() > 0)
				{
					int size = v.size();
					String[] rtNames = new String[names.length + size];
					System.arraycopy(names, 0, rtNames, 0, names.length);

					for(int index = 0; index < size; index++)
					{
						names = rtNames;
						names[names.length - v.size() + index]
							= (String)v.elementAt(index);
					}
				}
			}

			collectReferences(sourceName, resources, names, ucatapi, userId, hashTable);
		}

		try
		{
			dataSource.addMappngFldsToDS();
			Vector uTableColumns = dataSource.getMappingFlds();

			names = new String[uTableColumns.size()];

			for(int index = names.length; --index >= 0;)
			{
				names[index] = (String)uTableColumns.elementAt(index);
			}

			collectReferences(sourceName, resources, names, ucatapi, userId, hashTable);
		}
		catch(UserException uexcep)
		{
			ucatapi.I(uexcep);
		}

		return resources;
	}

	/**
	 * Resolves each name within the data source, first by name alone and then as a QUERY, and adds
	 * a copy to the list of its type; unresolved names are skipped. Formulas and summaries pull in
	 * their referenced fields, formulas and parameters first, so these come before them in the
	 * lists.
	 */
	void collectReferences(String sourceName, Resources[] resources,
		String[] changebyObjects, MultiUserCatalogAPI ucatapi, String userId, Hashtable hashTable)
	{

		for(int index = changebyObjects.length; --index >= 0;)
		{
			String changebyObject = changebyObjects[index];
			String chQualifyName = ucatapi.getHandle(sourceName, changebyObject, userId);

			if(chQualifyName == null)
			{
				chQualifyName = ucatapi.getHandle(sourceName, changebyObject, QUERY, userId);
			}

			if(chQualifyName == null)
			{
				continue;
			}

			JetUDBTreeNode chDup = (JetUDBTreeNode)ucatapi.entityOf(chQualifyName, userId);
			int classType = ucatapi.getClassType(chDup);

			switch(classType)
			{
				// db field
				case 4:
				{
					JetUDBTreeNode parent = (JetUDBTreeNode)chDup.getParent();

					// A field counts only when its parent is a table or view; the table copy is
					// made on first use and field copies are added to it.
					if(parent instanceof JetUTableView)
					{
						String tableQualifyName = parent.getQualifyName();
						JetUTableView t = (JetUTableView)hashTable.get(tableQualifyName);

						if(t == null)
						{
							t = (JetUTableView)ucatapi.dup(parent);

							hashTable.put(tableQualifyName, t);
							resources[TABLE].add(t);
						}

						if(t != null)
						{
							// A field already on the table copy is not collected again.
							JetUDBTreeNode dupField = t.getFieldByResourceName(changebyObject);

							if(dupField == null)
							{
								dupField = ucatapi.dup(chDup);
								resources[DBFIELD].add(dupField);
								t.addField((JetUField)dupField);
							}
						}
					}

					break;
				}

				// query
				case 5:
				{
					// Referenced queries go to position 0 of the QUERY list.
					resources[QUERY].insert(ucatapi.dup(chDup), 0);

					break;
				}

				// parameter
				case 11:
				{
					resources[PARAM].add(ucatapi.dup(chDup));

					break;
				}

				// formula
				case 9:
				{
					Vector names1 = ((JetUFormula)chDup)
						.getRefDbFld();

					// Each name list is filtered first, so names already collected are not
					// resolved again.
					collectReferences(sourceName, resources, filterCollected(names1, resources[DBFIELD]), ucatapi, userId, hashTable);

					names1 = ((JetUFormula)chDup)
						.getRefFormuFld();

					collectReferences(sourceName, resources, filterCollected(names1, resources[FORMULA]), ucatapi, userId, hashTable);

					names1 = ((JetUFormula)chDup)
						.getRefParamFld();

					collectReferences(sourceName, resources, filterCollected(names1, resources[SUMMARY]), ucatapi, userId, hashTable);

					resources[FORMULA].add(ucatapi.dup(chDup));

					break;
				}

				// summary
				case 10:
				{
					Vector names1 = ((JetUFormula)chDup)
						.getRefDbFld();

					collectReferences(sourceName, resources, filterCollected(names1, resources[DBFIELD]), ucatapi, userId, hashTable);

					names1 = ((JetUFormula)chDup)
						.getRefFormuFld();

					collectReferences(sourceName, resources, filterCollected(names1, resources[FORMULA]), ucatapi, userId, hashTable);

					names1 = ((JetUFormula)chDup)
						.getRefParamFld();

					collectReferences(sourceName, resources, filterCollected(names1, resources[SUMMARY]), ucatapi, userId, hashTable);

					resources[SUMMARY].add(ucatapi.dup(chDup));

					break;
				}
			}
		}
	}

	/**
	 * Returns the names not yet keyed in uresources, ignoring case, as a new array. The scan runs
	 * from the last name, so order is reversed: [A, B, C] with B collected gives [C, A]. A null
	 * vector gives an empty array.
	 */
	String[] filterCollected(Vector vqualifyNames, Resources uresources)
	{
		int offset = 0;
		int length = vqualifyNames == null ? 0 : vqualifyNames.size();
		String[] qualifyNames = new String[length];

		for(int index = qualifyNames.length; --index >= 0;)
		{
			String qualifyName = (String)vqualifyNames.elementAt(index);
			JetUDBTreeNode file = (JetUDBTreeNode)uresources.nodesByName
				.get(qualifyName.toUpperCase());

			if(file == null)
			{
				qualifyNames[offset++] = qualifyName;
			}
		}

		if(offset < qualifyNames.length)
		{
			String[] names = new String[offset];
			System.arraycopy(qualifyNames, 0, names, 0, offset);

			qualifyNames = names;
		}

		return qualifyNames;
	}

	/**
	 * Builds the user's nine lists for one data source. Locked objects are added first; database
	 * entries only fill names still missing, so a locked version wins over a stored one of the
	 * same name.
	 */
	Resources[] collectUserResources(MultiUserDesigner udesigner, String sourceName)
	{
		Resources[] uresources = new Resources[ARRAYSIZE];
		MultiUserCatalogAPI udcatapi = (MultiUserCatalogAPI)udesigner.catapi;

		for(int itemType = ARRAYSIZE; --itemType >= 0;)
		{
			uresources[itemType] = new Resources();
		}

		// Every locked object is taken here, with no filter by sourceName.
		Enumeration userObjects = udcatapi.lockedObjects.elements();

		while(userObjects.hasMoreElements())
		{
			UserData userObject = (UserData)userObjects.nextElement();

			JetUDBTreeNode file = (JetUDBTreeNode)(userObject.entity);

			int fileType = udcatapi.getClassType(file);

			// Class type codes map to the type constants: 2 and 3 to TABLE, 4 to DBFIELD, 5 to
			// QUERY, 6 to PROCEDURE, 7 to SQLFILE, 8 to USERDS, 9 to FORMULA, 10 to SUMMARY, 11 to
			// PARAM.
			switch(fileType)
			{
				// tables and views
				case 2:
				case 3:
				{
					uresources[TABLE].add(file);

					break;
				}

				case 4:
				{
					uresources[DBFIELD].add(file);

					break;
				}

				case 5:
				{
					uresources[QUERY].add(file);

					break;
				}

				case 6:
				{
					uresources[PROCEDURE].add(file);

					break;
				}

				case 7:
				{
					uresources[SQLFILE].add(file);

					break;
				}

				case 8:
				{
					uresources[USERDS].add(file);

					break;
				}

				case 9:
				{
					uresources[FORMULA].add(file);

					break;
				}

				case 10:
				{
					uresources[SUMMARY].add(file);

					break;
				}

				case 11:
				{
					uresources[PARAM].add(file);

					break;
				}
			}
		}

		Vector userObjectss = udcatapi.Z(sourceName);
		Enumeration userObjectsEnum = userObjectss.elements();

		while(userObjectsEnum.hasMoreElements())
		{
			JetUDBTreeNode file = (JetUDBTreeNode)userObjectsEnum.nextElement();
			String resourceName = file.getResourceName();

			// Each entry returned by Z is cast to a table view; its fields are added before the
			// table, and each field name counts once across all tables, so two tables with a field
			// ID give one DBFIELD entry.
			Vector vDbFields = ((JetUTableView)file).getFields();
			Enumeration enumAllDbFields =  vDbFields.elements();

			while(enumAllDbFields.hasMoreElements())
			{
				JetUDBTreeNode field = (JetUDBTreeNode)enumAllDbFields.nextElement();
				String fieldName = field.getResourceName();

				if(uresources[DBFIELD].nodesByName.get(fieldName.toUpperCase()) == null)
				{
					uresources[DBFIELD].add(field);
				}
			}

			if(uresources[TABLE].nodesByName.get(resourceName.toUpperCase()) == null)
			{
				uresources[TABLE].add(file);
			}
		}

		try
		{
			Vector vUserStoredProcs = udcatapi.C(sourceName);
			Enumeration enumUserStoredProcs = vUserStoredProcs != null ? vUserStoredProcs.elements() : null;

			if(enumUserStoredProcs != null)
			{
				while(enumUserStoredProcs.hasMoreElements())
				{
					JetUDBTreeNode file = (JetUDBTreeNode)enumUserStoredProcs.nextElement();
					String resourceName = file.getResourceName();

					if(uresources[PROCEDURE].nodesByName.get(resourceName.toUpperCase()) == null)
					{
						uresources[PROCEDURE].add(file);
					}
				}
			}
		}
		catch(UnsupportedOperationException uexcep)
		{
			udcatapi.I(uexcep);
		}

		JetUDatabase db = udcatapi.S.getDatabase(sourceName);
		JetUConnection conn = db.getConnection();

		Vector vfiles = null;

		// Without a connection no SQL files are collected.
		if(conn != null)
		{
			vfiles = conn.getFileQueries();
		}

		if(vfiles != null)
		{
			Enumeration userFiles = vfiles.elements();

			while(userFiles.hasMoreElements())
			{
				JetUDBTreeNode file = (JetUDBTreeNode)userFiles.nextElement();
				String resourceName = file.getResourceName();

				if(uresources[SQLFILE].nodesByName.get(resourceName.toUpperCase()) == null)
				{
					uresources[SQLFILE].add(file);
				}
			}
		}

		Vector vUserDSes = db.getDataSources();

		if(vUserDSes != null)
		{
			Enumeration userDSes = vUserDSes.elements();

			while(userDSes.hasMoreElements())
			{
				JetUDBTreeNode file = (JetUDBTreeNode)userDSes.nextElement();
				String resourceName = file.getResourceName();

				if(uresources[USERDS].nodesByName.get(resourceName.toUpperCase()) == null)
				{
					uresources[USERDS].add(file);
				}
			}
		}

		// Parameters, formulas, summaries and queries are listed by name, then fetched from the
		// database object by resource name.
		String[] uParamNames = udcatapi.getParameter(sourceName);

		for(int index = uParamNames.length; --index >= 0;)
		{
			String resourceName = uParamNames[index];

			if(uresources[PARAM].nodesByName.get(resourceName.toUpperCase()) == null)
			{
				uresources[PARAM].add(db.getParameterByResourceName(resourceName));
			}
		}

		String[] uFormuNames = udcatapi.getFormulae(sourceName);

		for(int index = uFormuNames.length; --index >= 0;)
		{
			String resourceName = uFormuNames[index];

			if(uresources[FORMULA].nodesByName.get(resourceName.toUpperCase()) == null)
			{
				uresources[FORMULA].add(db.getFormulaByResourceName(resourceName));
			}
		}

		String[] uSummaNames = udcatapi.getSummaries(sourceName);

		for(int index = uSummaNames.length; --index >= 0;)
		{
			String resourceName = uSummaNames[index];

			if(uresources[SUMMARY].nodesByName.get(resourceName.toUpperCase()) == null)
			{
				uresources[SUMMARY].add(db.getSummaryByResourceName(resourceName));
			}
		}

		String[] uQuaryNames = udcatapi.getQueries(sourceName);

		for(int index = uQuaryNames.length; --index >= 0;)
		{
			String resourceName = uQuaryNames[index];

			if(uresources[QUERY].nodesByName.get(resourceName.toUpperCase()) == null)
			{
				uresources[QUERY].add(db.GetQueryByResourceName(resourceName));
			}
		}

		return uresources;
	}

	/**
	 * Reads parameter names out of the user data source's parameter text with DbTools and keeps
	 * those that equal, case-sensitively, a parameter of the data source's database for this user.
	 * A name the text yields twice is kept twice.
	 */
	private Vector getUsedParameters(MultiUserCatalogAPI ucatapi, JetUUserDataSource sQL, String userId)
	{
		StringBuffer param = new StringBuffer(sQL.getParameter());
		String toAdd = null;
		Vector result = new Vector();

		String[] fromDb = ucatapi.getParameter(sQL.getDatabase().getResourceName(), userId);

		while ((toAdd = DbTools.getFirstParameterNameInString(param, new StringBuffer())) != null) {
			for (int i = 0; i < fromDb.length; i++) {
				if (fromDb[i].equals(toAdd)) {
					result.addElement(fromDb[i]);
					break;
				}
			}
		}

		return result;
	}
}
