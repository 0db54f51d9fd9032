/*
 * Admits work elements to a bounded set of running slots, split into an accelerated pool and a
 * normal pool, and blocks callers until their element is admitted or released. queueUp puts an
 * element on a waiting list, then repeatedly calls add, which asks the configured QueuePolicy
 * whether the element may run; a caller that fails waits on lock and retries when notified.
 * notifyRelease takes an element out of whichever list holds it, lets the policy react, and wakes
 * every waiter. Two monitors are used, lock and this, and both callers take them in the order lock
 * then this.
 */
package jet.server.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jet.server.ServerEnv;
import jet.server.log.ServiceLogger;

/**
 * 
 * Title: 计算引擎<br>
 * 
 * Description : 计算引擎队列控制器 <br>
 * 
 */

public class ThreadQueueController {
	// 队列容量
	private int capacity = 1;
	
	// 锁引用
	private Object lock = new Object();
	
	// 正常运行的元素列表
	private List normalRunning;
	// 加速队列运行的元素列表
	private List acceleratedRunning;
	
	// 正常队列容量
	private int normalSlots;
	// 加速队列容量
	private int acceleratedSlots;
	
	// 等待的元素列表
	private List normalWaiting = new ArrayList();
	// 就绪的元素列表
	private List readyWaiting = new ArrayList();
	
	// 处理策略
	QueuePolicy strategy;
	
	/**
	 * 构造函数
	 * @param maxCapacity 容量
	 */
	public ThreadQueueController(int maxCapacity) {
		// Non-positive capacity becomes 1, so there is always at least one running slot.
		capacity = maxCapacity > 0 ? maxCapacity : 1;
		
		acceleratedSlots = ServerEnv.getAcceleratedQueueSize();
		// Example: capacity 5 with a configured accelerated size of 2 gives 2 accelerated and 3
		// normal slots; a size of 5 or more, or a negative one, gives 0 accelerated and 5 normal.
		if (acceleratedSlots < 0 || acceleratedSlots >= capacity) {
			acceleratedSlots = 0; // 超出容量范围为零
		}
		
		normalSlots = capacity - acceleratedSlots;
		
		acceleratedRunning = new ArrayList(acceleratedSlots);
		normalRunning = new ArrayList(normalSlots);
		
		// 初始化策略属性
		int queuePolicy = ServerEnv.getQueuePolicy(); // 策略类型
		// Any unrecognised policy code falls through to FIFO.
		if (queuePolicy == QueuePolicy.STATIC_PRIORITY_BASED) { // 定义静态优先级策略
			strategy = new PriorityBasedQueuePolicy();
		} else if (queuePolicy == QueuePolicy.DYNAMIC_WAITING_TIME_BASED) { // 定义动态以等待时间为基准策略
			strategy = new DynamicTimeQueuePolicy();
		} else if (queuePolicy == QueuePolicy.DYNAMIC_COUNTER_BASED) { // 定义动态以计数器为基准策略
			strategy = new DynamicCounterQueuePolicy();
		} else { // 定义标准先进先出策略
			strategy = new FIFOBasedQueuePolicy();
		}
		
		// 输出控制器配置信息
		if (ServiceLogger.isLoggable(4, 6)) {
			ServiceLogger.logDebug(6600213, new String[] {
					String.valueOf(normalSlots), String.valueOf(acceleratedSlots),
					String.valueOf(queuePolicy) }, 6);
		}
	}
	/**
	 * 队列是否已经满了
	 */
	public synchronized boolean isFullActive(){
		return normalRunning.size() + acceleratedRunning.size() >= capacity;
	}
	
	/**
	 * 获取活跃和等待的引擎个数
	 * @return 活跃和等待的引擎个数
	 */
	public synchronized int getActiveAndWaitReportsCount() {
		return normalRunning.size() + acceleratedRunning.size()
				+ normalWaiting.size() + readyWaiting.size();
	}

	/**
	 * 获取活跃队列的元素数
	 * @return 活跃队列的元素数
	 */
	public synchronized int getActiveReportsCount() {
		return normalRunning.size() + acceleratedRunning.size();
	}

	/**
	 * 获取等待队列的元素数
	 * @return 等待队列的元素数
	 */
	public synchronized int getWaitReportsCount() {
		return normalWaiting.size() + readyWaiting.size();
	}

