/*
 * Holds one user account's attributes as a mutable bean: name, descriptive fields, password and
 * its policy, creation and modification times, a disable flag, five audit-event flags and two
 * integer type codes. No method validates or derives anything; each getter returns what the
 * constructor or matching setter stored.
 */
package jet.server.db.security2;

public class UserRecord {
	
	private String name;
	private String fullName;
	private String description;
    private String email;
    private java.util.Date createTime; 
	    
    private String password;
    // built-in user
    private boolean builtin;
    private boolean enableNullPS;
    private java.util.Date lastModifyTime;
    private boolean neverExpire;
    private int expireTime;
    private int minPSLength;
	private boolean accountDisable;
	
	/**
	 * Five independent audit flags, each stored and returned as given with no link between them.
	 */
	private boolean accessedEventSuc;
	private boolean accessedEventFail;
	private boolean managementEventSuc;
	private boolean managementEventFail;
	private boolean noAudit;
	
	private int authType;
	private int ldapType;
    
    /**
     * Leaves every field at its Java default, meaning null strings and dates, false flags and 0
     * for the integers, for callers that fill the record through setters.
     */
    public UserRecord(){ }
    
    /**
     * Takes its arguments in the same order, one for one, as UserTable.addRecord's parameters.
     * minPSLength comes before lastModifyTime here, although the fields are declared the other way
     * round.
     */
    public UserRecord(String name,
    		  String fullName, 
    		  String description, 
    		  String email, 
    		  java.util.Date createTime, 
    		  String password, 
    		  boolean builtin,
    		  boolean enableNullPS,
    		  int minPSLength,
    		  java.util.Date lastModifyTime,
    		  boolean neverExpire,
    		  int     expireTime,
    		  boolean accountDisable,
    		  boolean accessedEventSuc,
    		  boolean accessedEventFail,
    		  boolean managementEventSuc,
    		  boolean managementEventFail,
    		  boolean noAudit,
    		  int authType,
    		  int ldapType
    		  ){        
        super();
        
        this.name = name;
    	this.fullName = fullName;
    	this.description = description;
    	this.email = email;
		// Dates are stored by reference, so later changes to the caller's Date object show in this
		// record, and getCreateTime and getLastModifyTime hand back that same object.
		this.createTime = createTime;
		
		this.password = password;
		this.builtin = builtin;
		this.enableNullPS = enableNullPS;
		
		this.minPSLength = minPSLength;
		this.lastModifyTime = lastModifyTime;
		this.neverExpire = neverExpire;
		this.expireTime = expireTime;
		this.accountDisable = accountDisable;
		
		this.accessedEventSuc = accessedEventSuc;
		this.accessedEventFail = accessedEventFail;
		
		this.managementEventSuc = managementEventSuc;
		this.managementEventFail = managementEventFail;
		this.noAudit = noAudit;
		
		this.authType = authType;
		this.ldapType = ldapType;
	}

	public boolean isBuiltin() {
		return builtin;
	}

	public void setBuiltin(boolean builtin) {
		this.builtin = builtin;
	}

	public java.util.Date getCreateTime() {
		return createTime;
	}

	/**
	 * Wraps a millisecond count since the epoch in a new Date; for example 0 gives the epoch
	 * instant. The overload taking a Date keeps the given object instead.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = new java.util.Date(createTime);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnableNullPS() {
		return enableNullPS;
	}

	public void setEnableNullPS(boolean enableNullPS) {
		this.enableNullPS = enableNullPS;
	}

	public int getMinPSLength() {
		return minPSLength;
	}

	public void setMinPSLength(int minPSLength) {
		this.minPSLength = minPSLength;
	}
	
	public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}
	
	public int getLdapType() {
		return ldapType;
	}

	public void setLdapType(int ldapType) {
		this.ldapType = ldapType;
	}

	/**
	 * Returned exactly as stored; this class gives the number no unit and does not consult
	 * neverExpire.
	 */
	public int getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	public java.util.Date getLastModifyTime() {
		return lastModifyTime;
	}

	/**
	 * Same conversion as setCreateTime(long): a fresh Date from milliseconds, unlike
	 * setLastModifyTime(Date), which keeps the caller's object.
	 */
	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = new java.util.Date(lastModifyTime);
	}

	public boolean isNeverExpire() {
		return neverExpire;
	}

	public void setNeverExpire(boolean neverExpire) {
		this.neverExpire = neverExpire;
	}

	public boolean isAccountDisable() {
		return accountDisable;
	}

	public void setAccountDisable(boolean accountDisable) {
		this.accountDisable = accountDisable;
	}

	public void setLastModifyTime(java.util.Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setCreateTime(java.util.Date createTime) {
		this.createTime = createTime;
	}


	public boolean isAccessedEventFail() {
		return accessedEventFail;
	}

	public void setAccessedEventFail(boolean accessedEventFail) {
		this.accessedEventFail = accessedEventFail;
	}

	public boolean isAccessedEventSuc() {
		return accessedEventSuc;
	}

	public void setAccessedEventSuc(boolean accessedEventSuc) {
		this.accessedEventSuc = accessedEventSuc;
	}

	public boolean isManagementEventFail() {
		return managementEventFail;
	}

	public void setManagementEventFail(boolean managementEventFail) {
		this.managementEventFail = managementEventFail;
	}

	public boolean isManagementEventSuc() {
		return managementEventSuc;
	}

	public void setManagementEventSuc(boolean managementEventSuc) {
		this.managementEventSuc = managementEventSuc;
	}
	
	public boolean isNoAudit() {
		return noAudit;
	}

	public void setNoAudit(boolean noAudit) {
		this.noAudit = noAudit;
	}
	
}
