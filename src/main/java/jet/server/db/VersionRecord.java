/*
 * Represents one report version as an array of DbValue slots indexed by the column constants, with
 * slot 0 as an extra DbBit. Getters cast each slot to a fixed DbValue type, and setRecord writes
 * into the slot objects already present, so the array must be populated with matching types first,
 * which the cloning constructor or readObject provides. Java serialization is replaced by
 * writeObject and readObject, which write and read the slots in one fixed order and encode null
 * timestamps as Long.MIN_VALUE.
 */
package jet.server.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import jet.connect.DbBigInt;
import jet.connect.DbBit;
import jet.connect.DbChar;
import jet.connect.DbInteger;
import jet.connect.DbTimestamp;
import jet.connect.DbValue;

public 
class VersionRecord implements Serializable {
	/**
	 * Indices run from 1 to 13 into values; slot 0 has no constant here but is still serialized as
	 * a boolean.
	 */
	public static final int VERSION_ID_COL	    = 1;
	public static final int CATFILE_COL			= 2;
	public static final int RPTFILE_COL			= 3;
	public static final int PARAMFILE_COL		= 4;
	public static final int RESULTFILE_COL		= 5;
	public static final int CREATEDATE_COL		= 6;
	public static final int SUBMITUSER_COL		= 7;
	public static final int EXPIRE_COL			= 8;
	public static final int EXPIREDATE_COL		= 9;
	public static final int VERSION_NAME		= 10;
	public static final int LAUNCH_TYPE			= 11;
	public static final int TASK_ID				= 12; 
	public static final int RESULT_FORMATS		= 13;
	
	/**
	 * Stays null after the no-argument constructor until readObject or the cloning constructor
	 * fills it, so getters then fail.
	 */
	DbValue[] values = null; 
	public VersionRecord(DbValue[] values) {
		this.values = new DbValue[ values.length ];
		for (int i=0; i<values.length; i++) {
			// Each slot is cloned so that this record holds its own DbValue objects rather than
			// the caller's.
			this.values[i] = (DbValue) values[i].clone();
		}
	}
	
	public VersionRecord() {
	}

	public
	DbValue[] getValues() throws SQLException {
		// Returns the internal array itself, so changes made through it alter this record.
		return values;
	}

	public int getVersionId() throws SQLException {
		return ((DbInteger)values[VERSION_ID_COL]).get();
	}
	
	public String getCatFile() throws SQLException {
		return ((DbChar)values[CATFILE_COL]).get();
	}
	
	public String getReportFile() throws SQLException {
		return ((DbChar)values[RPTFILE_COL]).get();
	}
	
	public String getParamFile() throws SQLException {
		// The parameter file, expiration time, version name and task id return null for a null
		// slot; the other getters cast and read without checking.
		if ( values[PARAMFILE_COL].isNull() ) {
			return null;
		}
		return ((DbChar)values[PARAMFILE_COL]).get();
	}
	
	public String getResultFile() throws SQLException {
		return ((DbChar)values[RESULTFILE_COL]).get();
	}
	
	public long getResultFormats() throws SQLException {
		// A null result-formats slot reads as 0, the same value writeObject sends for it.
		return values[RESULT_FORMATS].isNull() ? 0 : ((DbBigInt)values[RESULT_FORMATS]).get();
	}
	
	public Date getGenerateTime() throws SQLException {
		return ((DbTimestamp)values[CREATEDATE_COL]).toUtilDate();
	}
	
	public String getSubmitUser() throws SQLException {
		return ((DbChar)values[SUBMITUSER_COL]).get();
	}
	
	public boolean getExpire() throws SQLException {
		return ((DbBit)values[EXPIRE_COL]).get();
	}
	
	public Date getExpirationTime() throws SQLException {
		if ( values[EXPIREDATE_COL].isNull() ) {
			return null;
		}
		return ((DbTimestamp)values[EXPIREDATE_COL]).toUtilDate();
	}
	
	public String getVersionName() throws SQLException {
		if ( values[VERSION_NAME].isNull() ) {
			return null;
		}
		return ((DbChar)values[VERSION_NAME]).get();
	}
	
