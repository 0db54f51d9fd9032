/*
 * Stores role-to-group links in a two-column table named RGPROFILES_1, with role_name and
 * group_name both VARCHAR of length 32. The constructor declares the columns, creates the table
 * when the database does not list it yet, and registers this instance with the database. Each
 * query method turns a role or group name into a WHERE clause using the adapter's formatValue. It
 * then calls the inherited insert, delete, query or count helper. SQL errors are logged and
 * reported as null, false, 0 or a partial result. Every public method is synchronized on the
 * instance.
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
import jet.server.db.core.DatabaseImpl;
import jet.server.db.core.FieldImpl;
import jet.server.db.core.TableImpl;
import jet.server.log.ServiceLogger;

public class RGProfileTableImpl extends TableImpl implements Table, RGProfileTable {

	/** 版本号 */
	public static final int VERSION	= 1;
	
	/** 数据表的名称 */
	public static final String TABLENAME	= "RGPROFILES_" + VERSION;
	/** 字段名称 */
	static final String[] FIELD_NAMES	=	new String[]{
													"role_name",
													"group_name"
												};
	
	/** 生成实例 */
	public static RGProfileTableImpl newInstance(Database db) {
		// Any exception from the constructor, including a failed table creation, is logged, and
		// the caller gets null, so callers must check the result.
		try {
			return new RGProfileTableImpl(db);
		} catch (Exception i) {
			ServiceLogger.logError(1640001, TABLENAME, 1);
			ServiceLogger.logError(i, 1);
			return null;
		}
	}
	
	/**
	 * 构造函数 
	 */
	private RGProfileTableImpl(Database db) throws SQLException, InstantiationException {
		super(db, TABLENAME);

		// The order of these appends fixes index 0 as role_name and index 1 as group_name, and
		// addRecord fills values by those positions, so reordering them would swap the columns.
		super.append(new FieldImpl(super.getName(), FIELD_NAMES[0], JDBCType.VARCHAR, 32, 0, 0));
		super.append(new FieldImpl(super.getName(), FIELD_NAMES[1], JDBCType.VARCHAR, 32, 0, 0));

		// createTable runs only when the name is missing from the database's table list; an
		// existing table is used as it is.
		if (!db.tables().contains(super.getName()))
			adapter.createTable(this);

		((DatabaseImpl) db).append(this);
	}
	
	/**
	 * 添加一条记录
	 * @param			roleName		角色名称
	 * @param			groupName		群组名称 
	 */
	public synchronized RGProfileRecord addRecord(String roleName, String groupName) {
		RGProfileRecord record = new RGProfileRecord(roleName, groupName);
		// The value slots follow the field order set in the constructor, so slot 0 takes the role
		// and slot 1 takes the group.
		FieldValue[] values = super.fields().values();
		
		values[0].setValue(record.getRoleName());
		values[1].setValue(record.getGroupName());

		try {
			// On SQLException the built record is dropped and null is returned, so a non-null
			// result means the insert did not throw.
			super.insert(values);
			return record;
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			return null;
		}
	}

	/**
	 * 删除指定群组下的所有角色信息
	 * @param		groupName  群组名称
	 */
	public synchronized boolean deleteRecordByGroupName(String groupName) {
		StringBuffer condition = new StringBuffer();
		// The clause is plain concatenation, with formatValue supplying the literal; for example,
		// group "g1" gives "WHERE group_name=" followed by the formatted g1.
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
				 .append("=").append(adapter.formatValue(groupName));
		
		try {
			// Any non-negative count counts as success, so deleting zero rows still returns true;
			// only an SQLException gives false.
			return (super.delete(condition.toString()) >= 0);
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			return false;
		}
	}
	
	/**
	 * 删除指定角色的群组信息
	 * @param		roleName  角色名称
	 */
	public synchronized boolean deleteRecordByRoleName(String roleName) {
		StringBuffer condition = new StringBuffer();
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				 .append("=").append(adapter.formatValue(roleName));
		
		try {
			return (super.delete(condition.toString()) >= 0);
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			return false;
		}
	}
	
	/**
	 * 删除一条记录
	 * @param		roleName			角色名称
	 * @param		groupName			群组名称
	 */		   
	public synchronized boolean deleteRecord(String roleName, String groupName) {

		StringBuffer condition = new StringBuffer();
		// Both columns must match, so only rows for this exact role and group pair are removed.
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				 .append("=").append(adapter.formatValue(roleName))
				 .append(" AND ").append(super.fields(FIELD_NAMES[1]).getName())
				 .append("=").append(adapter.formatValue(groupName));
		
		try {
			return (super.delete(condition.toString()) >= 0);
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			return false;
		}
	}
	
	/**
	 * 获取指定 群组 下所有的角色信息
	 * @param		groupName		群组名称
	 * @return						角色名称列表
	 */
	public synchronized Vector getRoleNamesByGroup(String groupName) {
		StringBuffer condition = new StringBuffer();
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
				 .append("=").append(adapter.formatValue(groupName));
		
		Field[] fields = new Field[1];
		fields[0] = super.fields(FIELD_NAMES[0]);
	
		Vector vec = null;

		Recordset recset = null;
		try {
			// Only the role_name column is selected, which is why the loop below reads
			// FIELD_NAMES[0].
			recset = super.query(fields, condition.toString(), false);
			vec = new Vector();
			
			while(recset.next()) {
				vec.add(recset.getString(FIELD_NAMES[0]));
			}
			
			return vec;
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			// Here vec is null if query itself threw, or a partly filled list if next or getString
			// threw later on.
			return vec;
		} finally {
			try {
				// Closing in finally releases the recordset on both the success path and the error
				// path.
				if (recset != null)
					recset.close();
			} catch (Exception i) {
				ServiceLogger.logError(i);
			}
		} 		
	}

	/**
	 * 获取角色下的所有群组信息
	 * @param		roleName		角色名称
	 * @return						群组名称列表
	 */
	public synchronized Vector getGroupNamesByRole(String roleName) {
		StringBuffer condition = new StringBuffer();
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				 .append("=").append(adapter.formatValue(roleName));
		
		Field[] fields = new Field[1];
		fields[0] = super.fields(FIELD_NAMES[1]);
	
		Vector vec = null;

		Recordset recset = null;
		try {
			recset = super.query(fields, condition.toString(), false);
			vec = new Vector();
			
			while(recset.next()) {
				vec.add(recset.getString(FIELD_NAMES[1]));
			}
			
			return vec;
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
			return vec;
		} finally {
			try {
				if (recset != null)
					recset.close();
			} catch (Exception i) {
				ServiceLogger.logError(i);
			}
		} 		
	}

	/**
	 * 获取 群组 下所有角色的数量
	 * @param		groupName		群组名称
	 */
	public synchronized int getRolesCount(String groupName) {
		StringBuffer condition = new StringBuffer();
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[1]).getName())
			 	 .append("=").append(adapter.formatValue(groupName));
	
		int rolesCount = 0;
		try {
			// A failure is logged and leaves 0, which looks the same as a group with no roles.
			rolesCount = super.queryCountValue(FIELD_NAMES[0], condition.toString(), false);
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
		} 		
		
		return rolesCount;
	}
	
	/**
	 * 获取 角色 下所有群组的数量
	 * @param		roleName		角色名称
	 */
	public synchronized int getGroupsCount(String roleName) {
		StringBuffer condition = new StringBuffer();
		condition.append("WHERE ").append(super.fields(FIELD_NAMES[0]).getName())
				 .append("=").append(this.adapter.formatValue(roleName));
	
		int groupsCount = 0;
		try {
			groupsCount = super.queryCountValue(FIELD_NAMES[1], condition.toString(), false);
		} catch (SQLException s_) {
			ServiceLogger.logError(s_);
		} 		
		
		return groupsCount;
	}

	/**
	 * 检索指定记录
	 */
	public synchronized RGProfileRecord getRecord(String roleName, String groupName) {
		StringBuffer condition = new StringBuffer();
		
		condition.append("where ").append(super.fields(FIELD_NAMES[0]).getName())
				 .append(" = ").append(adapter.formatValue(roleName))
				 .append(" AND ").append(super.fields(FIELD_NAMES[1]).getName())
				 .append(" = ").append(adapter.formatValue(groupName));

		RGProfileRecord currRec = null;
		Recordset rs = null;
		try {
			rs = super.query(super.fields().toArray(), condition.toString(), true);
			// The loop keeps the last row it reads, so if duplicate pairs exist the final one is
			// returned, and no match leaves null.
			while (rs.next()) {
				currRec = this.readRecord(rs);
			}
		} catch (SQLException s) {
			currRec = null;
			ServiceLogger.logError(s);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception i) {
				ServiceLogger.logError(i);
			} 
		}
		
		return currRec;
	}
	
	/**
	 * 读取一条记录
	 */
	private synchronized RGProfileRecord readRecord(Recordset rs) throws SQLException {
		RGProfileRecord record = new RGProfileRecord();
		record.setRoleName(rs.getString(FIELD_NAMES[0]));
		record.setGroupName(rs.getString(FIELD_NAMES[1]));
		
		return record;
	}
	
	/**
	 * 获取所有的角色与群组的信息
	 * @return		hashtables[0]:以 roleName 为键的 群组 表
	 * 				hashtables[1]:以 groupName 为键的 角色 表
	 */
	public synchronized Hashtable[] getAllRecords() {
		Hashtable[] result = new Hashtable[2];
		result[0] = new Hashtable();
		result[1] = new Hashtable();
		
		Recordset rs = null;
		try {
			// A null condition selects every row of the table.
			rs = super.query(this.fields().toArray(), null, false);
			while (rs.next()) {
				String currRole = rs.getString(FIELD_NAMES[0]);
				String currGroup= rs.getString(FIELD_NAMES[1]);
				
				// Both indexes are built in one pass; rows (admin,g1), (admin,g2), (user,g1) give
				// result[0] {admin:[g1,g2], user:[g1]} and result[1] {g1:[admin,user],
				// g2:[admin]}. Duplicate rows add duplicate entries.
				Vector groups = (Vector) result[0].get(currRole);
				Vector roles = (Vector) result[1].get(currGroup);
				if (groups != null)
					groups.add(currGroup);
				else {
					groups = new Vector();
					groups.add(currGroup);
					result[0].put(currRole, groups);
				}
				
				if (roles != null)
					roles.add(currRole);
				else {
					roles= new Vector();
					roles.add(currRole);
					result[1].put(currGroup, roles);
				}
			}
		} catch (SQLException s) {
			// Any SQLException throws away both partly built tables and returns null rather than
			// partial maps.
			result = null;
			ServiceLogger.logError(s);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception i) {
				ServiceLogger.logError(i);
			} 
		}
		return result;
	}
	
}
