package jet.server.cache.core;

import jet.server.cache.core.intf.ElementAttributes;

/**
 * 对象的属性设置
 * 每个缓存对象都拥有一个属性对象，该对象封装了缓存对象所有的属性设置
 *
 */
public class ElementAttributesImpl implements ElementAttributes{

	/** 定义对象的最大生存时间 */
	private int maxLifeSeconds=600;
	
	/** 以毫秒为单位记录的缓存对象的创建时间 */
	private long currentTimeMillis;
	
	/** 以毫秒为单位记录的最新访问缓存对象的时间 */
	private long lastAccessTime;
	/** 对象允许的最大闲置时间,单位:秒 */
	private int maxIdleSeconds=300;
	
	/** 记录该对象是否永久范围内有效 */
	private boolean eternal=true;
	
	/**
	 * 通过默认参数构建，最大的生命时间（10分钟）
	 * 最大的闲置时间（300秒）
	 */
	public ElementAttributesImpl(){
		// Creation and last access time are read by two separate calls, so they can differ by a
		// millisecond.
		currentTimeMillis = System.currentTimeMillis();
		lastAccessTime = System.currentTimeMillis();
	}
	
	/**
	 * 通过自定义参数构建，同时自动设置当前时间为对象的创建时间
	 * @param maxLifeSeconds int	最大生命时间
	 * @param maxIdleSeconds int	最大的闲置时间
	 * @param eternal boolean		是否永久性
	 */
	public ElementAttributesImpl(int maxLifeSeconds, int maxIdleSeconds, boolean eternal){
		this.maxLifeSeconds = maxLifeSeconds;
		this.maxIdleSeconds = maxIdleSeconds;
		this.eternal = eternal;
		// Both times are fixed at construction; only setLastAccessTimeNow moves the access time
		// later.
		currentTimeMillis = System.currentTimeMillis();
		lastAccessTime = System.currentTimeMillis();
	}
	
	/**
	 * copy构造方法
	 */
	private ElementAttributesImpl(int maxLifeSeconds, long currentTimeMillis, long lastAccessTime,
			int maxIdleSeconds, boolean eternal){
		this.maxLifeSeconds = maxLifeSeconds;
		this.currentTimeMillis=currentTimeMillis;
		this.lastAccessTime=lastAccessTime;
		this.maxIdleSeconds = maxIdleSeconds;
		this.eternal = eternal;
	}
	
    /**
     * 设置对象的最大有效时间（单位：秒）
	 * @param maxLifeSeconds int 最大有效时间
	 */
	
	public void setMaxLifeSeconds(int maxLifeSeconds) {
		this.maxLifeSeconds = maxLifeSeconds;
	}
	
	/**
	 * 返回对象的最大有效时间（单位：秒）
	 * @return int 最大有效时间
	 */
	public int getMaxLifeSeconds() {
		return this.maxLifeSeconds;
	}
	
	/**
	 * 返回以毫秒值表示的对象的创建时间
	 * @return long 创建时间
	 */
	public long getCreateTime() {
		return currentTimeMillis;
	}
	/**
	 * 返回以毫秒值表示的最近一次访问对象的时间
	 * @return long 最近一次访问对象时间
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	/**
	 * 设置最近一次访问对象的时间为当前时间
	 */
	public void setLastAccessTimeNow() {
		this.lastAccessTime = System.currentTimeMillis();
	}
	/**
	 * 返回对象的最大闲置时间
	 * @return int 对象最大闲置时间
	 */
	public int getMaxIdleSeconds() {
		return maxIdleSeconds;
	}
	/**
	 * 对象是否有永久性
	 * @return boolean true 对象永远有效，false 不永久
	 */
	public boolean getIsEternal() {
		return eternal;
	}
	
	/**
	 * 设置对象是否有永久性
	 * @param eternal boolean true 对象永远有效，false 不永久
	 */
	public void setIsEternal(boolean eternal) {
		this.eternal = eternal;
	}
	
	/**
	 * 创建当前属性对象的复制
	 * @return ElementAttributes 当前属性对象的复制
	 */
	public ElementAttributes copy(){
		// The copy keeps the original creation and access times instead of taking new ones, so the
		// copy ages just like the original.
		return new ElementAttributesImpl(maxLifeSeconds, currentTimeMillis, lastAccessTime, 
				maxIdleSeconds, eternal);
	}
	
}
