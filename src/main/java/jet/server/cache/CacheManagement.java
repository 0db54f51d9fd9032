/*
 * Keeps a registry of caches by name in a Hashtable and hands them out by name or by attribute
 * object, creating a default in-memory cache on a miss when asked. Both lookups key on the cache
 * name, so a cache created through one overload is found by the other.
 */
package jet.server.cache;

import java.util.Hashtable;
import java.util.Map;

import jet.server.cache.core.CacheAttributesImpl;
import jet.server.cache.core.intf.Cache;
import jet.server.cache.core.intf.CacheAttributes;
import jet.server.cache.core.memory.DefaultMemoryCacheImpl;

public class CacheManagement {
	
	private Map caches = new Hashtable();
	
	/**
	 * 根据缓存名称(String)获取缓存对象。
	 * 如果缓存对象不存在并且“create＝true”则会创建缓存对象
	 * @param cacheName		缓存名称
	 * @param create		不存在时是否创建
	 * @return				Cache缓存对象
	 */
	public Cache getCache(String cacheName, boolean create){
		// Stays null when the name is absent and create is false, so callers must check for null.
		Cache cache = null;
		if (caches.containsKey(cacheName))
			cache = (Cache)caches.get(cacheName);
		else if (create){
			//如果还没有缓存对象，则根据缺省参数构建一个
			CacheAttributes cattr = new CacheAttributesImpl(cacheName);
			//使用默认的缓存对象，即内存缓存
			cache = new DefaultMemoryCacheImpl(cattr);
			caches.put(cacheName, cache);
		}
		return cache;
	}
	
	/**
	 * 根据缓存的描述(CacheAttributes)获取缓存对象。
	 * 如果缓存对象不存在并且“create＝true”则会创建缓存对象
	 * @param cacheAttributes	缓存描述对象
	 * @param create		不存在时是否创建
	 * @return			Cache缓存对象
	 */
	public Cache getCache(CacheAttributes cacheAttributes, boolean create){
		if (cacheAttributes == null)
			return null;
		Cache cache = null;
		String cacheName = cacheAttributes.getCacheName();
		// If a cache with this name already exists, it is returned with its own attributes; the
		// attributes passed in are not applied to it.
		if (caches.containsKey(cacheName))
			cache = (Cache)caches.get(cacheName);
		else if (create){
			//使用默认的缓存对象，即内存缓存
			cache = new DefaultMemoryCacheImpl(cacheAttributes);
			caches.put(cacheName, cache);
		}
		return cache;
	}
	
	/**
	 * 根据缓存名称(String)移除缓存对象 
	 * @param cacheName	缓存名称
	 */
	public void remove(String cacheName){
		if (caches.containsKey(cacheName)){
			caches.remove(cacheName);
		}
	}
}
