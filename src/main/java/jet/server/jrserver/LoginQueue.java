/*
 * A two-slot ring buffer of long values. Adding to a full buffer first drops the oldest value.
 * getLastItem returns the oldest value only when two are held.
 */
package jet.server.jrserver;

class LoginQueue{
	protected long[] data= new long[2];
	//向数组添加原素的index。
	protected int writeIndex;
	//向数组读取原素的index。
	protected int readIndex;
	protected int len;
	public void addItem(long d){
		if(this.len>=data.length){
			this.dropOldest();
		}
		data[this.writeIndex]=d;
		this.writeIndex=(++this.writeIndex)%data.length;
		this.len++;
	}
	private void dropOldest(){
		this.readIndex=(++this.readIndex)%data.length;
		this.len--;
	}
	public long getLastItem(){ 
		/*
		 * 当len=1的时候取到的是刚加进去
		 * 的数据，很不可取。
		*/
		if (this.len<=1)
			return 0;
		else 
			return data[this.readIndex];		
	}
	public long getCurItem(){
		if(this.len<=0)
			return 0;
		// Because the capacity is 2, writeIndex+1 wraps to the slot written last. For example,
		// adding 5 at slot 0 sets writeIndex to 1, and (1+1)%2 reads slot 0, giving 5.
		return data[(this.writeIndex+1)%this.data.length];
	}
	public boolean empty(){
		if(this.len<=0)
			return true;
		else
			return false;
	}
	public boolean full(){
		if(this.len>=data.length){
			return true;
		}else {
			return false;
		}
	}
}
