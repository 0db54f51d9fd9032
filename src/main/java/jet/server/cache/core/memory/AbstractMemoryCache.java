/*
 * Base for in-memory caches: it holds the key map and the attributes, and on initialize it can
 * schedule a CacheShrinker on one executor shared by every instance. Subclasses supply remove,
 * which removeAll calls for each key.
 */
package jet.server.cache.core.memory;

import java.util.Hashtable;
import java.util.Map;

import jet.server.cache.core.intf.CacheAttributes;
import jet.server.cache.core.intf.ElementAttributes;
import jet.server.cache.core.memory.intf.MemoryCache;
import jet.server.cache.util.CacheShrinker;
import jet.server.cache.util.ThreadCreator;
import jet.server.cache.util.ThreadExecutor;

abstract public class AbstractMemoryCache implements MemoryCache{

	/** 缓存的全局唯一名称 */
	protected String cacheName; 
	
	/** 内存缓存列表 */
	protected Map map = new Hashtable();
	
	/** 缓存维护线程执行器，所有缓存共用 */
	private static ThreadExecutor threadExecutor;
	
	/** 当前缓存对象的属性值 */
	public ElementAttributes attr;
	
	/** 缓存的全局属性配置对象 */
	CacheAttributes cacheAttributes;
	
	/**
	 * 初始化Cache
	 */
	public synchronized void initialize(CacheAttributes attr) {
		cacheAttributes = attr;
		this.cacheName = attr.getCacheName();
		//根据配置，开启缓存维护线程服务
		if (attr.isUseMemoryShrinker()){
			// The executor is static, so the first cache that enables the shrinker creates it and
			// later caches reuse it.
			if (threadExecutor == null)
				threadExecutor = new ThreadExecutor(new MyThreadCreator());
			// The period is in milliseconds, so the default of 300 seconds becomes 300000.
			threadExecutor.executePeriodically(attr.getShrinkerRunTime() * 1000, new CacheShrinker(this), false);
		}
	}
	
	/**
	 * 移除结构中所有数据对象
	 */
	public void removeAll(){
		// Each key goes through remove, so a subclass also drops it from its own ordering.
		Object[] keys = map.keySet().toArray();
		// The loop walks a copied key array, so remove can change the map while it runs.
		for (int i = 0; i < keys.length; i++)
			remove(keys[i]);
	}
	
	/**
	 * 释放缓存对象的所有资源
	 */
	public void dispose(){
		// Because the executor is static, this shuts down the one shared by all instances.
		if (threadExecutor != null)
			threadExecutor.shutDown();
	}
	
	/**
	 * 获取缓存中所有Element的个数
	 * @return int Element的个数
	 */
	public int getSize(){
		return map.size();
	}
	
	/**
	 * 获取该缓存名称 
	 * @return String 缓存名称
	 */
	public String getCacheName(){
		// The name is read from the attributes object, so setting new attributes changes the name
		// reported here.
		return cacheAttributes.getCacheName();
	}
	
	class MyThreadCreator implements ThreadCreator{
		public Thread create(Runnable r) {
			Thread t = new Thread(r);
			// Daemon threads at minimum priority do not keep the JVM running.
			t.setDaemon(true);
			t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}

	}
}
