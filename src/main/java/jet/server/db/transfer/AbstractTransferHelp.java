/*
 * Static helpers that write and read zip backup volumes. A volume starts with a directory entry
 * for a data root. It holds one text entry per table, with one record per row, and a properties
 * entry named MANIFEST whose "tableset" lists table names separated by ";". formatExport turns a
 * row's field values into comma-separated text ending in ";" and CRLF. formatImport parses that
 * text back into a table's FieldValue array, while importsTableData and readImportRecord join
 * physical lines until a record parses. exportExternalData and importsExternalData copy file trees
 * into and out of the zip using forward-slash entry names; the class is abstract, and concrete
 * subclasses build the TransferHelp operations on these helpers.
 */
package jet.server.db.transfer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jet.server.api.db.FieldValue;
import jet.server.api.db.Recordset;
import jet.server.api.db.Table;
import jet.server.db.core.TransferHelp;

/**
 * This is the tool class to support the backup/restore function.
 */
public abstract class AbstractTransferHelp implements TransferHelp {
	
	/**
	 * Name of the zip entry holding the properties summary, looked up by getVolumeSummary.
	 */
	public static final String MANIFEST = "MANIFEST";
	/**
	 * Used both as the separator between table names in "tableset" and as the terminator of every
	 * exported record.
	 */
	public static final String SPCHAR = ";";
	
	/**
	 * Minute precision; the subclass uses it to parse and print cut-down dates.
	 */
	protected static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * Pairs a table with the recordset already queried from it, so every query can be run before
	 * any export starts.
	 */
	protected final class PK {
		
		Table table;
		Recordset recordset;
		
