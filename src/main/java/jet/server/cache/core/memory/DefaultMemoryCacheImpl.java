/*
 * Least-recently-used memory cache. The map finds list nodes by key, and the DoubleLinkedList
 * keeps those nodes with the most recently used first. update pushes a node to the front and
 * evicts from the tail once the size exceeds maxObjects. get moves a hit to the front, and remove
 * unlinks a node from both structures, so the map and the list must stay in step.
 */
package jet.server.cache.core.memory;

import jet.server.cache.core.intf.CacheAttributes;
import jet.server.cache.core.intf.CacheElement;
import jet.server.cache.util.DoubleLinkedList;
import jet.server.cache.util.MemoryListElement;
import jet.server.log.ServiceLogger;

/**
 * MemoryCache的实现，
 *
 */
public class DefaultMemoryCacheImpl extends AbstractMemoryCache{
	
	private DoubleLinkedList list;
	
	public DefaultMemoryCacheImpl(CacheAttributes cacheAttr){
		// initialize is overridden, so this call creates the list after the base class has stored
		// the attributes and possibly scheduled the shrinker.
		this.initialize(cacheAttr);
	}

	/**
	 * 初始化Cache
	 */
	public void initialize(CacheAttributes attr) {
		super.initialize(attr);
		list = new DoubleLinkedList();
	}

	/**
	 * 获取缓存中所有元素的Key(KEY)集合对象
	 * @return Object[]元素的Key(KEY)集合对象
	 */
	public Object[] getKeys(){
		Object[] keyset = null;
		synchronized (this) {
			// The keys are copied under the instance lock, so callers get a snapshot that later
			// updates do not change.
			keyset = map.keySet().toArray();
		}
		return keyset;
	}
	
	/**
	 * 获取Element的值对象(CacheElement)
	 * 不更新最近访问时间，也不调整元素顺序
	 * @param key Object	缓存Element的唯一KEY
	 * @return CacheElement 缓存Element对象
	 */
    public CacheElement getQuiet(Object key){
    	CacheElement ce = null;
    	MemoryListElement me = (MemoryListElement)map.get(key);
		if (me != null){
			ServiceLogger.print(6670047, new Object[]{cacheName, key});
			ce = me.ce;
		}else{
			ServiceLogger.print(6670048, new Object[]{cacheName, key});
		}
    	return ce;
    }
    
    /**
     * 设置缓存对象的属性
     * @param ca
     */
    public void setCacheAttributes(CacheAttributes ca){
    	// update reads maxObjects from these attributes, and getCacheName reads the name from
    	// them; the shrinker period set in initialize is not rescheduled.
    	cacheAttributes = ca;
    }
	
	/**
	 * 加入新的元素,如果key(KEY) 已经存在则为替换该Element
	 * @param ce CacheElement	缓存ELEMENT
	 */
	public void update(CacheElement ce) {
		//更新属性最近访问时间
		ce.getElementAttributes().setLastAccessTimeNow();
		MemoryListElement me = null;
		synchronized (this) {
			me = new  MemoryListElement(ce);
			list.addFirst(me);
			// put returns the node that was stored under the same key before, if any.
			MemoryListElement existing =
				(MemoryListElement)map.put(list.getFirst().ce.getKey(), list.getFirst());
			//同一Key已存在时，将被替换的旧元素从链表中移除
			if (existing != null && list.getFirst().ce.getKey().equals(existing.ce.getKey())){
				list.remove(existing);
			}
		}
		//如果容器已满，则向后剔除对象
		if (map.size() <= cacheAttributes.getMaxObjects()) {
			return;
		}
		ServiceLogger.print(6670049);
		synchronized (this) {
			// An oversized map with an empty list throws an Error rather than evicting.
			if (list.getLast() == null) {
				throw new Error("update: last is null!");
			}
			if (list.getLast().ce == null) {
				throw new Error("update: last.ce is null!");
			}
			// A tail key that is missing from the map is only logged; the node is still unlinked
			// below.
			if (!map.containsKey(list.getLast().ce.getKey())){
				ServiceLogger.logError(3670050, 
						list.getLast().ce.getKey(), 3);
			}
			if (map.remove(list.getLast().ce.getKey()) == null){
				ServiceLogger.logError(3670051, 
						list.getLast().ce.getKey(), 3);
			}
			list.removeLast();
		}
	}
	
	/**
	 * 根据key(KEY)获取Element对象
	 * 获取应用时，将最近应用时间置为当前时间
	 * @param key Object	缓存Element的唯一KEY
	 * @return CacheElement 缓存Element对象
	 */
	public CacheElement get(Object key) {
		CacheElement ce = null;
		ServiceLogger.print(6670052, new Object[]{cacheName, key});
		//根据Key查找对象
		MemoryListElement me = (MemoryListElement)map.get(key); 
		if (me != null){
			ServiceLogger.print(6670053, new Object[]{cacheName, key});
			ce = me.ce;
			ce.getElementAttributes().setLastAccessTimeNow();
			// A hit moves the node to the front, which makes it the last candidate for eviction.
			list.makeFirst(me);
		}else{
			ServiceLogger.print(6670054, new Object[]{cacheName, key});
		}
		return ce;
	}
	
	/**
	 * 根据key(KEY)，删除Element对象
	 * @param key Object	缓存Element的唯一KEY
	 * @return boolean 删除成功(true），失败(false)
	 */
	public boolean remove(Object key){
		ServiceLogger.print(6670055, key);
		//根据KEY删除在KEY结构(MAP)中的值
		MemoryListElement element = (MemoryListElement)map.remove(key);
		boolean removed = false;
		if (element != null){
			//根据前面得到的对象。将该对象由结构(LIST)中删除
			list.remove(element);
			removed = true;
		}
		return removed;
	}
	
	/**
	 * 获取缓存对象全局属性配置对象
	 * @return CacheAttributes 缓存对象全局属性配置对象
	 */
	public CacheAttributes getCacheAttributes(){
		return cacheAttributes;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Default memory cache********************\n");
		sb.append("Cache attributes------------------------\n");
		sb.append(cacheAttributes.toString());
		sb.append("----------------------------------------\n");
		sb.append("The cache size now: " + map.size() + "\n");
		Object[] keys = this.getKeys();
		for (int i = 0; i < keys.length; i++){
			Object key = keys[i];
			sb.append("The Element Key: " + key + "\n");
		}
		sb.append("****************************************\n");
		return sb.toString();
	}
}