	/**
	 * 获取等待就绪的引擎数
	 * @return 等待就绪的引擎数
	 */
	public synchronized int getReadyWaitingReportsCount() {
		return readyWaiting.size();
	}

	/**
	 * 获取正常等待的引擎数
	 * @return 正常等待的引擎数
	 */
	public synchronized int getNormalWaitingReportsCount() {
		return normalWaiting.size();
	}
	
	/**
	 * 获取加速运行的引擎数
	 * @return 加速运行的引擎数
	 */
	public synchronized int getAcceleratedRunningReportsCount() {
		return acceleratedRunning.size();
	}
	
	/**
	 * 获取正常运行的引擎数
	 * @return 正常运行的引擎数
	 */
	public synchronized int getNormalRunningReportsCount() {
		return normalRunning.size();
	}
	
	/**
	 * 获取等待就绪的元素列表
	 * @return 等待就绪的元素列表
	 */
	public synchronized List getReadyWaitingList() {
		// Clones are shallow copies taken under this, so callers can iterate them while the live
		// lists keep changing.
		return (List) ((ArrayList) readyWaiting).clone();
	}

	/**
	 * 获取正常等待的元素列表
	 * @return 正常等待的元素列表
	 */
	public synchronized List getNormalWaitingList() {
		return (List) ((ArrayList) normalWaiting).clone();
	}
	
	/**
	 * 获取加速运行的元素列表
	 * @return 加速运行的元素列表
	 */
	public synchronized List getAcceleratedRunningList() {
		return (List) ((ArrayList) acceleratedRunning).clone();
	}

	/**
	 * 获取正常运行的元素列表
	 * @return 正常运行的元素列表
	 */
	public synchronized List getNormalRunningList() {
		return (List) ((ArrayList) normalRunning).clone();
	}
	
	/**
	 * 多个元素加入队列
	 * @param elements 多个线程队列元素
	 * @return 成功条数
	 */
	public int queueUp(ThreadQueueElement[] elements) {
		int count = 0;
		
		if (capacity > 0) {
			// Holding lock here and then calling the synchronized helpers matches the
			// lock-then-this order of notifyRelease.
			synchronized (lock) { // 块法，缩小范围
				// 添加所有帅选队列元素为等待队列
				for (int index = 0; index < elements.length; index++) {
					// Every element joins normalWaiting before any is tried, so all of them
					// compete by the policy's ordering; at least one element is required because
					// the loop below reads elements[0].
					addToWaiting(elements[index]);
				}
				
				// 尝试添加第一个引擎
				while (true) {
					if (add(elements[0])) {
						count++;
						lock.notifyAll();
						break;
					}
					// If notifyRelease has removed the element while it waited, it is in no
					// waiting list and the loop ends with count 0.
					if (normalWaiting.contains(elements[0])
							|| readyWaiting.contains(elements[0])) {
						try {
							// Woken by notifyAll in notifyRelease or after an admission; each wake
							// retries add, which may also adjust priority through continueWaiting.
							lock.wait();
						} catch (InterruptedException e) {
							// On interruption or any other throwable the loop ends without
							// admission and the element stays in its waiting list.
							ServiceLogger.logError(e);
							break;
						} catch (IllegalMonitorStateException e) {
							ServiceLogger.logError(e);
							break;
						} catch (Throwable e) {
							ServiceLogger.logError(e);
							break;
						}
					} else {
						break;
					}
				}
			}
			if (count > 0) { // 如果添加成功
				// The remaining elements get one add attempt each, outside lock; any that fail
				// stay in a waiting list and are not retried by this call.
				for (int index = 1; index < elements.length; index++) {
					if (add(elements[index])) {
						count++;
					}
				}
				
				return count;
			}
		}
		
		return count;
	}
	