	public int getLaunchType() throws SQLException {
		return ((DbInteger)values[LAUNCH_TYPE]).get();
	}
	
	public String getTaskId() throws SQLException {
		if ( values[TASK_ID].isNull() ) {
			return null;
		}
		return ((DbChar)values[TASK_ID]).get();
	}

	public
	synchronized
	void setRecord(int versionId, String catFile, String rptFile, String paramFile, String resultFile, 
					long resultFormats, Date generateTime, String submitUser, boolean expire, 
					Date expirationTime, String versionName, int launchType, String objId) throws SQLException {
		((DbInteger)values[VERSION_ID_COL]).set(versionId);
		// Each string argument that is null becomes a null slot rather than an empty string; the
		// id, formats, expire flag and launch type are always set.
		if ( catFile != null ) {
			((DbChar)values[CATFILE_COL]).set( catFile );
		} 
		else {
			((DbChar)values[CATFILE_COL]).setNull();
		}
		if ( rptFile != null ) {
			((DbChar)values[RPTFILE_COL]).set( rptFile );
		}
		else {
			((DbChar)values[RPTFILE_COL]).setNull();
		}
		if ( paramFile != null ) {
			((DbChar)values[PARAMFILE_COL]).set( paramFile );
		}
		else {
			((DbChar)values[PARAMFILE_COL]).setNull();
		}
		if ( resultFile != null ) {
			((DbChar)values[RESULTFILE_COL]).set( resultFile );
		}
		else {
			((DbChar)values[RESULTFILE_COL]).setNull();
		}
		((DbBigInt)values[RESULT_FORMATS]).set( resultFormats );
		
		// Dates are stored as epoch milliseconds in the existing timestamp slot.
		if ( generateTime != null ) {
			((DbTimestamp)values[CREATEDATE_COL]).set( generateTime.getTime() );
		} 
		else {
			((DbTimestamp)values[CREATEDATE_COL]).setNull();
		}
		
		if ( submitUser != null ) {
			((DbChar)values[SUBMITUSER_COL]).set(submitUser);
		} 
		else {
			((DbChar)values[SUBMITUSER_COL]).setNull();
		}
		
		((DbBit)values[EXPIRE_COL]).set( expire );
		
		if ( expirationTime != null ) {
			((DbTimestamp)values[EXPIREDATE_COL]).set( expirationTime.getTime() );
		}
		else {
			((DbTimestamp)values[EXPIREDATE_COL]).setNull();
		}
		
		if ( versionName != null ) { 
			((DbChar)values[VERSION_NAME]).set( versionName );
		}
		else {
			((DbChar)values[VERSION_NAME]).setNull();
		}
		
		((DbInteger)values[LAUNCH_TYPE]).set( launchType );
		
		if ( objId != null ) {
			((DbChar)values[TASK_ID]).set( objId );
		}
		else {
			((DbChar)values[TASK_ID]).setNull();
		}
	}

	public
	boolean equalsTo(int otherVersionId) throws SQLException {
		// Compares only the version id, with no other column involved.
		return otherVersionId == this.getVersionId();
	}

	public
	String toString() {
		String version = "unknow";
		try {
			version = String.valueOf( this.getVersionId() );
		}
		catch(SQLException ex) {
			version = "unknow";
		}
		// Only the version id, or "unknow" when reading it fails, goes into the text.
		return "Version[" + version + "] + //";
	}
	
	// 按记录的生成时间比较
	public
	int compareWith(VersionRecord other) throws ClassCastException {
		try {
			Date thisDate = this.getGenerateTime();
			Date otherDate = other.getGenerateTime();
			// Ordering: equal times give 0, an earlier time gives -1, otherwise 1. A null time on
			// this side throws, and any exception is rethrown as ClassCastException.
			if ( thisDate.equals(otherDate) ) {
				return 0;
			}
			else if ( thisDate.before(otherDate) ) {
				return -1;
			}
			return 1;
		}
		catch(Exception ex) {
			throw new ClassCastException("Can't compare VersionRecord with SQLException!");
		}
	}

