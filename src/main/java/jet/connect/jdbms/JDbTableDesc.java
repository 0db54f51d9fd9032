/*
 * Keeps a table's declared column layout and checks it against the header stored in the table
 * file, upgrading the file when the two differ. isUpgraded picks the target layout (the columns
 * from setNewColDescs if that was called, otherwise the constructor's columns). It then creates a
 * missing file or reads its header, which fills colDescsReal and the real page settings. upgrade
 * relies on that state: it copies records into a ".temp" file, moves the old file to ".versionN",
 * and rewrites the header with merged column descriptions. A header is a data-offset int, a second
 * int, the column count, length-prefixed descriptions, and two page-setting ints.
 */
package jet.connect.jdbms;

import guitools.toolkit.JDebug;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.StringTokenizer;

import jet.connect.DbBigInt;
import jet.connect.DbBinary;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbDate;
import jet.connect.DbDecimal;
import jet.connect.DbDouble;
import jet.connect.DbInteger;
import jet.connect.DbReal;
import jet.connect.DbSmallInt;
import jet.connect.DbTime;
import jet.connect.DbTimestamp;
import jet.connect.DbTinyInt;
import jet.connect.DbValue;
import jet.util.RAFile;

public class JDbTableDesc implements Upgradable {
	protected String strTableName = null;
	/**
	 * Layout declared through setColumnDesc; index 0 is the reserved column.
	 */
	protected JDbColDesc[] colDescs = null;
	/**
	 * Replacement layout; non-null only after setNewColDescs, and then preferred as the target.
	 */
	protected JDbColDesc[] colDescsNew = null;
	/**
	 * Layout read from the table file by readColDescs, or the target once the file is created or
	 * upgraded.
	 */
	protected JDbColDesc[] colDescsReal = null;
	/**
	 * Layout that isUpgraded chose; migrateTable, noSuchTable and readColDescs read it, so
	 * isUpgraded must run first.
	 */
	protected JDbColDesc[] colDescsTarget = null;
	protected String path = null;
	/**
	 * Page settings wanted for the file, written into new headers; -1 when not given.
	 */
	protected int recordsPerPage = -1;
	protected int largestPageSize = -1;
	/**
	 * Page settings found in the file header, compared with the wanted ones by hasUpgraded.
	 */
	protected int realRecordsPerPage = -1;
	protected int realLargestPageSize = -1;

	public JDbTableDesc(String tableName, int colCount) {
		this((String) null, tableName, colCount);
	}

	public JDbTableDesc(String path, String tableName, int colCount) {
		this(path, tableName, colCount, -1, -1);
	}

	public JDbTableDesc(String path, String tableName, int colCount,
			int recordsPerPage, int largestPageSize) {
		this.path = path;
		this.strTableName = tableName;
		this.colDescs = new JDbColDesc[colCount];
		this.recordsPerPage = recordsPerPage;
		this.largestPageSize = largestPageSize;
		// Every layout starts with a reserved BIT column (type -7, precision 1) at index 0, so
		// callers fill indexes from 1.
		setColumnDesc(0, "~!@#$", -7, 1, 0, 0, false);
	}

	public String getTableName() {
		return this.strTableName;
	}

	public JDbColDesc[] getColDescs() {
		// After a header has been read or written, the file's layout wins over the declared one.
		if (this.colDescsReal != null) {
			return this.colDescsReal;
		}
		return this.colDescs;
	}

	public void setColumnDesc(int i, String colName, int sqlType, int precision,
			int scale, int nullable, boolean flag) {
		this.colDescs[i] = new JDbColDesc(colName, sqlType, precision, scale,
				nullable, flag, this.strTableName);
	}

