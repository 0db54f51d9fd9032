/*
 * Holds a query name with a union flag, both changeable through setters, and treats two instances
 * as equal when their names match ignoring case and their flags are identical.
 */
package jet.api;

public class UnionInfo {

	String queryName;
	boolean unionStatus;

	public UnionInfo() {}

	public UnionInfo(String queryName, boolean unionStatus) {
	    this.queryName = queryName;
	    this.unionStatus = unionStatus;
	}

	public String getQueryName() {
	    return queryName;
	}

	public boolean getUnionStatus() {
	    return unionStatus;
	}

	public void setQueryName(String queryName) {
	    this.queryName = queryName;
	}

	public void setUnionStatus(boolean unionStatus) {
	    this.unionStatus = unionStatus;
	}

	public boolean equals(Object o) {
	    if (o == this) {
	        return true;
	    }
	    // Subclass instances also pass this test, so they compare by the same two fields.
	    if (o instanceof UnionInfo) {
	        UnionInfo info = (UnionInfo) o;
	        // A null queryName equals only another null queryName.
	        return (info.queryName == null ? queryName == null : info.queryName.equalsIgnoreCase(queryName)) && info.unionStatus == unionStatus;
	    }
	    return false;
	}

}
