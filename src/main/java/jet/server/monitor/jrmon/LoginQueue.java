/*
 * Keeps a user's two most recent login times in a two-slot ring buffer, where adding to a full
 * buffer overwrites the oldest.
 */
package jet.server.monitor.jrmon;

/**
 * The user's login and logout time.  
 */
class LoginQueue{
	protected long[] data = new long[2];
	protected int tail, head, size;
	
	public void addItem(long timeInLong){
		if (size >= data.length){
			removeOldest();
		}
		data[tail] = timeInLong;
		tail = (tail+1) % data.length;
		size++;
	}
	
	private void removeOldest(){
		/*not realy remove the old data */
		head = (head+1) % data.length;
		size--;
	}
	
	public long getLastItem(){
		if(size <= 1){
			return 0;
		}
		return data[head];
	}
  
	public long getCurItem(){
		if(size <= 0){
			return 0;
		}
		// With two slots, (tail+1) % 2 equals tail-1, the newest entry; e.g. after adding 5 then
		// 7, tail is 0 and slot 1 holds 7.
		return data[(tail+1) % data.length ];
	}
	
	public boolean empty(){
		return ( size<=0 );
	}
	
	public boolean full(){
		return (size >= data.length);
	}
}
