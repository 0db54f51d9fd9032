package jet.server.util;

/**
 * 
 * Title: 计算引擎<br>
 * 
 * Description : 计算引擎队列元素接口 <br>
 * 
 */

public interface ThreadQueueElement {
	// 队列元素状态（未知）
	public static final int STATUS_INIT = 0; // 未知状态
	// 队列元素状态（等待）
	public static final int STATUS_WAITING_NORMAL = 1; // 正常等待
	/**
	 * Ready-waiting elements are admitted ahead of all normal-waiting ones.
	 */
	public static final int STATUS_WAITING_READY = 2; // 准备等待
	// 队列元素状态（移动）
	public static final int STATUS_ENQUEUE = 3; // 添加状态
	/**
	 * Set by notifyRelease whenever an element leaves the controller.
	 */
	public static final int STATUS_DEQUEUE = 4; // 丢弃状态
	
	/**
	 * 队列状态为正常等待
	 */
	public void startWait();

	/**
	 * 队列状态为准备
	 */
	public void startReady();
	
	/**
	 * 队列状态为添加
	 */
	public void enqueue();
	
	/**
	 * 获取队列状态
	 * @return 队列状态
	 */
	public int getStatus();
	
	/**
	 * 队列状态为丢弃
	 */
	public void dequeue();
	
	/**
	 * 设置任务标识
	 * @param taskID 任务标识
	 */
	public void setTaskID(String taskID);
	
	/**
	 * 获取任务标识
	 * @return 任务标识
	 */
	public String getTaskID();
	
	/**
	 * 设置引擎标识
	 * @param engineID 引擎标识
	 */
	public void setEngineID(int engineID);
	
	/**
	 * 获取引擎标识
	 * @return 引擎标识
	 */
	public int getEngineID();
	
	/**
	 * 设置队列元素级别
	 * @param priority 队列元素级别
	 */
	public void setPriority(int priority);
	
	/**
	 * 获取队列元素级别
	 * @return 队列元素级别
	 */
	public int getPriority();
	
	/**
	 * 设置列队时间
	 * @param joinTime 列队时间
	 */
	public void setJoinTime(long joinTime);
	
	/**
	 * 获取列队时间
	 * @return 列队时间
	 */
	public long getJoinTime();
	
	/**
	 * 设置时间调整
	 * @param adjustTime 时间调整
	 */
	public void setAdjustTime(long adjustTime);
	
	/**
	 * 获取时间调整
	 * @return 时间调整
	 */
	public long getAdjustTime();
}
