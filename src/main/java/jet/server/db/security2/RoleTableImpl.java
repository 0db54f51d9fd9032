/*
 * Stores roles in table ROLES_2 with a name, a builtin flag, a description and an integer type.
 * newInstance calls the private constructor, which appends the four columns, creates the table
 * when missing, registers it, and on first run copies the rows of ROLES_1 into it. The instance
 * methods insert, delete and read rows through the inherited TableImpl calls, and readRecord maps
 * each row to a RoleRecord. They are synchronized and log SQLException instead of throwing it.
 */
package jet.server.db.security2;

import java.sql.SQLException;
import java.util.Vector;

import jet.server.api.db.Database;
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
 * 描述：角色表接口的实现类
 */

public class RoleTableImpl extends TableImpl implements Table,RoleTable{
	public static final int VERSION = 2;//表格的版本
	public static final int OLDVERSION = 1;//旧的版本号
	
	/**
	 * The order here is the order of the appended columns and of the values array written in
	 * addRecord and copyFromTable. The second column is spelled buildin, while the old table's
	 * column read during migration is builtin.
	 */
	static final String[] COLUMN_NAMES;
	static {
		COLUMN_NAMES = new String[4];
		COLUMN_NAMES[0] = "name";// 角色的名称
		COLUMN_NAMES[1] = "buildin";// buildin type
		COLUMN_NAMES[2] = "description";// 角色的描述信息
		COLUMN_NAMES[3] = "role_type";// 角色的类型
	}
	
	/**
	 * 创建ROLES_2表
	 * 
	 * @param database Database
	 * @param updater UpdateDetailsTable
	 * @return RoleTableImpl，失败时返回null
	 */
	public static RoleTableImpl newInstance(Database database,UpdateDetailsTable updater) {
		try {
			return new RoleTableImpl(database,updater);
		} catch (Exception e) {
			// A failure in creation or migration is logged and reported to the caller as null.
			ServiceLogger.logError(1640001,"ROLES_"+VERSION, 1);//数据版本转移
			ServiceLogger.logError(e, 1);
			return null;
		}
	}

