/*
 * Holds a key/value pair, its creation time in milliseconds and a counter, and shows all four in
 * toString.
 */
package jet.server.jrserver;

class TempRstRec
{
	long createTime = System.currentTimeMillis();
	String key=null;
	String value=null;
	int count=0;
	TempRstRec(String key, String value)
	{
		super();
		this.key=key;
		this.value=value;
	}
	public String toString()
	{
		return super.toString() + "[" + key +":" + value + ":" + createTime +":" + count + "]";
	}
}
