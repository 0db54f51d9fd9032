/*
 * Keeps the parent-to-child role relation in table ROLEPROFILES_2, one row per pair of role_name
 * and sub_role_name. newInstance calls the private constructor, which appends the two VARCHAR
 * columns, creates the table if the database lacks it, and registers it. On first run the
 * constructor then moves the pairs out of ROLES_1 and drops that table. Each public method builds
 * a WHERE clause from the column names and adapter.formatValue, then calls the inherited insert,
 * delete, query or queryCountValue. They are synchronized on the instance and log SQLException
 * instead of throwing it.
 */
package jet.server.db.security2;

import java.sql.SQLException;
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
import jet.server.log.ServiceLogger;

/**
 * 描述：父角色与子角色对应表接口的实现类
 */

public class RoleProfileTableImpl extends TableImpl implements Table,RoleProfileTable{
	public static final int VERSION = 2;//表的版本标识
	/**
	 * Resolves to ROLEPROFILES_2; changing VERSION changes the table name, so a new version works
	 * on a different table.
	 */
	public static final String TABLENAME = "ROLEPROFILES" + "_" + VERSION;
	/**
	 * The constructor appends the columns in this order, and every method writes values[0] as
	 * role_name and values[1] as sub_role_name to match it.
	 */
	static final String[] FIELD_NAMES = new String[2];

	static {
		FIELD_NAMES[0] = "role_name";
		FIELD_NAMES[1] = "sub_role_name";
	}

	/**
	 * 创建ROLEPROFILES_2表，旧表ROLES_1存在时把其中的父子角色关系拷贝过来
	 * @param database Database
	 * @param updater UpdateDetailsTable
	 * @return RoleProfileTableImpl，失败时返回null
	 */
	public static RoleProfileTableImpl newInstance(Database database, UpdateDetailsTable updater) {
		// Any exception during construction, including table creation or migration, is logged and
		// turned into null, so callers must check the result.
		try {
			return new RoleProfileTableImpl(database,updater);
		} catch (Exception e) {
			ServiceLogger.logError(1640001, TABLENAME, 1);//数据版本转移
			ServiceLogger.logError(e, 1);
			return null;
		}
	}

