/*
 * A Hashtable subclass that turns null arguments into no-ops and stores primitive keys and values
 * as their String.valueOf text. Each primitive overload converts its argument and calls the
 * matching Hashtable method. For example, put(3, 7) stores key "3" with value "7", and get(3),
 * get("3") and get(3L) all find it, while get(Integer.valueOf(3)) does not. Because conversion is
 * by text, keys of different types can meet: byte, int and long 5 all become "5", while double 5.0
 * becomes "5.0".
 */
package jet.web.dhtml.util;

import java.util.Hashtable;

/**
 * hashtable继承类
 * 处理空key和空value
 *
 */
public class HashtablePlus extends Hashtable{
	/**
	 * 如果key为null将不移除
	 * @param key
	 */
	public synchronized Object remove(Object key){
		// Hashtable.remove throws NullPointerException on a null key; here the call just reports
		// that nothing was removed.
		if(key==null) return null;
		return super.remove(key);
	}
	
	public synchronized boolean contains(Object value){
		// contains tests values, not keys; Hashtable never holds a null value, so false is the
		// exact answer.
		if(value==null) return false;
		return super.contains(value);
	}
	
	/**
	 * 重载key为int 如果value为空不放入
	 * @param Key
	 * @param Value
	 */
	public synchronized Object put(int Key,Object Value){
		// A null Value is dropped silently and null is returned, which the caller cannot tell
		// apart from a first insertion under that key.
		if(Value==null) return null;
		return super.put(String.valueOf(Key),Value);
	}

	public synchronized Object put(Object Key,int Value){
		// A null key is ignored; otherwise put("n", 12) stores the text "12".
		if(Key==null) return null;
		return super.put(Key,String.valueOf(Value));
	}
	
	/**
	 * 重载containsKey 如果为空不判断
	 * @param key
	 */
	public synchronized boolean containsKey(Object key){
		// Returns false for a null key instead of the NullPointerException that
		// Hashtable.containsKey throws.
		if(key==null) return false;
		return super.containsKey(key);
	}

	/**
	 * This method is not synchronized itself, but the null check reads no table state.
	 */
	public boolean containsValue(Object value){
		if(value==null) return false;
		return super.containsValue(value);
	}

	/**
	 * 重载get函数
	 * @param key
	 */
	public synchronized Object get(Object key){
		// Returns null for a null key instead of the NullPointerException that Hashtable.get
		// throws.
		if(key==null) return null;
		return super.get(key);
	}
	
	/**
	 * Follows the same null-value rule as put(int, Object); put(7L, v) and put(7, v) write the
	 * same key "7".
	 */
	public synchronized Object put(long Key,Object Value){
		if(Value==null) return null;
		return super.put(String.valueOf(Key),Value);
	}
	
	/**
	 * 基本类型的key和value都转换成字符串存取
	 */
	public synchronized boolean contains(int Value){
		// Searches values for the text form, so contains(5) is true after put("k", 5) but false
		// after put("k", Integer.valueOf(5)), which stores an Integer object.
		return super.contains(String.valueOf(Value));
	}
	
	public synchronized boolean containsKey(int Key){
		return super.containsKey(String.valueOf(Key));
	}

	public boolean containsValue(int Value){
		return super.containsValue(String.valueOf(Value));
	}

	/**
	 * get(7) looks up the key "7", so it also finds entries written with a long, byte or String
	 * key that has the same text.
	 */
	public synchronized Object get(int Key){
		return super.get(String.valueOf(Key));
	}
	