	/**
	 * 单个元素加入队列
	 * @param element 线程队列元素
	 * @return 成功标志
	 */
	public boolean queueUp(ThreadQueueElement element) {
		boolean isQueued = false;
		
		if (capacity > 0) {
			synchronized (lock) { // 块法，缩小范围
				// 添加当前队列元素为等待队列
				addToWaiting(element);
				
				// 尝试添加当前队列元素
				while (true) {
					if (add(element)) {
						isQueued = true;
						// Waking the other waiters lets them re-check, because the head of the
						// waiting list has changed.
						lock.notifyAll();
						break;
					}
					if (normalWaiting.contains(element)
							|| readyWaiting.contains(element)) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							ServiceLogger.logError(e);
							break;
						} catch (IllegalMonitorStateException e) {
							ServiceLogger.logError(e);
							break;
						} catch (Throwable e) {
							ServiceLogger.logError(e);
							break;
						}
					} else {
						break;
					}
				}
			}
		}
		
		return isQueued;
	}
	
	/**
	 * 通知释放线程
	 * @param element 线程队列元素
	 */
	public void notifyRelease(ThreadQueueElement element) {
		// lock is taken before this, the same order as queueUp, so the two paths cannot hold the
		// monitors in opposite orders.
		synchronized (lock) { // 注意顺序
			synchronized (this) {
				// Only the first list that contains the element is touched.
				if (acceleratedRunning.contains(element)) { // 删除加速运行
					acceleratedRunning.remove(element);
				} else if (normalRunning.contains(element)) { // 删除正常运行
					normalRunning.remove(element);
				} else if (readyWaiting.contains(element)) { // 删除就绪等待
					readyWaiting.remove(element);
				} else if (normalWaiting.contains(element)) { // 删除正常等待
					normalWaiting.remove(element);
				}
				
				element.dequeue(); // 设置状态为删除
				
				// Runs on every release, including removal of an element that was still waiting.
				strategy.dequeueNotify(); // 通知等待元素
			}
			
			// Issued after leaving this so woken callers can immediately enter the synchronized
			// add.
			lock.notifyAll();
		}
	}
	
	/**
	 * 添加到等待队列
	 * @param element 线程队列元素
	 */
	private synchronized void addToWaiting(ThreadQueueElement element) {
		// An element already waiting keeps its original join and adjust times.
		if (!normalWaiting.contains(element)
				&& !readyWaiting.contains(element)) {
			normalWaiting.add(element); // 添加到正常等待列表
			
			element.startWait(); // 设置状态为正常等待
			element.setJoinTime(System.currentTimeMillis());
			element.setAdjustTime(element.getJoinTime());
		}
	}
	
	/**
	 * 添加到运行队列
	 * @param element 线程队列元素
	 * @return 成功标志
	 */
	private synchronized boolean add(ThreadQueueElement element) {
		// Accelerated slots are tried first; for example with 1 accelerated and 3 normal slots
		// under FIFO, the first admitted head takes the accelerated slot and the next three take
		// normal slots.
		if (normalRunning.size() + acceleratedRunning.size() < capacity) { // 正常条件
			if (acceleratedRunning.size() < acceleratedSlots) { // 支持加速
				if (strategy.tryToAccelerated(element)) { // 加速列队
					acceleratedRunning.add(element);
					element.enqueue();
					
					return true;
				}
			}
			
			if (normalRunning.size() < normalSlots) { // 正常运行
				if (strategy.tryToActive(element)) {
					normalRunning.add(element);
					element.enqueue();
					
					return true;
				}
			}
		}
		
		// Reached on every failed attempt, whether the pools were full or the policy refused;
		// time-based aging happens only here.
		strategy.continueWaiting(element); // 继续等待
		
		return false;
	}
	
	/**
	 * 队列置换策略--已队对象为参照
	 */
	private class FIFOBasedQueuePolicy implements QueuePolicy {
		protected int policy = FIFO_BASED;
		
		public int getPolicy() {
			return policy;
		}
		
		public boolean tryToAccelerated(ThreadQueueElement element) {
			return isMostEligible(element);
		}
		
		public boolean tryToActive(ThreadQueueElement element) {
			return isMostEligible(element);
		}
		
		public void continueWaiting(ThreadQueueElement element) {
			// DO NOTHING HERE
		}
		
		public void dequeueNotify() {
			// DO NOTHING HERE
		}
		
		protected boolean isMostEligible(ThreadQueueElement element) {
			// A success removes the element from its waiting list; while readyWaiting is
			// non-empty, no element from normalWaiting is admitted.
			if (isInWaiting(readyWaiting, element)) {
				readyWaiting.remove(element);
				
				return true;
			} else if (readyWaiting.size() != 0) { // 必须等待就绪的等待列表中所有元素结束后才能执行正常等待的增值
			} else if (isInWaiting(normalWaiting, element)) {
				normalWaiting.remove(element);
				
				return true;
			}
			
			return false;
		}
		
		protected boolean isInWaiting(List list, ThreadQueueElement element) {
			// Identity comparison: only the element at the head of the list qualifies.
			if (list.size() > 0 && list.get(0) == element) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * 队列置换策略--级别对象为参照
	 */
	class PriorityBasedQueuePolicy extends FIFOBasedQueuePolicy {
		protected ThreadQueueElementComparator priorityComparator;
		protected ThreadQueueElementComparator adjustComparator;
		
		private int[] acceleratedPriorities; // 加速级别
		
		PriorityBasedQueuePolicy() {
			super();
			
			policy = STATIC_PRIORITY_BASED;
			
			// With no accelerated slots the array stays null, which is never read because add only
			// calls tryToAccelerated while acceleratedRunning is below acceleratedSlots.
			if (acceleratedSlots > 0) { // 拥有加速队列
				acceleratedPriorities = parsePriorities(ServerEnv.getQueueAccelerated()); // 获取加速级别
				
				if (acceleratedPriorities == null) { // 定义默认加速级别
					// Used when the configured list is empty or has a non-numeric token.
					acceleratedPriorities = parsePriorities("10,9");
				}
			}
			
			priorityComparator = new ThreadQueueElementComparator() {
				public int compareBy(ThreadQueueElement o1,
						ThreadQueueElement o2) {
					// Higher priority sorts first.
					return o2.getPriority() - o1.getPriority();
				}
			};
			
			adjustComparator = new ThreadQueueElementComparator() {
				public int compareBy(ThreadQueueElement o1,
						ThreadQueueElement o2) {
					// Older adjust time sorts first.
					return (int) (o1.getAdjustTime() - o2.getAdjustTime());
				}
			};
		}
		
		public boolean tryToAccelerated(ThreadQueueElement element) {
			if (isAcceleratedPriority(element.getPriority())) { // 满足加速级别
				return isMostEligible(element);
			} else {
				return false;
			}
		}
		
		protected boolean isInWaiting(List list, ThreadQueueElement element) {
			// Collections.sort is stable, so elements with equal priority keep their previous
			// relative order, FIFO for a list that has not been re-sorted.
			Collections.sort(list, priorityComparator); // 排序（正式提供判断）
			
			return super.isInWaiting(list, element);
		}
		
		private boolean isAcceleratedPriority(int priority) {
			boolean found = false;
			for (int i = 0; i < acceleratedPriorities.length; i++) {
				if (priority == acceleratedPriorities[i]) {
					found = true;
					break;
				}
			}
			return found;
		}
		
		private int[] parsePriorities(String priorities) {
			int[] retVal = null;
			// Spaces and commas both separate tokens, so "10, 9" yields {10, 9}.
			StringTokenizer st = new StringTokenizer(priorities, " ,", false);
			int countTokens = st.countTokens();
			if (countTokens > 0) {
				retVal = new int[countTokens];
				for (int i = 0; i < countTokens; i++) {
					if (st.hasMoreTokens()) {
						try {
							retVal[i] = Integer.parseInt(st.nextToken());
						} catch (NumberFormatException e) {
							// A single bad token discards the whole list and returns null.
							retVal = null;
							break;
						}
					} else {
						retVal = null;
						break;
					}
				}
			}
			
			return retVal;
		}
		
		private abstract class ThreadQueueElementComparator implements
				Comparator {
			public int compare(Object o1, Object o2) {
				if (o1 instanceof ThreadQueueElement
						&& o2 instanceof ThreadQueueElement) {
					return compareBy((ThreadQueueElement) o1,
							(ThreadQueueElement) o2);
				} else {
					// Non-element objects compare as equal and keep their place in the stable
					// sort.
					return 0;
				}
			}
			
			public abstract int compareBy(ThreadQueueElement o1,
					ThreadQueueElement o2);
		}
	}
	
	/**
	 * 列队置换策略--生命时间为基准
	 */
	private class DynamicTimeQueuePolicy extends PriorityBasedQueuePolicy {
		private long waitingTimeMillis;
		
		DynamicTimeQueuePolicy() {
			super();
			
			policy = DYNAMIC_WAITING_TIME_BASED;
			
			// Configured in seconds, stored in milliseconds.
			waitingTimeMillis = ServerEnv.getQueuePolicyWaitingTime() * 1000L; // 秒
		}
		
		public void continueWaiting(ThreadQueueElement element) {
			super.continueWaiting(element);
			
			int priority = element.getPriority();
			
			// Example: with a 30 second setting, an element at priority 5 whose adjust time is 31
			// seconds old moves to 6 on its next failed add and restarts its clock; priority stops
			// rising at 10.
			if (priority < 10
					&& (System.currentTimeMillis() - element.getAdjustTime() >= waitingTimeMillis)) {
				priority++;
				
				element.setPriority(priority);
				element.setAdjustTime(System.currentTimeMillis()); // 跟新调整生命时间
			}
		}
	}
	
	/**
	 * 列队置换策略--计数器为基准
	 */
	private class DynamicCounterQueuePolicy extends PriorityBasedQueuePolicy {
		private final int readjustInterval;
		private int counter;
		
		DynamicCounterQueuePolicy() {
			super();
			
			policy = DYNAMIC_COUNTER_BASED;
			
			readjustInterval = ServerEnv.getQueuePolicyReadjust();
		}
		
		public void dequeueNotify() {
			// Counts releases; with readjustInterval 3 every third release triggers a
			// readjustment, and an interval of 0 or less triggers one on every release.
			counter++;
			
			if (counter >= readjustInterval) {
				counter = 0;
				
				long alignmentTime = Long.MAX_VALUE;
				List alignmentList = new ArrayList();
				
				// 查找就绪等待和正常等待中的元素
				if (readyWaiting.size() > 0) {
					// Sorting by adjust time ascending puts the oldest first, so the loop collects
					// only the elements that share the smallest time.
					Collections.sort(readyWaiting, adjustComparator); // 排序（调整生命时间）
					
					int size = readyWaiting.size();
					for (int i = 0; i < size; i++) {
						ThreadQueueElement element = (ThreadQueueElement) readyWaiting
								.get(i);
						long adjustTime = element.getAdjustTime(); // 列队生命调整时间
						if (adjustTime <= alignmentTime) { // 相同引擎代表添加符合
							alignmentTime = adjustTime; // 相同生命时间
							alignmentList.add(element);
						} else {
							break;
						}
					}
				}
				
				if (normalWaiting.size() > 0) {
					Collections.sort(normalWaiting, adjustComparator); // 排序（调整等待时间）
					
					ThreadQueueElement element = (ThreadQueueElement) normalWaiting
							.get(0);
					long adjustTime = element.getAdjustTime(); // 列队等待调整时间
					if (adjustTime <= alignmentTime) { // 相同引擎代表添加符合
						// A strictly older normal-waiting head replaces the ready candidates; an
						// equal time adds to them.
						if (adjustTime < alignmentTime) {
							alignmentList.clear();
							alignmentTime = adjustTime;
						}
						
						alignmentList.add(element);
						
						int size = normalWaiting.size();
						for (int i = 1; i < size; i++) {
							element = (ThreadQueueElement) normalWaiting.get(i);
							if (element.getAdjustTime() == alignmentTime) { // 相同等待时间
								alignmentList.add(element);
							} else {
								break;
							}
						}
					}
				}
				
				// Adjust times are not updated, so the same oldest elements are raised again at
				// the next readjustment until they reach 10 or leave.
				if (alignmentList.size() > 0) { // 调整优先级
					Iterator iterator = alignmentList.iterator();
					while (iterator.hasNext()) {
						ThreadQueueElement element = (ThreadQueueElement) iterator
								.next();
						int priority = element.getPriority();
						if (priority < 10) {
							priority++;
							
							element.setPriority(priority);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * Title: 计算引擎<br>
	 * 
	 * Description : 队列置换策略 <br>
	 * 
	 */
	private interface QueuePolicy {
		/**
		 * These codes are compared with the value from ServerEnv.getQueuePolicy in the
		 * constructor.
		 */
		public static final int FIFO_BASED = 0; // 线程置换策略为FIFO（First
												// In,First
												// Out）--默认策略
		public static final int STATIC_PRIORITY_BASED = 1; // 线程置换策略为静态优先级策略
		public static final int DYNAMIC_WAITING_TIME_BASED = 2; // 线程置换策略为动态以引擎生命时间为基准动态调整策略
		public static final int DYNAMIC_COUNTER_BASED = 3; // 线程置换策略为动态以引擎所有生命的时间为基准动态调整优先级策略
		
		public int getPolicy();
		
		public boolean tryToAccelerated(ThreadQueueElement element);
		
		public boolean tryToActive(ThreadQueueElement element);
		
		public void continueWaiting(ThreadQueueElement element);
		
		public void dequeueNotify();
	}
}