	private RoleProfileTableImpl(Database database,UpdateDetailsTable updater) throws SQLException,
			InstantiationException {
		super(database, TABLENAME);
		super.append(new FieldImpl(getName(), FIELD_NAMES[0],
				JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(getName(), FIELD_NAMES[1],
				JDBCType.VARCHAR, 32, 0, 0));

		// Creation is skipped when the table already exists, so a restart reuses the stored rows.
		if (!database.tables().contains(super.getName())) {
			adapter.createTable(this);
		}
		
		((DatabaseImpl) database).append(this);

		//系统数据转移，版本一转移版本二
		String oldTableName = "ROLES_1";
		// The flag is read once, before the copy, and is keyed by the old table name;
		// RoleTableImpl reads and sets the same ROLES_1 key in its own constructor.
		boolean isUpdated=updater.isUpdating(oldTableName);
		
		if (database.tables().contains(oldTableName)) {
			Table oldTable = database.tables(oldTableName);
			// The steps run as copy, clear, then mark. If copying throws, the flag stays unset,
			// the exception reaches newInstance, and the drop below does not run.
			if (!isUpdated) {
				copyFromTable(oldTable);
				//清空旧表数据
				oldTable.delete("");
				updater.setUpdateDetails(oldTableName,true);
			}
			
			// The drop runs whether or not the copy ran this time. A failed drop is only logged,
			// and the table is still removed from the database's list on the next step.
			try {
				adapter.dropTable(oldTable);//删除旧表
			} catch (SQLException e) {
				ServiceLogger.logError(3640001, oldTableName, 3);//数据版本刪除
				ServiceLogger.logError(e, 3);
			}
			
			((DatabaseImpl) database).remove(oldTable);
		}
	}

	/**
	 * 增加一条父角色与子角色的对应记录
	 * @param roleName String
	 * @param subRoleName String
	 * @return RoleProfileRecord
	 */
	public synchronized RoleProfileRecord addRecord(String roleName,
			String subRoleName) {
		// The record object is returned only if the insert succeeds; on SQLException the method
		// returns null.
		RoleProfileRecord rpr = new RoleProfileRecord( roleName,
				subRoleName);
		FieldValue[] aValue = super.fields().values();
		aValue[0].setValue(rpr.getRoleName());
		aValue[1].setValue(rpr.getSubRoleName());

		try {
			super.insert(aValue);
			return rpr;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}

	/**
	 * 删除所有子角色为该角色的信息
	 * @param subRoleName String 子角色名
	 * @return boolean
	 */
	public synchronized boolean deleteRecord(String subRoleName) {
		StringBuffer sb = new StringBuffer();
		// Example: subRoleName "B" removes every row whose sub_role_name is B, whatever its
		// parent.
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
				.append("=").append(adapter.formatValue(subRoleName));

		try {
			return super.delete(sb.toString()) >= 0 ? true : false;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * 根据父角色名删除其所有子角色
	 * @param roleName String 父角色名
	 * @return boolean
	 */
	public synchronized boolean deleteRecordByRoleName(String roleName) {
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				.append("=").append(adapter.formatValue(roleName));

		try {
			return super.delete(sb.toString()) >= 0 ? true : false;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * 删除对应的父角色与子角色的对应关系
	 * @param roleName String
	 * @param subRoleName String
	 * @return boolean
	 */

	public synchronized boolean deleteRecord(String roleName,
			String subRoleName) {
		StringBuffer sb = new StringBuffer();
		// Both conditions are joined by AND, so only rows holding exactly the pair (roleName,
		// subRoleName) are removed, duplicates of that pair included.
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				.append("=").append(adapter.formatValue(roleName)).append(" AND ")
				.append(super.fields(FIELD_NAMES[1]).getName()).append("=")
				.append(adapter.formatValue(subRoleName));

		try {
			return super.delete(sb.toString()) >= 0 ? true : false;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			return false;
		}
	}

	/**
	 * 根据子角色名取得上一级父角色名
	 * @param subRoleName String 子角色名
	 * @return Vector
	 */
	public synchronized Vector getParentRolesName(String subRoleName) {
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
				.append("=").append(adapter.formatValue(subRoleName));
		// Only role_name is fetched, one entry per matching row, so a pair stored twice yields the
		// same name twice.
		Field[] fArray = {fields(FIELD_NAMES[0])};//只取父角色字段

		Recordset rds = null;
		Vector result = null;

		try {
			rds = super.query(fArray, sb.toString(), false);
			// The vector is created only after the query returns, so a failing query yields null,
			// while a failure during iteration returns the names read so far.
			result = new Vector();
			while (rds.next()){
				result.add(rds.getString(FIELD_NAMES[0]));
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rds != null) {
					rds.close();
				}
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return result;
	}

	/**
	 * 根据父角色名取得下一级子角色名
	 * @param roleName String 父角色名
	 * @return Vector
	 */
	public synchronized Vector getSubRoles(String roleName) {
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				.append("=").append(adapter.formatValue(roleName));
		// Mirrors getParentRolesName with the columns swapped: it filters on role_name and fetches
		// sub_role_name.
		Field[] fArray = {fields(FIELD_NAMES[1])};

		Recordset rds = null;
		Vector result = null;

		try {
			rds = super.query(fArray, sb.toString(), false);
			result = new Vector();
			while (rds.next()) {
				result.add(rds.getString(FIELD_NAMES[1]));
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rds != null) {
					rds.close();
				}
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return result;
	}

	/**
	 * 根据子角色名取得对应的父角色名称的数量
	 * @param subRoleName String 子角色名
	 * @return int
	 */
	public synchronized int getParentRolesCount(String subRoleName) {
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
				.append("=").append(adapter.formatValue(subRoleName));

		int count = 0;
		try {
			// Returns 0 both when no row matches and when the query fails.
			count = super.queryCountValue(FIELD_NAMES[0], sb.toString(), false);
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return count;
	}

	/**
	 * 根据父角色名取得对应的子角色名称的数量
	 * @param roleName String 父角色名
	 * @return int
	 */
	public synchronized int getSubRolesCount(String roleName) {
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				.append("=").append(adapter.formatValue(roleName));

		int count = 0;
		try {
			// Same count as above with the columns swapped, so 0 again covers both no match and
			// failure.
			count = super.queryCountValue(FIELD_NAMES[1], sb.toString(), false);
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return count;
	}

	/**
	 * 根据父角色名、子角色名返回该记录
	 * @param roleName String
	 * @param subRoleName String
	 * @return RoleProfileRecord
	 */
	public synchronized RoleProfileRecord getRecord(String roleName,
			String subRoleName) {
		RoleProfileRecord record = null;
		StringBuffer sb = new StringBuffer();
		sb.append("where ").append(super.fields(FIELD_NAMES[0]).getName())
				.append(" = ").append(adapter.formatValue(roleName)).append(" AND ")
				.append(super.fields(FIELD_NAMES[1]).getName()).append(" = ")
				.append(adapter.formatValue(subRoleName));
		Recordset rds = null;
		try {
			// If several rows match, the loop keeps the last one; with no match, null is returned.
			rds = super.query(fields().toArray(), sb.toString(), true);
			while (rds.next()) {
				record = readRecord(rds);
			}
		} catch (SQLException e) {
			record = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rds != null) {
					rds.close();
				}
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return record;
	}

	/**
	 * 读取数据记录，返回对象
	 * @param rds Recordset
	 * @throws SQLException
	 * @return RoleProfileRecord
	 */
	private synchronized RoleProfileRecord readRecord(Recordset rds)
			throws SQLException {
		RoleProfileRecord rpr = new RoleProfileRecord();
		rpr.setRoleName(rds.getString(FIELD_NAMES[0]));
		rpr.setSubRoleName(rds.getString(FIELD_NAMES[1]));
		return rpr;
	}

	/**
	 * 取得全部的父-子角色对应以Hashtable返回
	 * @return Hashtable[] [0]：父角色名->子角色名列表，[1]：子角色名->父角色名列表
	 */
	public synchronized Hashtable[] getAllRecords() {
		Hashtable[] result = new Hashtable[2];
		// Both maps are filled in a single pass over all rows, so each row appears once in each
		// direction.
		result[0] = new Hashtable();

		result[1] = new Hashtable();
		String roleName, subRoleName;
		Vector perV, subV;

		Recordset rds = null;
		try {
			rds = super.query(fields().toArray(), null, false);
			while (rds.next()) {
				roleName = rds.getString(FIELD_NAMES[0]);
				subRoleName = rds.getString(FIELD_NAMES[1]);
				
				// Example: rows (A,B), (A,C), (D,B) give result[0] = {A:[B,C], D:[B]} and
				// result[1] = {B:[A,D], C:[A]}.
				perV = (Vector) result[0].get(roleName);//父角色名
				subV = (Vector) result[1].get(subRoleName);//子角色名
				
				if (perV != null) {
					perV.add(subRoleName);
				} else {
					perV = new Vector();
					perV.add(subRoleName);
					result[0].put(roleName, perV);
				}

				if (subV != null) {
					subV.add(roleName);
				} else {
					subV = new Vector();
					subV.add(roleName);
					result[1].put(subRoleName, subV);
				}
			}
		} catch (SQLException e) {
			// On a query failure both maps are discarded and null is returned.
			result = null;
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rds != null) {
					rds.close();
				}
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return result;
	}

	/**
	 * 从旧表ROLES_1中把父子角色关系复制到当前的ROLEPROFILES_2中，跳过与RoleRoot有关的记录
	 * @param oldTable Table
	 * @throws SQLException
	 */
	private void copyFromTable(Table oldTable) throws SQLException {
		// Rows in the old table store the parent role in parentRole and the child in name.
		Recordset rds = oldTable.query(oldTable.fields().toArray(), null, false);
		FieldValue[] values;

		while (rds.next()) {
			values = super.fields().values();
			String parentRole=(String)rds.fields("parentRole").getValue();
			String childNode=(String)rds.fields("name").getValue();
			values[0].setValue(parentRole);
			values[1].setValue(childNode);
			// Pairs whose parent is exactly RoleRoot, or whose child name ends with RoleRoot, are
			// not copied.
			if(!(parentRole.equals("RoleRoot") || childNode.endsWith("RoleRoot"))){
			   super.insert(values);
			}
		}
		rds.close();
	}

}
