package jet.server.cache.core;

import jet.server.cache.core.intf.CacheElement;
import jet.server.cache.core.intf.ElementAttributes;

/**
 * CacheElement的实现，
 *
 */
public class CacheElementImpl implements CacheElement{
	
	/** 对象所属缓存的名称 */
	private String cacheName; 
	
	/** 数据对象的'关键字（Key）' */
	private Object key;
	
	/** 数据对象 */
	private Object val;

	/** 数据对象的属性对象 */
	private ElementAttributes elementAttributes;
	
	/**
	 * 通过“缓存名称、关键字、对象值”构建一个对象
	 * 数据对象的属性通过缺省参数构建
	 * @param cacheName String		缓存名称
	 * @param key Object			关键字
	 * @param val Object			对象
	 */
	public CacheElementImpl(String cacheName, Object key, Object val){
		this.cacheName = cacheName;
		this.key = key;
		this.val = val;
		// The default attributes take their creation and last access time from this moment.
		elementAttributes = new ElementAttributesImpl();
	}
	
	/**
	 * 通过“缓存名称、对象配置属性、关键字、对象值”构建一个对象
	 * @param cacheName String			缓存名称
	 * @param attr ElementAttributes	数据对象的属性对象
	 * @param key Object				关键字
	 * @param val Object 				对象
	 */
	public CacheElementImpl(String cacheName, 
			ElementAttributes attr, Object key, Object val){
		this.cacheName = cacheName;
		// The attributes are stored as given, not copied, so elements built with the same object
		// share its access time and settings.
		this.elementAttributes = attr;
		this.key = key;
		this.val = val;
	}
	
	/**
	 * 获取缓存的名称
	 * @return String 缓存名称
	 */	
	public String getCacheName(){
		return cacheName;
	}
	
	/**
	 * 获取数据对象的'关键字（Key）'
	 * @return Object 数据对象的关键字
	 */
	public Object getKey(){
		return key;
	}
	
	/**
	 * 获取数据对象
	 * @return Object 数据对象(值)
	 */
	public Object getVal(){
		return val;
	}
	
	/**
	 * 返回对象的属性对象
	 * @return ElementAttributes 属性对象
	 */
	public ElementAttributes getElementAttributes(){
		return elementAttributes;
	}
	
	/**
	 * 设置对象的属性内容
	 * @param attr ElementAttributes 属性对象
	 */
	public void setElementAttributes(ElementAttributes attr){
		elementAttributes = attr;
	}
	
}