	public void setColumnDesc(int i, String colName, int sqlType, int precision,
			int scale, int nullable) {
		this.colDescs[i] = new JDbColDesc(colName, sqlType, precision, scale,
				nullable, this.strTableName);
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setNewColDescs(int colCount) {
		this.colDescsNew = new JDbColDesc[colCount];
		// The replacement layout also gets the reserved column 0, so both layouts line up at index
		// 0.
		setNewColumnDesc(0, "~!@#$", -7, 1, 0, 0, false);
	}

	public void setNewColumnDesc(int i, String colName, int sqlType,
			int precision, int scale, int nullable, boolean flag) {
		// Columns in the replacement layout carry the table name plus ".temp", the same name
		// createTempFile uses.
		this.colDescsNew[i] = new JDbColDesc(colName, sqlType, precision, scale,
				nullable, flag, this.strTableName + ".temp");
	}

	public void setNewColumnDesc(int i, String colName, int sqlType,
			int precision, int scale, int nullable) {
		this.colDescsNew[i] = new JDbColDesc(colName, sqlType, precision, scale,
				nullable, this.strTableName + ".temp");
	}

	/**
	 * Copies the records into the new table layout; only the leading columns
	 * whose types are unchanged are carried over.
	 */
	public void migrateTable() throws SQLException, IOException {
		// Columns beyond the shorter layout cannot be carried over.
		int realLen = (colDescsReal.length <= colDescsTarget.length ? colDescsReal.length
				: colDescsTarget.length);
		int j;
		// j ends at the first index whose type differs. Example: real types BIT,INTEGER,CHAR and
		// target BIT,INTEGER,DATE give j=2, so only columns 0 and 1 are copied. Column 0 is never
		// compared and is always copied.
		for (j = 1; j < realLen; ++j) {
			if (!colDescsReal[j].typeEquals(colDescsTarget[j]))
				break;
		}
		// The temp file starts with an empty header, so the connection below opens it with no
		// stored descriptions.
		File tmpFile = createTempFile();
		JDbConnection dbcnReal = null;
		JResultSet rsetReal = null;
		JDbConnection dbcnTgt = null;
		JResultSet rsetTgt = null;
		dbcnReal = JDbConnection.connect(new File(this.path), this.strTableName,
				new JDbRecordModel(colDescsReal, 0), this.realRecordsPerPage,
				this.realLargestPageSize);
		rsetReal = dbcnReal.select(null);
		dbcnTgt = JDbConnection.connect(new File(this.path),
				tmpFile.getName(), new JDbRecordModel(colDescsTarget, 0),
				this.recordsPerPage, this.largestPageSize);
		rsetTgt = dbcnTgt.select(null);
		rsetReal.setCursor(0);
		while (rsetReal.nextRecord() != -1) {
			DbValue[] values = rsetReal.getValueArray();
			// insert returns the new record's position; moving the cursor there and calling
			// nextRecord loads that empty record so its values can be filled in.
			rsetTgt.setCursor(rsetTgt.insert());
			rsetTgt.nextRecord();
			DbValue[] targetVs = rsetTgt.getValueArray();
			for (int p = 0; p < j; ++p) {
				// Each value is cast to its Db type by the source column's SQL type, copied, then
				// reset to zero, false, empty or null in the source record.
				switch (colDescsReal[p].getSqlType()) {
				case -7: // BIT
					((DbBit) targetVs[p]).set(((DbBit) values[p]).get());
					((DbBit) values[p]).set(false);
					break;
				case -6: // TINYINT
					((DbTinyInt) targetVs[p])
							.set((byte) ((DbTinyInt) values[p]).get());
					((DbTinyInt) values[p]).set((byte) 0);
					break;
				case 5: // SMALLINT
					((DbSmallInt) targetVs[p])
							.set(((DbSmallInt) values[p]).get());
					((DbSmallInt) values[p]).set((short) 0);
					break;
				case 4: // INTEGER
					((DbInteger) targetVs[p]).set(((DbInteger) values[p]).get());
					((DbInteger) values[p]).set(0);
					break;
				case -5: // BIGINT
					((DbBigInt) targetVs[p]).set(((DbBigInt) values[p]).get());
					((DbBigInt) values[p]).set((long) 0);
					break;
				// FLOAT and REAL both map to DbReal.
				case 6: // FLOAT
					((DbReal) targetVs[p]).set(((DbReal) values[p]).get());
					((DbReal) values[p]).set((float) 0);
					break;
				case 7: // REAL
					((DbReal) targetVs[p]).set(((DbReal) values[p]).get());
					((DbReal) values[p]).set((float) 0);
					break;
				case 8: // DOUBLE
					((DbDouble) targetVs[p]).set(((DbDouble) values[p]).get());
					((DbDouble) values[p]).set((double) 0);
					break;
				case 2: // NUMERIC
				case 3: // DECIMAL
					((DbDecimal) targetVs[p]).set(((DbDecimal) values[p])
							.get());
					((DbDecimal) values[p]).set((BigDecimal) null);
					break;
				case 1: // CHAR
				case 12: // VARCHAR
					((DbChar) targetVs[p]).set(((DbChar) values[p]).get());
					((DbChar) values[p]).set("");
					break;
				// LONGVARCHAR is copied as DbBinary, like the binary types.
				case -4: // LONGVARBINARY
				case -2: // BINARY
				case -1: // LONGVARCHAR
					((DbBinary) targetVs[p]).set(((DbBinary) values[p]).get());
					((DbBinary) values[p]).set((byte[]) null);
					break;
				case 91: // DATE
					((DbDate) targetVs[p]).set(((DbDate) values[p]).get());
					((DbDate) values[p]).set((long) 0);
					break;
				case 92: // TIME
					((DbTime) targetVs[p]).set(((DbTime) values[p]).get());
					((DbTime) values[p]).set((long) 0);
					break;
				case 93: // TIMESTAMP
					((DbTimestamp) targetVs[p]).set(((DbTimestamp) values[p])
							.get());
					((DbTimestamp) values[p]).set((long) 0);
					break;
				}
			}
			// Writes the filled target record; nothing is durable until commit below.
			rsetTgt.update();
		}
		dbcnTgt.commit();
		dbcnReal.disconnect();
		dbcnTgt.disconnect();
		// The temp file is renamed to the table name only after both connections are closed.
		retireOldTable(tmpFile);
	}

	private File createTempFile() throws IOException {
		File tmp = new File(this.path, this.strTableName + ".temp");
		if (tmp.exists())
			tmp.delete();
		RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
		// Data offset 8 with a zero second int: the form readColDescs treats as a header with no
		// column descriptions.
		raf.writeInt(8);
		raf.writeInt(0);
		raf.close();
		return tmp;
	}

	/** Renames the current table to a free ".versionN" name and puts the new one in its place. */
	private void retireOldTable(File tmp) {
		// find a workable version
		int i = 1;
		do {
			File version = new File(this.path, this.strTableName + ".version" + i);
			if (version.exists())
				++i;
			else
				break;
		} while (true);
		new File(this.path, this.strTableName).renameTo(new File(this.path,
				this.strTableName + ".version" + i));
		tmp.renameTo(new File(this.path, this.strTableName));
	}

	/**
	 * Returns true only when it has just created the table file, writing a header for the target
	 * layout; it returns false if the file already exists or cannot be written.
	 */
	protected boolean noSuchTable() {
		File dir = new File(this.path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (dir.exists()) {
			File file = new File(dir, strTableName);
			if (!file.exists()) {
				try {
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					this.append(raf, this.colDescsTarget);
					raf.close();
					this.colDescsReal = this.colDescsTarget;
					return true;
				} catch (Exception e) {
					return false;
				}
			}
		}
		return false;
	}

	/** Writes the table header: data offset, a second int, the column descriptions and the page settings. */
	private void append(RandomAccessFile raf, JDbColDesc[] colDescs)
			throws IOException {
		// The first int is a placeholder for the header length and is backpatched below. Example:
		// one column whose prefixed description is 30 bytes gives 8+4+(4+30)+8 = 54.
		int pos = 2 * 4;
		int dataOffset = pos;
		raf.writeInt(dataOffset);
		raf.writeInt(0);
		JDbColDesc colDesc;
		int n = colDescs.length;
		raf.writeInt(n);
		pos += 1 * 4;
		for (int i = 0; i < n; ++i) {
			colDesc = colDescs[i];
			byte[] bts = ("index:" + i + "/" + colDesc.getDescription())
					.getBytes();
			int l = bts.length;
			raf.writeInt(l);
			pos += 4;
			raf.write(bts);
			pos += l;
		}
		raf.writeInt(recordsPerPage);
		raf.writeInt(largestPageSize);
		pos += 2 * 4;
		raf.seek(0);
		// The header length doubles as the data offset, so readers seek past it to reach records.
		raf.writeInt(pos);
		// Truncating drops anything after the header, so on an existing file only the header
		// survives.
		raf.setLength(pos);
	}

	/**
	 * Rebuilds the file with a header for colDescs1 while keeping the second int and every byte
	 * from the old data offset onward; the old file is then replaced by the rebuilt one.
	 */
	public void mergeTableHead(JDbColDesc[] colDescs1) throws SQLException {
		try {
			File tmp = new File(this.path, this.strTableName + ".temp");
			File real = new File(this.path, this.strTableName);
			if (tmp.exists())
				tmp.delete();
			RandomAccessFile rafTmp = new RandomAccessFile(tmp, "rw");
			this.append(rafTmp, colDescs1);
			RandomAccessFile rafRls = new RandomAccessFile(real, "rw");
			int posRls = rafRls.readInt();
			rafTmp.seek(0);
			int posTmp = rafTmp.readInt();
			// The new header's second int is taken from the real file, replacing the 0 that append
			// wrote.
			rafTmp.writeInt(rafRls.readInt());
			rafRls.seek(posRls);
			rafTmp.seek(posTmp);
			byte[] bts = new byte[8192];
			int l = 0;
			// Copies all bytes after the old header, in 8192-byte chunks, directly after the new
			// header.
			while ((l = rafRls.read(bts)) > 0) {
				rafTmp.write(bts, 0, l);
			}
			rafRls.close();
			rafTmp.close();
			// The old file is deleted before the rename; a failed delete or rename is reported.
			if (!real.delete() || !tmp.renameTo(real))
				throw new IOException("Cannot replace " + real + " with " + tmp);
		} catch (IOException ex) {
			throw new SQLException("Merge table head error: "
					+ "Cannot connect to the table(" + this.strTableName + ")."
					+ "");
		}
	}

	/**
	 * The first int is the header length including itself, so header4test minus 4 more bytes
	 * follow. Headers of 100 KB or more are not copied, and only what a single read returns is
	 * written.
	 */
	public static void copyTableHeader(File origin, File target)
			throws IOException {
		DataInputStream dis = new DataInputStream(new FileInputStream(origin));
		int head4test = dis.readInt();
		RAFile out = new RAFile(target, "rw");
		out.seek(0);
		if (head4test < 100 * 1024) {
			byte[] headerBytes = new byte[head4test - 4];
			int r = dis.read(headerBytes);
			out.writeInt(head4test);
			if (r > 0) {
				out.write(headerBytes, 0, r);
			}
		}
		dis.close();
		out.close();
	}

	/**
	 * Tokens alternate key and value; unknown keys such as "index" are skipped, along with their
	 * value, which is not a known key. A key with no value token after it raises SQLException.
	 */
	JDbColDesc parseColDesc(String colDscrt) throws SQLException {
		String colDesc4Scan = colDscrt;
		String colName = null;
		int sqlType = -1;
		int precision = -1;
		int scale = -1;
		int nullable = -1;
		int flag = -1;
		// ':' and '/' both split, matching the "index:i/description" form written by append.
		StringTokenizer tokens = new StringTokenizer(colDesc4Scan, ":/\t\n");
		while (tokens.hasMoreTokens()) {
			try {
				String colDescItem = tokens.nextToken();
				if (colDescItem.equalsIgnoreCase("colName")) {
					colName = (tokens.nextToken()).trim();
				} else if (colDescItem.equalsIgnoreCase("sqlType")) {
					sqlType = parseInt(tokens.nextToken(), -1);
				} else if (colDescItem.equalsIgnoreCase("precision")) {
					precision = parseInt(tokens.nextToken(), -1);
				} else if (colDescItem.equalsIgnoreCase("scale")) {
					scale = parseInt(tokens.nextToken(), -1);
				} else if (colDescItem.equalsIgnoreCase("nullable")) {
					nullable = parseInt(tokens.nextToken(), -1);
				} else if (colDescItem.equalsIgnoreCase("flag")) {
					flag = parseInt(tokens.nextToken(), -1);
				}
			} catch (Exception ex) {
				throw new SQLException("Cannot get the table(" + this.strTableName
						+ ")'s column description.");
			}
		}
		// Any key not found keeps -1; a non-numeric value also becomes -1 through parseInt.
		JDbColDesc colDesc = new JDbColDesc(colName, sqlType, precision, scale,
				nullable, this.strTableName);
		colDesc.setFlag(flag);
		return colDesc;
	}

	/** Reads the column descriptions stored in the table file, updating the header if needed. */
	private JDbColDesc[] readColDescs() {
		File tmp = new File(this.path, this.strTableName);
		JDbColDesc[] colDescArray = null;
		RandomAccessFile raf = null;
		if (tmp.exists()) {
			try {
				raf = new RandomAccessFile(tmp, "rw");
				int offset = raf.readInt();
				int realOffset = raf.readInt();
				// An offset of 8 means the header holds no column descriptions.
				if (offset != 8) {
					int offset4Test = 0;
					int items = 0;
					int n = raf.readInt();
					colDescArray = new JDbColDesc[n];
					for (int i = 0; i < n; ++i) {
						items = raf.readInt();
						byte[] dscrtBytes = new byte[items];
						raf.read(dscrtBytes);
						colDescArray[i] = this.parseColDesc(new String(
								dscrtBytes));
						offset4Test += 4 + items;
					}
					// If the stored offset equals 12 plus the descriptions, the header has no
					// page-setting ints. It is rewritten with the current settings, which then
					// count as the real ones.
					if (offset == 3 * 4 + offset4Test) {
						raf.close();
						this.mergeTableHead(colDescArray);
						this.realRecordsPerPage = this.recordsPerPage;
						this.realLargestPageSize = this.largestPageSize;
					} else {
						this.realRecordsPerPage = raf.readInt();
						this.realLargestPageSize = raf.readInt();
					}
				} else {
					// no column descriptions in the header
					if (realOffset == 0) {
						raf.seek(0);
						append(raf, colDescsTarget);
						colDescArray = colDescsTarget;
					} else {
						// the table has been upgraded
						// but not merged yet!
						raf.close();
						this.mergeTableHead(colDescsTarget);
						colDescArray = colDescsTarget;
					}
					this.realRecordsPerPage = this.recordsPerPage;
					this.realLargestPageSize = this.largestPageSize;
				}
				if (raf != null)
					raf.close();
			} catch (Exception ex) {
				if (raf != null)
					try {
						raf.close();
					} catch (Exception ex1) {
						JDebug.WARNING(ex1);
					}
				// Any read or parse failure, or a missing file, yields null.
				return null;
			}
		}
		return colDescArray;
	}

	/**
	 * True only for equal lengths and a matching type at every index; names are not compared.
	 */
	private boolean sameColTypes() {
		if (this.colDescsReal.length != this.colDescsTarget.length)
			return false;
		int len = this.colDescsReal.length;
		int k = 0;
		while (k < len) {
			if (!this.colDescsReal[k].typeEquals(this.colDescsTarget[k]))
				break;
			++k;
		}
		if (k < len)
			return false;
		return true;
	}

	/**
	 * Reading the header can rewrite it as a side effect.
	 */
	protected boolean hasUpgraded() {
		this.colDescsReal = readColDescs();
		return (this.colDescsReal == this.colDescsTarget || this.sameColTypes())
				&& this.recordsPerPage == this.realRecordsPerPage
				&& this.largestPageSize == this.realLargestPageSize;
	}

	public boolean isUpgraded() {
		if (this.colDescsNew != null)
			this.colDescsTarget = this.colDescsNew;
		else
			this.colDescsTarget = this.colDescs;
		// Order matters: noSuchTable creates a missing file before hasUpgraded reads it, and a
		// null path skips both checks.
		if (this.path == null || this.noSuchTable() || this.hasUpgraded())
			return true;
		else
			return false;
	}

	/**
	 * Requires a prior isUpgraded call so that the target, real layout and real page settings are
	 * set.
	 */
	public void upgrade() throws Exception {
		this.migrateTable();
		this.mergeTableHead(this.colDescsTarget);
		this.colDescsReal = colDescsTarget;
	}

	/**
	 * Trims before parsing: "  42 " gives 42, while "x", null or "" give defaultValue.
	 */
	public int parseInt(String str, int defaultValue) {
		int i = defaultValue;
		if (str != null && str.length() > 0) {
			try {
				i = Integer.parseInt(str.trim(), 10);
			} catch (Exception ex) {
				i = defaultValue;
			}
		}
		return i;
	}
}
