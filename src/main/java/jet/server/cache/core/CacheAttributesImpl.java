package jet.server.cache.core;

import jet.server.cache.core.intf.CacheAttributes;

/**
 * 
 * Cache所有缓存数据相关属性实现
 * 
 */
public class CacheAttributesImpl implements CacheAttributes{
	/** 作为缓存的唯一标识 */
	private String cacheName;
	
	//内存设置
	/** 缓存中允许最大的对象数 */
	private int maxObjects = 1000;
	/** 缓存自我维护开关，是否启动？ */
	private boolean useMemoryShrinker = true;
	/** Element的允许最大闲置时间，单位秒 */
	private int maxIdleSeconds = 120;
	/** 自动维护缓存线程的运行周期 */
	private int shrinkerRunSeconds = 300;
	
	/**
	 * 通过cacheName构造，其他参数值全部默认
	 * @param cacheName
	 */
	public CacheAttributesImpl(String cacheName){
		// All other settings keep their field defaults: 1000 objects, shrinker on, 120 s idle,
		// shrinker every 300 s.
		this.cacheName = cacheName;
	}
	
	/**
	 * 通过传递的参数构建
	 * @param cacheName
	 * @param maxObjects
	 * @param useMemoryShrinker
	 * @param maxIdleSeconds
	 * @param shrinkerRunSeconds
	 */
	public CacheAttributesImpl(String cacheName, int maxObjects, boolean useMemoryShrinker,
			int maxIdleSeconds, int shrinkerRunSeconds){
		// No range checks are made; zero or negative values are stored as given.
		this.cacheName = cacheName;
		this.maxObjects = maxObjects;
		this.useMemoryShrinker = useMemoryShrinker;
		this.maxIdleSeconds = maxIdleSeconds;
		this.shrinkerRunSeconds = shrinkerRunSeconds;
	}
	/**
	 * 获取缓存的唯一性名称，也是缓存名称
	 * @return String 			全局性唯一的缓存名称  
	 */
	public String getCacheName() {
		return cacheName;
	}
	/**
	 * 设置缓存的唯一性名称，也是缓存名称
	 * @param cacheName String 	全局性唯一的缓存名称  
	 */
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	
	/**
	 * 获取内存缓存中允许默认最大的对象数。
	 * @return int 		内存缓存中允许默认最大的对象数
	 */
	public int getMaxObjects() {
		return maxObjects;
	}
	/**
	 * 设置内存缓存中允许默认最大的对象数。
	 * @param maxObjects 	内存缓存中允许默认最大的对象数
	 */
	public void setMaxObjects(int maxObjects) {
		this.maxObjects = maxObjects;
	}

	/**
	 * 获取是否启动缓存自我维护机制
	 * @return boolean 	true 允许启动，false，禁止启动
	 */
	public boolean isUseMemoryShrinker() {
		return useMemoryShrinker;
	}
	/**
	 * 设置缓存自我维护机制，即初始化缓存时是否启动独立的线程
	 * 来内部维护更新缓存对象。
	 * @param useMemoryShrinker 	true 允许启动，false，禁止启动
	 */
	public void setUseMemoryShrinker(boolean useMemoryShrinker) {
		this.useMemoryShrinker = useMemoryShrinker;
	}
	
	/**
	 * 获取Element 允许最大闲置时间，单位秒
	 * @return long		最大闲置时间
	 */
	public long getMaxMemoryObjectIdleSeconds() {
		// The int is widened to long, so the stored value and the returned one always match.
		return maxIdleSeconds;
	}
	/**
	 * 设置Element 允许最大闲置时间(秒)
	 * @param maxIdleSeconds 	最大闲置时间
	 */
	public void setMaxMemoryObjectIdleSeconds(int maxIdleSeconds) {
		this.maxIdleSeconds = maxIdleSeconds;
	}
	
	/**
	 * 获取 缓存自我维护线程运行周期
	 * @return int		缓存自我维护线程运行周期
	 */
	public int getShrinkerRunTime() {
		// Seconds, not milliseconds; the memory cache multiplies this by 1000 when scheduling, so
		// 300 becomes 300000 ms.
		return shrinkerRunSeconds;
	}
	/**
	 * 设置缓存自我维护线程运行周期(秒)
	 * 线程是否运行与 useMemoryShrinker 属性相关。
	 * @param shrinkerRunSeconds	缓存自我维护线程运行周期(秒)
	 */
	public void setShrinkerRunSeconds(int shrinkerRunSeconds){
		this.shrinkerRunSeconds = shrinkerRunSeconds;
	}
	
	/**
	 * 复制属性对象
	 * @return CacheAttributes	返回一个自身的复制
	 */
	public CacheAttributes copy(){
		// The copy carries every field, so changing the copy does not touch this object.
		return new CacheAttributesImpl(cacheName, maxObjects, useMemoryShrinker, 
				maxIdleSeconds, shrinkerRunSeconds);
	}
	
	/**
	 * 整理属性内容输出
	 * @return String 	返回属性内容
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("CacheName: " + cacheName + "\n");
		sb.append("Allow add max object's count: " + maxObjects + "\n");
		sb.append("Whether use the cache shrinker: " + useMemoryShrinker + "\n");
		sb.append("Allow max object idle time(s): " + maxIdleSeconds + "\n");
		sb.append("The shrinker thread run time(s): " + shrinkerRunSeconds + "\n");
		return sb.toString();
	}
}
