/*
 * Maps the ACLS_WITH_RESOURCE_1 table, which ties an ACL id to a resource path and a version
 * number, where -1 marks an entry set on the resource itself. The constructor declares six
 * columns, creates the table if it is missing, registers it and seeds the id generator from the
 * largest stored id. Public addRecord takes new ids from that generator. mergeOldInformation
 * copies entries from the old ACL table and node tables through a private addRecord that keeps the
 * old ACL ids, and then reseeds the generator.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import jet.server.api.db.Database;
import jet.server.api.db.Field;
import jet.server.api.db.FieldValue;
import jet.server.api.db.JDBCType;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.UpdateDetailsTable;
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.db.resource.VersionNodeRecord;
import jet.server.intf.resource.Node;
import jet.server.jrc.resource.ResourceTreeManagerImpl;
import jet.server.jrc.security.custom.SecurityUtil;
import jet.server.log.ServiceLogger;

public class AclsWithResourceTableImpl extends TableImpl implements Table, AclsWithResourceTable 
{
	final static public int VERSION = 1;
    /**
     * Both fields are set by the constructor and read only by mergeOldInformation; a null aclTable
     * makes the merge do nothing.
     */
    UpdateDetailsTable updateDetails = null;
    AclTable aclTable = null;

	final static String[] COLUMN_NAMES;
	static {
		COLUMN_NAMES = new String[6];
		COLUMN_NAMES[0] = "id";
		COLUMN_NAMES[1] = "resource_path";
		COLUMN_NAMES[2] = "version_number";
		COLUMN_NAMES[3] = "acl_name";
		COLUMN_NAMES[4] = "create_name";
		COLUMN_NAMES[5] = "create_time";
	}

	/**
	 * Returns null after logging if construction throws.
	 */
	public static AclsWithResourceTableImpl newInstance(Database db, UpdateDetailsTable updateDetails, AclTable aclTable) 
	{
		AclsWithResourceTableImpl instance = null;
		try {
			instance = new AclsWithResourceTableImpl(db, updateDetails, aclTable);
		}catch(Exception e){
			// internal error
			ServiceLogger.logError(e, 1);
		}
		return instance;
	}

	private AclsWithResourceTableImpl(Database db, UpdateDetailsTable updateDetails, AclTable aclTable) throws SQLException, InstantiationException 
	{
		super(db, "ACLS_WITH_RESOURCE_1");
		super.append(new FieldImpl(getName(), COLUMN_NAMES[0], JDBCType.INTEGER, 0, 11, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[1], JDBCType.VARCHAR, 256, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[2], JDBCType.INTEGER, 0, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[3], JDBCType.VARCHAR, 64, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[4], JDBCType.VARCHAR, 32, 1, 0));
		super.append(new FieldImpl(getName(), COLUMN_NAMES[5], JDBCType.BIGINT, 0, 0, 0));
		// 永続化された情報がないなら、DDLを発行
		if (!db.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		
		this.aclTable = aclTable;
        this.updateDetails = updateDetails;

		((DatabaseImpl)db).append(this);

		// A MIN_VALUE result becomes -1 before seeding the generator that addRecord reads through
		// adapter.getID.
		int maxID = super.queryMaxValue(COLUMN_NAMES[0], null, false).intValue();
		if (maxID == Integer.MIN_VALUE) maxID = -1;
		adapter.setID(this, super.fields(COLUMN_NAMES[0]), maxID);
	}

	/**
	 * The fourth argument is ignored, and acl_name is always built by SecurityUtil.createAclName
	 * from the path and version. Returns null if the insert fails. createTime must not be null.
	 */
	public synchronized AclsWithResourceRecord addRecord(String resourcePath, int versionNumber, String unused, String creatorName, Date createTime) 
	{
		try {
			int id = adapter.getID(this, super.fields(COLUMN_NAMES[0]));
			String name = SecurityUtil.createAclName(resourcePath, versionNumber); 
			AclsWithResourceRecord record = new AclsWithResourceRecord(id, resourcePath, versionNumber, name, creatorName, createTime);

			FieldValue[] fv = super.fields().values();			
			fv[0].setValue(new Integer(id));
			fv[1].setValue(resourcePath);
			fv[2].setValue(new Integer(versionNumber));
			fv[3].setValue(name);
			fv[4].setValue(creatorName);
			fv[5].setValue(new Long(createTime.getTime()));
			
			super.insert(fv);
			
			return record;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}

		return null;
	}

	/**
	 * Returns true whenever the DELETE runs, even if no row matched, and false only on
	 * SQLException.
	 */
	public synchronized boolean deleteRecord(int id) 
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName()).append("=").append(id);
		
		boolean result = false;
		try {
			int number = super.delete(where.toString());
			if (number >= 0) {
				result = true;
			}
		} catch(SQLException e) {
			ServiceLogger.logError(e);
		}

		return result;
	}
	
	/**
	 * Only the first matching row is read; null means no row or a failed query.
	 */
	public synchronized AclsWithResourceRecord getRecordByID(int id)
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName()).append("=").append(id);

		Recordset rs = null;
		AclsWithResourceRecord record = null;
		try {
			rs = super.query(super.fields().toArray(), where.toString(), true);
			if (rs.next()) {
				record = readRecord(rs);
			}
		} catch (SQLException e) {
			record = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return record;
	}

	/**
	 * Removes every row for this path and version pair, with the path quoted through
	 * adapter.formatValue.
	 */
	public synchronized boolean deleteRecord(String resourcePath, int targetVersion)
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").append(adapter.formatValue(resourcePath))
			.append(" AND ").append(super.fields(COLUMN_NAMES[2]).getName()).append("=").append(targetVersion);
		
		boolean result = false;
		try {
			int number = super.delete(where.toString());
			if (number >= 0) {
				result = true;
			}
		} catch(SQLException e) {
			ServiceLogger.logError(e);
		}

		return result;
	}

	public synchronized AclsWithResourceRecord getRecord(String resourcePath, int targetVersion)
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").append(adapter.formatValue(resourcePath))
			.append(" AND ").append(super.fields(COLUMN_NAMES[2]).getName()).append("=").append(targetVersion);

		Recordset rs = null;
		AclsWithResourceRecord record = null;
		try {
			rs = super.query(super.fields().toArray(), where.toString(), true);
			if (rs.next()) {
				record = readRecord(rs);
			}
		} catch (SQLException e) {
			record = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return record;
	}

	/**
	 * Returns the id of the first row for the path and version, or -1 when none exists or the
	 * query fails. mergeOldInformation tests for -1 to decide whether an existing row must be
	 * deleted.
	 */
	public synchronized int getRecordIDByResourcePath(String resourcePath, int targetVersion)
	{
		StringBuffer where = new StringBuffer();
		where.append("WHERE ").append(super.fields(COLUMN_NAMES[1]).getName()).append("=").append(adapter.formatValue(resourcePath))
			.append(" AND ").append(super.fields(COLUMN_NAMES[2]).getName()).append("=").append(targetVersion);

		Recordset rs = null;
		int acl_id = -1;
		try {
			rs = super.query(super.fields().toArray(), where.toString(), true);
			if (rs.next()) {
				acl_id = rs.getInt(COLUMN_NAMES[0]);
			}
		} catch (SQLException e) {
			acl_id = -1;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}

		return acl_id;
	}

    /**
     * Has the same contract as AclTableImpl.getAllAclID: String ids, an empty Vector for no rows,
     * and null on a failed query.
     */
    public synchronized Vector getAllAclID(){
		Field[] fields = new Field[1];
		fields[0] = fields(COLUMN_NAMES[0]);
		Recordset rs = null;
		Vector aclIDs = new Vector();

		try {
			rs = super.query(fields, "", true);
			while (rs.next()) {
				aclIDs.add(String.valueOf(rs.getInt(COLUMN_NAMES[0])));
			}

		} catch (SQLException e) {
			aclIDs = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) rs.close();
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return aclIDs;
	}


	/**
	 * create_time is filled from a long read of the BIGINT column.
	 */
	private synchronized AclsWithResourceRecord readRecord(Recordset rs) throws SQLException
	{
		AclsWithResourceRecord record = new AclsWithResourceRecord();
		record.setAclID(rs.getInt(COLUMN_NAMES[0]));
		record.setResourcePath(rs.getString(COLUMN_NAMES[1]));
		record.setVersionNumber(rs.getInt(COLUMN_NAMES[2]));
		record.setName(rs.getString(COLUMN_NAMES[3]));
		record.setCreatorName(rs.getString(COLUMN_NAMES[4]));
		record.setCreateTime(rs.getLong(COLUMN_NAMES[5]));

		return record;
	}


	/**
	 * Skips when the ACLS_TABLE flag is already set or no old ACL table was given, and sets that
	 * flag at the end. Each old ACL id is looked up in the node table's id map. A node found in
	 * the tree yields a version -1 entry for its path. Otherwise the node id is resolved as a
	 * version node, and the entry uses its resource's path and version number.
	 */
	public synchronized void mergeOldInformation(ResourceTreeManagerImpl treeManager) throws SQLException
    {
        if(!updateDetails.isUpdating("ACLS_TABLE") && aclTable != null) {
            Vector aclIDs = aclTable.getAllAclID(); 
            Hashtable nodeIDswithAclID = 
				treeManager.nodeTable.getAllNodeIDWithAclID();
 
            String nodeAclIDs;
            for (int i = 0; i < aclIDs.size(); i++) {
                nodeAclIDs = (String)aclIDs.elementAt(i) ;
                int aclID = -1;
                try {
                    // Ids that do not parse as integers are skipped.
                    aclID = Integer.parseInt(nodeAclIDs); 
                } catch (NumberFormatException e) {
                    // acl_idがなにも指定されていないので、処理をなにもせずスキップする
                    continue;
                }
				// ACL ids with no node mapped to them produce no entry.
				Integer obj = (Integer)nodeIDswithAclID.get(new Integer(aclID));
                if (obj != null) {
					int nodeID = obj.intValue();
                    Node node = (Node)treeManager.tree.get(nodeID);

					AclRecord aclRecord = aclTable.getRecordByID(aclID);

					if (node != null) { // resourceなら以下
						String resourcePath = node.getAbsolutePath();
						// Deleting first keeps a single row per path and version, replacing any
						// earlier entry with the migrated ACL.
						if (this.getRecordIDByResourcePath(resourcePath, -1) != -1) {
							this.deleteRecord(resourcePath, -1);
						}

						this.addRecord(aclID, resourcePath, -1, aclRecord.getName(), aclRecord.getCreatorName(), aclRecord.getCreateTime());
					} else {
						// The version record supplies the owning resource id, whose tree node
						// gives the path, and the version number stored with the entry.
						VersionNodeRecord versionRecord = treeManager.versionNodeTable.getVersionByID(nodeID);
						int resourceID = versionRecord.getResourceID();
						int versionNumber = versionRecord.getVersionNumber();
						node = (Node)treeManager.tree.get(resourceID);
						String resourcePath = node.getAbsolutePath();
						if (this.getRecordIDByResourcePath(resourcePath, versionNumber) != -1) {
							this.deleteRecord(resourcePath, versionNumber);
						}
						this.addRecord(aclID, resourcePath, versionNumber, aclRecord.getName(), aclRecord.getCreatorName(), aclRecord.getCreateTime());
					}

				}
            }
            // defaultAclのacl_idを変化させないためにデフォルトACLのaclIDを取得しておく
			AclRecord defaultAclRecord = aclTable.getRecordByName("defaultAcl");
            // The root entry for defaultAcl is added only when no row already uses its id. Any
            // exception here is logged, so the reseed and the flag still follow.
            try {
				if (defaultAclRecord != null) {
					int defaultAclID = defaultAclRecord.getID();
					Node rootNode = treeManager.getRoot();
					if (rootNode != null) {
						// ルートノードのエントリのみ設定する
						// リソースツリーのエントリであるので以下の通りに記入
						String resourcePath = rootNode.getAbsolutePath();
						if (this.getRecordByID(defaultAclID) == null) {
							this.addRecord(defaultAclID, resourcePath, -1, defaultAclRecord.getName(), defaultAclRecord.getCreatorName(), defaultAclRecord.getCreateTime());
						}
					}
				}
            } catch (Exception e) {
                ServiceLogger.logError(e);
            }
			
			
			// The merged rows were inserted with explicit ids, so the generator is reseeded from
			// the new maximum to keep generated ids above them.
			int maxID = super.queryMaxValue(COLUMN_NAMES[0], null, false).intValue();
			if (maxID == Integer.MIN_VALUE) maxID = -1;
			adapter.setID(this, super.fields(COLUMN_NAMES[0]), maxID);

            updateDetails.setUpdateDetails("ACLS_TABLE", true);
        }
    }

	/**
	 * Works like the public addRecord, except that the given aclID is stored instead of a
	 * generated one, so migrated entries keep their old ACL ids.
	 */
	private synchronized AclsWithResourceRecord addRecord(int aclID, String resourcePath, int versionNumber, String unused, String creatorName, Date createTime) 
	{
		try {
			String name = SecurityUtil.createAclName(resourcePath, versionNumber); 
			AclsWithResourceRecord record = new AclsWithResourceRecord(aclID, resourcePath, versionNumber, name, creatorName, createTime);

			FieldValue[] fv = super.fields().values();			
			fv[0].setValue(new Integer(aclID));
			fv[1].setValue(resourcePath);
			fv[2].setValue(new Integer(versionNumber));
			fv[3].setValue(name);
			fv[4].setValue(creatorName);
			fv[5].setValue(new Long(createTime.getTime()));
			
			super.insert(fv);
			
			return record;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}

		return null;
	}
}