	/**
	 * 建立版本为VERSION的Roles表，旧表ROLES_1存在且尚未转移时把其中的数据拷贝到新表
	 * @param db Database
	 * @param updater UpdateDetailsTable
	 * @throws InstantiationException
	 * @throws SQLException
	 */
	private RoleTableImpl(Database db,UpdateDetailsTable updater) throws InstantiationException,
		SQLException {
		super(db, "ROLES_" + VERSION);
		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[0],
				JDBCType.VARCHAR, 32, 9, 0));

		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[1],
				JDBCType.BIT, 0, 1, 0));

		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[2],
				JDBCType.VARCHAR, 32, 0, 0));

		super.append(new FieldImpl(this.getName(), COLUMN_NAMES[3],
				JDBCType.INTEGER, 0, 1, 0));

		//若表ROLES_2不存在，则创建
		if (!db.tables().contains(super.getName())){
			adapter.createTable(this);
		}
		((DatabaseImpl) db).append(this);

		//系统数据转移，版本一转移版本二
		String oldTableName="ROLES_1";
		// Read once, before the copy; RoleProfileTableImpl checks and sets the same ROLES_1 key.
		boolean isUpdated=updater.isUpdating(oldTableName);
		
		if (db.tables().contains(oldTableName)) {
			Table oldTable = db.tables(oldTableName);
			//数据版本转移
			if (!isUpdated) {
				// This migration leaves ROLES_1 in place and does not clear it, so only the
				// updater flag keeps the rows from being copied again. If the copy throws, the
				// flag stays unset and newInstance returns null.
				copyFromTable(oldTable);
				
				updater.setUpdateDetails(oldTableName, true);
			}
		}

	}

	/**
	 * 从旧表ROLES_1中复制到当前的ROLES_2中
	 * 
	 * @param oldTable Table
	 * @throws SQLException
	 */
	private void copyFromTable(Table oldTable) throws SQLException {
		Recordset rds = oldTable.query(oldTable.fields().toArray(), null, false);
		FieldValue[] values;

		while (rds.next()) {
			//rds为旧表
			values = super.fields().values();
			values[0].setValue(rds.fields("name").getValue());
			values[1].setValue(rds.fields("builtin").getValue());
			values[2].setValue(rds.fields("description").getValue());
			// The old table has no type column, so every migrated role gets type 0.
			values[3].setValue(new Integer(0));
					
			super.insert(values);//新表
		}
		rds.close();
	}

	/**
	 * 増加一条角色名记录
	 * 
	 * @param name String 角色名
	 * @param builtin boolean 是否为BUILTIN 类型的角色
	 * @param description String  描述信息
	 * @param type int 角色的类型
	 * @return RoleRecord  包含name，builtin，description，type的一个角色记录
	 */
	public synchronized RoleRecord addRecord(String name, boolean builtin,
			String description, int type) {
		RoleRecord record = new RoleRecord(name,builtin,description,type);
		FieldValue[] values = super.fields().values();
		values[0].setValue(record.getName());
		// builtin and type are boxed because setValue takes objects.
		values[1].setValue(new Boolean(record.isBuiltin()));
		values[2].setValue(record.getDescription());
		values[3].setValue(new Integer(type));
		
		try {
			super.insert(values);
			return record;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
			return null;
		}
	}
	
	/**
	 * 删除一条角色名记录
	 * 
	 * @param name String 角色名
	 * @return boolean
	 */
	public synchronized boolean deleteRole(String name) {
		StringBuffer  sb=new  StringBuffer();
		// The condition matches on name alone, so every row with that name is removed together.
		sb.append("WHERE ")
		  .append(super.fields(COLUMN_NAMES[0]).getName())
		  .append("=")
		  .append(adapter.formatValue(name));
		
		try {
			return super.delete(sb.substring(0)) >= 0 ? true : false;
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		}
		return false;
	}
	
	/**
	 * 返回一个RoleRecord
	 * 
	 * @param roleName String
	 * @return RoleRecord
	 */
	public synchronized RoleRecord getRole(String roleName) {
		RoleRecord record = null;
		StringBuffer sb = new StringBuffer();
		sb.append("WHERE ").append(super.fields(COLUMN_NAMES[0]).getName())
				.append("=").append(adapter.formatValue(roleName));
		Recordset rs = null;
		
		try {
			rs = super.query(fields().toArray(), sb.substring(0), true);
			// If several rows share the name, the last one read is returned; with none, the result
			// is null.
			while (rs.next()) {
				record = readRecord(rs);
			}
		} catch (SQLException e) {
			ServiceLogger.logError(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				ServiceLogger.logError(e);
			}
		}
		return record;
	}
	
	/**
	 * 读取数据记录，返回RoleRecord对象
	 * 
	 * @param rds Recordset
	 * @throws SQLException
	 * @return RoleRecord
	 */
	private synchronized RoleRecord readRecord(Recordset rds)
			throws SQLException {
		RoleRecord rr = new RoleRecord();
		rr.setName(rds.getString(RoleTableImpl.COLUMN_NAMES[0]));//角色的名称
		rr.setBuiltin(rds.getBoolean(RoleTableImpl.COLUMN_NAMES[1]));//是否为内置角色
		rr.setDescription(rds.getString(RoleTableImpl.COLUMN_NAMES[2]));//对角色的描述信息
		rr.setType(rds.getInt(RoleTableImpl.COLUMN_NAMES[3]));// 角色的类型
		return rr;
	}
	
	/**
	 * 返回当前roles里的全部角色
	 * 
	 * @return Vector 角色的集合
	 */
	public synchronized Vector getAllRoles() {
		Vector vector = new Vector();
		Recordset rds = null;
		
		try {
			// An empty WHERE string selects every row.
			rds = super.query(fields().toArray(), "", true);
			while (rds.next()) {
			    RoleRecord rr = readRecord(rds);
			    if(rr != null){
			        vector.add(rr);
			    }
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

		// The vector is created before the try block, so this method never returns null; a failure
		// gives an empty or partly filled vector.
		return vector;
	}
	
	/**
	 * 返回当前roles中的全部角色名
	 * 
	 * @return Vector
	 */
	public synchronized Vector getAllRolesName() {
		Vector vector = null;
		Recordset rds = null;
		FieldValue[] values = {
					fields(COLUMN_NAMES[0]).createFieldValue()
				};
		try {
			vector = new Vector();
			// All columns are fetched although only name is read, and rows with a null name are
			// dropped.
			rds = super.query(fields().toArray(), "", true);
			while (rds.next()) {
				String roleName = rds.getString(RoleTableImpl.COLUMN_NAMES[0]);
				if(roleName != null){
					vector.add(roleName);
				}
			}
		} catch (SQLException e) {
			// Unlike getAllRoles, a failure here returns null, so callers must handle both an
			// empty vector and null.
			vector = null;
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

		return vector;
	}
}