		PK(Table tab, Recordset rs) {
			table = tab;
			recordset = rs;
		}
		
	}
	
	
	/**
	 * Creates missing parent directories, opens (and truncates) the file, and leaves the data-root
	 * directory entry open; the caller's next putNextEntry closes it.
	 */
	public static final ZipOutputStream createBackupVolume(String backupFile, String dataRoot) throws IOException {
		File f = new File(backupFile);
		if (!f.exists()) {
			// A bare file name has no parent, so getParentFile returns null and nothing is
			// created.
			f = f.getParentFile();
			if (f != null) {
				f.mkdirs();
			}
		}
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(backupFile)));
		zos.putNextEntry(new ZipEntry(dataRoot));
		return zos;
	}
	
	
	/**
	 * Never throws: status "0" means loaded, and "-1" means failed, with the caught exception
	 * stored as an object under "exception". A missing MANIFEST makes getEntry return null, and
	 * the failing getInputStream call lands in the first catch.
	 */
	public static Properties getVolumeSummary(ZipFile bakZipFile) {
		Properties summary = new Properties();
		ZipEntry sumEntry = null;
		InputStream is = null;
		try {
			sumEntry = bakZipFile.getEntry(MANIFEST);
			is = bakZipFile.getInputStream(sumEntry);
		} catch (Exception ex) {
			summary.setProperty("status", "-1");
			summary.put("exception", ex);
			return summary;
		}
		
		try {
			// Loaded before "status" is set, so a "status" key inside the manifest is overwritten.
			summary.load(is);
		} catch (IOException ex) {
			summary.setProperty("status", "-1");
			summary.put("exception", ex);
			return summary;
		}
		
		summary.setProperty("status", "0");
		return summary;
	}
	
	
	/**
	 * StringTokenizer skips empty tokens, so "A;;B" gives [A, B]; a missing "tableset" makes the
	 * tokenizer throw NullPointerException.
	 */
	public static final List getRestoreList(Properties summary) {
		List tables = null;
		StringTokenizer st = new StringTokenizer(summary.getProperty("tableset"), SPCHAR);
		tables = new ArrayList(st.countTokens());
		while (st.hasMoreTokens()) {
			tables.add(st.nextToken());
		}
		return tables;
	}
	
	
	/**
	 * Recursive; returns false only when fromDir does not exist. The entry name is toDir plus the
	 * part of fromDir after rootDir's length, so fromDir must start with rootDir: rootDir "/d",
	 * fromDir "/d/img/a.png", toDir "ext" gives "ext/img/a.png".
	 */
	public static final boolean exportExternalData(ZipOutputStream zos, String fromDir, String rootDir, String toDir) throws IOException {
		File fromFile = new File(fromDir);
		if (!fromFile.exists()) return false;
		
		StringBuffer sb = new StringBuffer();
		if (fromFile.isDirectory()) {
			int fromIndex = rootDir.length();
			// The trailing "/" marks a directory entry, which is closed at once with no content.
			sb.append(toDir).append(fromDir.substring(fromIndex)).append("/");
			ZipEntry ze = new ZipEntry(replacePathSeparator(sb.toString(), '\\', '/'));
			zos.putNextEntry(ze);
			zos.closeEntry();
			
			String[] files = fromFile.list();
			for (int i=0; i<files.length; i++) {
				sb.delete(0, sb.length());
				sb.append(fromDir).append(File.separator).append(files[i]);
				exportExternalData(zos, sb.toString(), rootDir, toDir);
			}
		}
		else {
			StringBuffer dest = new StringBuffer();
			int fromIndex = rootDir.length();
			dest.append(toDir).append(fromDir.substring(fromIndex));
			ZipEntry ze = new ZipEntry(replacePathSeparator(dest.toString(), '\\', '/'));
			zos.putNextEntry(ze);
			// The file is copied in 2048-byte chunks into the open entry.
			RandomAccessFile raf = new RandomAccessFile(fromDir, "r");
			byte[] bytes = new byte[2048];
			int byteCount = -1;
			while ((byteCount = raf.read(bytes)) >= 0) {
				zos.write(bytes, 0, byteCount);
			}
			zos.closeEntry();
			raf.close();
		}
		return true;
	}
		
	
	/**
	 * Returns the number of rows written. Each row becomes one record produced by formatExport.
	 */
	public static final int exportTableData(ZipOutputStream zos, ZipEntry zipEntry, Recordset rs) throws IOException {
		StringBuffer sb = new StringBuffer();
		zos.putNextEntry(zipEntry);
		int i = 0;
		rs.first();
		while (rs.next()) {
			sb.delete(0, sb.length());
			// getBytes uses the platform default charset, and importsTableData reads with the
			// default charset too, so export and import must run under the same default.
			zos.write(formatExport(sb, rs.fields()).getBytes());
			i++;
		}
		zos.closeEntry();
		return i;
	}
	
	
	/**
	 * Each list element must be a FieldValue[]; the count returned is the list size.
	 */
	public static final int exportTableData(ZipOutputStream zos, ZipEntry zipEntry, List data) throws IOException {
		StringBuffer sb = new StringBuffer();
		zos.putNextEntry(zipEntry);
		for (Iterator iter = data.iterator(); iter.hasNext(); ) {
			sb.delete(0, sb.length());
			zos.write(formatExport(sb, (FieldValue[])iter.next()).getBytes());
		}
		zos.closeEntry();
		return data.size();
	}
	
		
	/**
	 * Appends to sb and returns only the text added by this call, starting from sb's length on
	 * entry. Example: SMALLINT 5, VARCHAR ab, BOOLEAN true gives 5,"ab",true;\r\n.
	 */
	public static final String formatExport(StringBuffer sb, FieldValue[] fieldValues) {
		int position = sb.length();
		for (int i=0, len=fieldValues.length; i<len; i++) {
			FieldValue fv = fieldValues[i];
			switch (fv.getJDBCType().dataType()) {
				case Types.SMALLINT:
					sb.append(fv.getShort());
					break;
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
				case Types.CHAR:
					// A quote followed by a comma gets a backslash after the comma, so formatImport
					// does not end the value there; other quotes and commas are written as they are.
					sb.append("\"").append(String.valueOf(fv.getString()).replace("\",", "\",\\")).append("\"");
					break;
				case Types.TINYINT:
					sb.append(fv.getByte());
					break;
				case Types.INTEGER:
					sb.append(fv.getInt());
					break;
				case Types.BIGINT:
					sb.append(fv.getLong());
					break;
				case Types.NUMERIC:
				case Types.DECIMAL:
					// NUMERIC and DECIMAL are written as the string form of getValue.
					sb.append(fv.getValue());
					break;
				case Types.BIT:
				case Types.BOOLEAN:
					sb.append(fv.getBoolean() ? "true" : "false");
					break;
				case Types.REAL:
				case Types.FLOAT:
					sb.append(fv.getFloat());
					break;
				case Types.DOUBLE:
					sb.append(fv.getDouble());
					break;
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.BINARY:
					sb.append("\"");
					// Each byte becomes two uppercase hex digits inside quotes, e.g. {1, -1} gives
					// "01FF".
					byte[] bytes = fv.getBytes();
					for (int j=0; j<bytes.length; j++) {
						sb.append(byteToHexString(bytes[j]));
					}
					sb.append("\"");
					break;
				case Types.DATE:
					// DATE, TIMESTAMP and TIME use their toString forms, which the matching
					// valueOf calls in formatImport parse back.
					sb.append(fv.getDate());
					break;
				case Types.TIMESTAMP:
					sb.append(fv.getTimestamp());
					break;
				case Types.TIME:
					sb.append(fv.getTime());
					break;
				default:
					// formatImport has no case for these types, so the receiver's field is left
					// unchanged on import.
					sb.append("\"").append(fv.getValue()).append("\"");
			}
			
			if (i<len-1) {
				sb.append(",");
			}
			else {
				sb.append(SPCHAR).append("\r\n");
			}
		}
		return sb.substring(position);
	}
	
	
	/**
	 * Masking with 0xFF keeps negative bytes from sign-extending: -1 gives "FF", and 10 gives "A",
	 * padded to "0A".
	 */
	public static final String byteToHexString(byte b) {
		String s = Integer.toHexString(b & 0xFF).toUpperCase();
		if (s.length() < 2) {
			s = new StringBuffer().append("0").append(s).toString();
		}
		return s;
	}
	
	
	/**
	 * Returns a new string; src itself is untouched.
	 */
	public static final String replacePathSeparator(String src, char oldChar, char newChar) {
		char[] chars = src.toCharArray();
		for (int i=0; i<chars.length; i++) {
			if (chars[i] == oldChar) {
				chars[i] = newChar;
			}
		}
		return new String(chars);
	}
	
	
	/**
	 * Children are deleted first, because File.delete removes only empty directories.
	 */
	public static final void deleteExternalData(File externalData) {
		if (!externalData.exists()) return;
		if (!externalData.isFile()) {
			File[] files = externalData.listFiles();
			for (int i=0; i<files.length; i++) {
				deleteExternalData(files[i]);
			}
			externalData.delete();
		}
		else {
			externalData.delete();
		}
	}
	
	
	/**
	 * A name ending in the separator is a directory entry and is only created. Otherwise the file
	 * is truncated and overwritten from offset 0.
	 */
	public static final void importsExternalData(String destFile, InputStream is) throws IOException {
		// Zip names use '/', which is converted to the platform separator before the name is
		// tested and used.
		destFile = replacePathSeparator(destFile, '/', File.separatorChar);
		File f = new File(destFile);
		if (destFile.endsWith(File.separator)) {
			f.mkdirs();
			return;
		}
		
		f.getParentFile().mkdirs();
		BufferedInputStream bis = new BufferedInputStream(is);
		RandomAccessFile raf = new RandomAccessFile(f, "rw");
		raf.setLength(0);
		byte[] bytes = new byte[2048];
		int byteCount = -1;
		while ((byteCount = bis.read(bytes)) >= 0) {
			raf.write(bytes, 0, byteCount);
		}
		raf.close();
		// Closing the buffered stream also closes the InputStream passed in.
		bis.close();
	}
	
	
	/**
	 * Every record parsed is added to list as a FieldValue[]; the return value is the number of
	 * records read.
	 */
	public static final int importsTableData(Table table, List list, InputStream is) throws SQLException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		StringBuffer sb = new StringBuffer();
		int count = 0;
		while ((line=br.readLine()) != null) {
			sb.delete(0, sb.length());
			sb.append(line);
			list.add(readImportRecord(table, br, sb, line));
			count++;
		}
		return count;
	}
	
	// Reads lines until the record terminator; a record that does not split into all fields is continued on the next line
	private static FieldValue[] readImportRecord(Table table, BufferedReader br, StringBuffer sb, String line) throws SQLException, IOException {
		// formatImport fills this array in place, and the same array is returned.
		FieldValue[] fvs = table.fields().values();
		// readLine strips line breaks, so the continuation lines are appended directly with no
		// separator between them.
		while (!line.endsWith(SPCHAR)) {
			line = br.readLine();
			sb.append(line);
		}
		
		try {
			// Drops the trailing ";" before parsing.
			fvs = formatImport(fvs, sb.substring(0, sb.length() - 1));
		}
		catch (IOException ex) {
			String msg = ex.getMessage();
			// A field-count mismatch is taken to mean a ";" inside a value ended the record too
			// early, so the next line is appended and parsing retried recursively. Any other
			// IOException is rethrown.
			if (msg.indexOf("] is crushed") > 0) {
				line = br.readLine();
				sb.append(line);
				fvs = readImportRecord(table, br, sb, line);
			}
			else {
				throw ex;
			}
		}

		return fvs;
	}
	
	
	/**
	 * Splits on commas and rejoins quoted pieces that were split by embedded commas, e.g. "a,b",1
	 * becomes [a,b] and [1]; a quote ends no value where the next piece starts with formatExport's
	 * backslash. Throws IOException ending "] is crushed" when the field count differs from
	 * receiver's length.
	 */
	public static final FieldValue[] formatImport(FieldValue[] receiver, String importLine) throws SQLException, IOException {
		// The -1 limit keeps trailing empty pieces, so an empty last field is still counted.
		String[] parts = importLine.split(",", -1);
		StringBuffer sb = new StringBuffer();
		List tokenList = new ArrayList(receiver.length);
		// True while inside a quoted value that spans several comma-split pieces; sb collects that
		// value.
		boolean hasKeywords = false;
		for (int p=0; p<parts.length; p++) {
			String token = parts[p];
			if (!hasKeywords && token.startsWith("\"", 0)) {
				hasKeywords = true;
				// A piece that both opens and closes with a quote is a whole value unless the next
				// piece starts with the backslash, e.g. "x" gives x.
				if (token.length() > 1 && token.endsWith("\"") && (p == parts.length - 1 || !parts[p + 1].startsWith("\\"))) {
					tokenList.add(token.substring(1, token.length() - 1));
					hasKeywords = false;
					if (sb.length() > 0) {
						sb.delete(0, sb.length());
					}
					continue;
				}
				// Drops the opening quote and keeps collecting.
				sb.append(token.substring(1));
				continue;
			}
			else if (hasKeywords) {
				// Restores the comma that split() removed.
				sb.append(",");
				if (token.endsWith("\"") && (p == parts.length - 1 || !parts[p + 1].startsWith("\\"))) {
					sb.append(token.substring(0, token.length() - 1));
					tokenList.add(sb.toString());
					hasKeywords = false;
					sb.delete(0, sb.length());
					continue;
				}
				sb.append(token);
				continue;
			}
			// Unquoted pieces, such as numbers and dates, are kept as they are.
			tokenList.add(token);
		}
		
		int count = 0;
		// readImportRecord catches this exception by its "] is crushed" ending.
		if (tokenList.size() != receiver.length) {
			throw new IOException(new StringBuffer().append("The [").append(importLine).append("] is crushed").toString());
		}
		
		for (int i=0; i<receiver.length; i++) {
			switch (receiver[i].getJDBCType().dataType()) {
				case Types.SMALLINT:
					receiver[i].setValue(Short.valueOf((String)tokenList.get(i)));
					break;
				case Types.LONGVARCHAR:
				case Types.VARCHAR:
				case Types.CHAR:
					// The text null, in any case, replaces the slot itself with null instead of
					// setting a value.
					if (((String)tokenList.get(i)).equalsIgnoreCase("null")) {
						count++;
						receiver[i] = null;
					}
					else {
						// Removes the backslash that formatExport inserted after quote-comma
						// pairs.
						receiver[i].setValue(((String)tokenList.get(i)).replace("\",\\", "\","));
					}
					break;
				case Types.TINYINT:
					receiver[i].setValue(Byte.valueOf((String)tokenList.get(i)));
					break;
				case Types.INTEGER:
					receiver[i].setValue(Integer.valueOf((String)tokenList.get(i)));
					break;
				case Types.BIGINT:
					receiver[i].setValue(Long.valueOf((String)tokenList.get(i)));
					break;
				case Types.DECIMAL:
				case Types.NUMERIC:
					receiver[i].setValue(new BigDecimal((String)tokenList.get(i)));
					break;
				case Types.REAL:
					receiver[i].setValue(Double.valueOf((String)tokenList.get(i)));
					break;
				case Types.BIT:
				case Types.BOOLEAN:
					receiver[i].setValue(Boolean.valueOf((String)tokenList.get(i)));
					break;
				case Types.FLOAT:
					receiver[i].setValue(Float.valueOf((String)tokenList.get(i)));
					break;
				case Types.DOUBLE:
					receiver[i].setValue(Double.valueOf((String)tokenList.get(i)));
					break;
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.BINARY:
					// each byte is written as two hex digits
					String bCode = (String)tokenList.get(i);
					// Two hex digits per byte; with an odd length, the last digit is ignored.
					// "01FF" gives {1, -1}.
					byte[] val = new byte[bCode.length() / 2];
					for (int j=0; j<val.length; j++) {
						val[j] = (byte)Integer.parseInt(bCode.substring(j * 2, j * 2 + 2), 16);
					}
					receiver[i].setValue(val);
					break;
				case Types.DATE:
					receiver[i].setValue(Date.valueOf((String)tokenList.get(i)));
					break;
				case Types.TIMESTAMP:
					receiver[i].setValue(Timestamp.valueOf((String)tokenList.get(i)));
					break;
				case Types.TIME:
					receiver[i].setValue(Time.valueOf((String)tokenList.get(i)));
					break;
			}
		}
		// The array passed in is returned, filled in place.
		return receiver;
	}
	
	
}
