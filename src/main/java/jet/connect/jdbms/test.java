/*
 * Runs select, update and delete against a sample table with filter trees. It first prints records
 * matching report "report2" AND (catalog "catalog3" OR rstType operator 3 with 10). Reusing one
 * JDbWhere, it then sets value 1 of each "report2" record to "catalog3", then deletes all
 * "catalog3" records and commits.
 */
package jet.connect.jdbms;

import java.io.File;

import jet.connect.DbChar;
import jet.connect.DbSmallInt;
import jet.connect.DbValue;
import jet.util.DbValueComparer;

public class test {
	public static void main(String args[]) {
		try {
			File path = new File("d:\\java\\classes\\jet\\connect\\jdbms\\mydb\\");
			String strTble = "sampletable";
			JDbConnection dbcn = JDbConnection.connect(path, strTble);
			DbValueComparer where = new DbValueComparer();
			where.columnName = "report";
			where.value = new DbChar("report2");
			where.operator = 0;
			// second
			DbValueComparer where1 = new DbValueComparer();
			where1.columnName = "catalog";
			where1.value = new DbChar("catalog3");
			where1.operator = 0;
			// third
			DbValueComparer where2 = new DbValueComparer();
			where2.columnName = "rstType";
			// The comparison value needs a column description; this one uses type 5 (SMALLINT) and
			// precision 10.
			where2.value = new DbSmallInt(new JDbColDesc("rstType",
					5, 10, 0, 0, false, strTble));
			((DbSmallInt) where2.value).set((short) 10);
			where2.operator = 3;
			JDbWhere where3 = new JDbWhere();
			JDbWhere where4 = new JDbWhere();
			where4.addExpr(where1, JDbWhere.OR, where2);
			where3.addExpr(where, JDbWhere.AND, where4);
			JResultSet rs = dbcn.select(where3);
			while (true) {
				int nRecord = rs.nextRecord();
				if (nRecord != -1) {
					System.out.println("the " + nRecord + "th record:");
					DbValue dbValue[] = rs.getValueArray();
					for (int i = 0; i < dbValue.length; ++i) {
						System.out.println(dbValue[i].toString());
					}
				} else
					break;
			}
			// addExpr replaces the tree, so where3 now tests only where.
			where3.addExpr(where, JDbWhere.EXPR, null);
			rs = dbcn.select(where3);
			while (true) {
				int nRecord = rs.nextRecord();
				if (nRecord != -1) {
					DbValue[] dbValue = rs.getValueArray();
					((DbChar) dbValue[1]).set("catalog3");
					rs.update();
				} else
					break;
			}

			where3.addExpr(where1, JDbWhere.EXPR, null);
			rs = dbcn.select(where3);
			// The deletions are kept by commit before the connection is closed.
			rs.deleteAll();
			rs.commit();
			dbcn.disconnect();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