	private 
	void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The slot count written by writeObject is read first, so the array has its original
		// length; any slots past 13 stay null.
		values = new DbValue[in.readInt()];
		values[0] = new DbBit( in.readBoolean());
		values[VERSION_ID_COL] = new DbInteger( in.readInt() );
		values[CATFILE_COL] = new DbChar( (String)in.readObject() );
		values[RPTFILE_COL] = new DbChar( (String)in.readObject() );
		values[PARAMFILE_COL] = new DbChar( (String)in.readObject() );
		values[RESULTFILE_COL] = new DbChar( (String)in.readObject() );
		// Both timestamps go through readTimestamp, so the Long.MIN_VALUE written for a null time
		// becomes a null slot again.
		values[CREATEDATE_COL] = readTimestamp( in.readLong() );
		values[SUBMITUSER_COL] = new DbChar( (String)in.readObject() );
		values[EXPIRE_COL] = new DbBit( in.readBoolean() );
		values[EXPIREDATE_COL] = readTimestamp( in.readLong() );
		values[VERSION_NAME] = new DbChar( (String)in.readObject() );
		values[LAUNCH_TYPE] = new DbInteger( in.readInt() );
		values[TASK_ID] = new DbChar( (String)in.readObject() );
		values[RESULT_FORMATS] = new DbBigInt( in.readLong() );		
	}

	private 
	void writeObject(ObjectOutputStream out) throws IOException {
		// Written first so readObject can size the array before filling slots in this exact order;
		// the two methods must stay in step.
		out.writeInt( values.length );
		out.writeBoolean( ((DbBit) values[0]).get() );
		out.writeInt( ((DbInteger) values[VERSION_ID_COL]).get() );
		out.writeObject( ((DbChar) values[CATFILE_COL]).get() );
		out.writeObject( ((DbChar) values[RPTFILE_COL]).get() );
		// Only the parameter file, the two timestamps and result formats are checked for null
		// here; other nullable columns are written through get() directly, so they must hold
		// values or get() must tolerate null.
		if ( values[PARAMFILE_COL].isNull() ) {
			out.writeObject(null);
		}
		else {
			out.writeObject( ((DbChar) values[PARAMFILE_COL]).get() );
		}
		out.writeObject( ((DbChar) values[RESULTFILE_COL]).get() );
		// A null creation time is written as Long.MIN_VALUE, which readTimestamp turns back into a
		// null slot.
		out.writeLong( values[CREATEDATE_COL].isNull() ? Long.MIN_VALUE : ((DbTimestamp) values[CREATEDATE_COL]).get() );
		out.writeObject( ((DbChar) values[SUBMITUSER_COL]).get() );
		out.writeBoolean( ((DbBit) values[EXPIRE_COL]).get() );
		out.writeLong( values[EXPIREDATE_COL].isNull() ? Long.MIN_VALUE : ((DbTimestamp) values[EXPIREDATE_COL]).get() );
		out.writeObject( ((DbChar) values[VERSION_NAME]).get() );
		out.writeInt( ((DbInteger) values[LAUNCH_TYPE]).get() );
		out.writeObject( ((DbChar) values[TASK_ID]).get() );
		if ( values[RESULT_FORMATS].isNull() ) {
			// A null formats slot is written as 0, so after a round trip it reads back as a
			// non-null 0.
			out.writeLong( 0 );
		}
		else {
			out.writeLong( ((DbBigInt) values[RESULT_FORMATS]).get() );
		}
	}

	// Long.MIN_VALUE in the stream marks a null timestamp.
	private static
	DbTimestamp readTimestamp(long time) throws IOException {
		// A Timestamp is built even for the sentinel value and is marked null afterwards.
		DbTimestamp value = new DbTimestamp( new Timestamp(time) );
		if ( time == Long.MIN_VALUE ) {
			try {
				value.setNull();
			}
			catch(Exception ex) {
				// Rethrown as IOException because that is the checked exception readObject may
				// throw.
				throw new IOException(ex.toString());
			}
		}
		return value;
	}
		
}
