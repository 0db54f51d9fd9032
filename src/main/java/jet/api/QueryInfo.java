package jet.api;

/**
 * QueryInfo is the base class 
 * and is parent for each sql info
 */
public class QueryInfo {

	Object[] elements;
	int size;
	/**
	 * Smallest capacity the array shrinks back to; it is always positive.
	 */
	int minSize;		// default value is 10

	protected QueryInfo(){
		this(10);
	}

	protected QueryInfo(int length){
		// A length of zero or less falls back to 10.
		minSize = length > 0 ? length : 10;
		elements = new Object[minSize];
	}
	
	/**
	 * Add to vector a element
	 */	
	protected void add(Object obj){
		insert(obj, size);
	}
	
	/**
	 * insert a element in specified position
	 */
	protected boolean insert(Object obj, int index){
		// index == size is allowed and appends.
		if(index < 0 || index > size)
			return false;

		// The array length never drops to zero because shrinking stops at minSize, so doubling
		// always adds room.
		if(size == elements.length) grow();
		// shift the elements from index on one position back.
		if(size > 0){
			// When index == size, zero elements are copied.
			System.arraycopy(elements, index, elements, index + 1, size - index);
		}
		elements[index] = obj;
		size ++;
		return true;
	}
	
	private void grow(){
		Object[] temp = new Object[size + size];
		System.arraycopy(elements, 0, temp, 0, size);
		elements = temp;
	}
	

	/**
	 * remove the element
	 */
	public boolean remove(Object obj){
		return remove(indexOf(obj));
	}
	
	/**
	 * remove the element
	 */
	public boolean remove(int index){
		if(index < 0 || index >= size)
			return false;
		
		// copy all elements that after index to one before position 
		if(index != size - 1){
			System.arraycopy(elements, index + 1, elements, index, size - index - 1);
		} 
		size --;
		// realloc memory when size is half of array length
		if(size == (elements.length - size) && size >= minSize){
			Object[] temp = new Object[size];
			System.arraycopy(elements, 0, temp, 0, size);
			elements = temp;
		}		
		return true;
		
	}
	
	public void removeAll(){
		if(size <= 0) return;
		if(elements.length > minSize){
			elements = new Object[minSize];
		}
		size = 0;		
	}
	
	/**
	 * Calls equals on the stored element, so stored elements must be non-null; obj itself may be
	 * null.
	 */
	public int indexOf(Object obj){
		for(int i = 0; i < size; i ++){
			// check whether the object is equal one of elements
			if(elements[i].equals(obj))
				return i;
		}
		return -1;
	}
	
	/**
	 * Get all informations
	 */
	protected Object[] getInfos(){
		// Returns a copy trimmed to size, so changes to it do not affect this list.
		Object[] objs = new Object[size];
		System.arraycopy(elements, 0, objs, 0, size);
		return objs;
	}
	
	/**
	 * get a information in specified position
	 */
	protected Object getInfo(int index){
		if(index < 0 || index >= size)
			return null;
		else
			return elements[index];
	}
	
	/**
	 * get elements size
	 */
	public int getInfoNumber(){
		return size;
	}
}