	public synchronized Object remove(int Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * The primitive-to-primitive overloads convert both sides to text and can never receive null,
	 * so they need no guards.
	 */
	public synchronized Object put(int Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(int Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(int Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(int Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(int Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(int Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	/**
	 * Both sides become text: put(1, true) stores "true" under "1".
	 */
	public synchronized Object put(int Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	/**
	 * The long overloads mirror the int ones; a long key's text matches an int key of equal value,
	 * so the two share entries.
	 */
	public synchronized boolean contains(long Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(long Key){
		return super.containsKey(String.valueOf(Key));
	}

	public boolean containsValue(long Value){
		return super.containsValue(String.valueOf(Value));
	}

	public synchronized Object get(long Key){
		return super.get(String.valueOf(Key));
	}
	
	public synchronized Object remove(long Key){
		return super.remove(String.valueOf(Key));
	}
	public synchronized Object put(long Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(long Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}

	/**
	 * Key must not be null: this overload has no guard, so Hashtable.put throws
	 * NullPointerException, whereas put(Object, int) returns null.
	 */
	public synchronized Object put(Object Key,long Value){
		return super.put(Key,String.valueOf(Value));
	}
	public synchronized Object put(Object Key,Object Value){
		// A null on either side drops the call and returns null; boxed arguments such as
		// Integer.valueOf(5) land here and are stored as objects, not text.
		if(Key==null || Value==null) return null;
		return super.put(Key,Value);
	}
	/**
	 * contains(5.0) looks for "5.0", not the "5" that an int 5 would produce.
	 */
	public synchronized boolean contains(double Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(double Key){
		return super.containsKey(String.valueOf(Key));
	}

	public boolean containsValue(double Value){
		return super.containsValue(String.valueOf(Value));
	}

	/**
	 * get(0.1) looks up "0.1"; a float key 0.1f also prints as "0.1", so double and float keys
	 * with the same text share entries.
	 */
	public synchronized Object get(double Key){
		return super.get(String.valueOf(Key));
	}
	
	public synchronized Object remove(double Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * Value must not be null: unlike put(int, Object), a null value reaches Hashtable.put, which
	 * throws NullPointerException.
	 */
	public synchronized Object put(double Key,Object Value){
		return super.put(String.valueOf(Key),Value);
	}
	public synchronized Object put(double Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(double Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}

	/**
	 * Key must not be null, for the same reason as in put(Object, long).
	 */
	public synchronized Object put(Object Key,double Value){
		return super.put(Key,String.valueOf(Value));
	}
	public synchronized boolean contains(float Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(float Key){
		return super.containsKey(String.valueOf(Key));
	}
	public boolean containsValue(float Value){
		return super.containsValue(String.valueOf(Value));
	}
	/**
	 * get(1.1f) uses "1.1", but a float first widened to double, such as (double) 1.1f, prints
	 * many more digits and so misses that key.
	 */
	public synchronized Object get(float Key){
		return super.get(String.valueOf(Key));
	}
	
	public synchronized Object remove(float Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * As with put(double, Object), a null Value reaches Hashtable.put and throws
	 * NullPointerException.
	 */
	public synchronized Object put(float Key,Object Value){
		return super.put(String.valueOf(Key),Value);
	}
	public synchronized Object put(float Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(float Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(Object Key,float Value){
		return super.put(Key,String.valueOf(Value));
	}
	/**
	 * A char becomes a one-character string, so contains('7') and contains(7) both look for "7".
	 */
	public synchronized boolean contains(char Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(char Key){
		return super.containsKey(String.valueOf(Key));
	}
	public boolean containsValue(char Value){
		return super.containsValue(String.valueOf(Value));
	}
	/**
	 * get('a') looks up "a", the same key as get("a").
	 */
	public synchronized Object get(char Key){
		return super.get(String.valueOf(Key));
	}
	
	public synchronized Object remove(char Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * A null Value is not intercepted here, so Hashtable.put throws NullPointerException.
	 */
	public synchronized Object put(char Key,Object Value){
		return super.put(String.valueOf(Key),Value);
	}
	public synchronized Object put(char Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(char Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}

	/**
	 * Key must not be null; put("c", 'x') stores the text "x".
	 */
	public synchronized Object put(Object Key,char Value){
		return super.put(Key,String.valueOf(Value));
	}
	
	/**
	 * Byte values print as signed decimals, so (byte) 200 is stored and searched as "-56".
	 */
	public synchronized boolean contains(byte Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(byte Key){
		return super.containsKey(String.valueOf(Key));
	}
	public boolean containsValue(byte Value){
		return super.containsValue(String.valueOf(Value));
	}
	public synchronized Object get(byte Key){
		return super.get(String.valueOf(Key));
	}
	public synchronized Object remove(byte Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * A null Value is not intercepted here either; put((byte) 1, v) writes the same key "1" as
	 * put(1, v).
	 */
	public synchronized Object put(byte Key,Object Value){
		return super.put(String.valueOf(Key),Value);
	}
	public synchronized Object put(byte Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(byte Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(Object Key,byte Value){
		return super.put(Key,String.valueOf(Value));
	}
	/**
	 * Booleans become "true" or "false", so get(true) finds an entry put under the string "true".
	 */
	public synchronized boolean contains(boolean Value){
		return super.contains(String.valueOf(Value));
	}
	public synchronized boolean containsKey(boolean Key){
		return super.containsKey(String.valueOf(Key));
	}
	public boolean containsValue(boolean Value){
		return super.containsValue(String.valueOf(Value));
	}
	public synchronized Object get(boolean Key){
		return super.get(String.valueOf(Key));
	}
	public synchronized Object remove(boolean Key){
		return super.remove(String.valueOf(Key));
	}
	/**
	 * A null Value reaches Hashtable.put and throws NullPointerException.
	 */
	public synchronized Object put(boolean Key,Object Value){
		return super.put(String.valueOf(Key),Value);
	}
	public synchronized Object put(boolean Key,int Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,long Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,double Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,float Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,char Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,byte Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	public synchronized Object put(boolean Key,boolean Value){
		return super.put(String.valueOf(Key),String.valueOf(Value));
	}
	/**
	 * Key must not be null here either; put("flag", false) stores the text "false".
	 */
	public synchronized Object put(Object Key,boolean Value){
		return super.put(Key,String.valueOf(Value));
	}
	
}
