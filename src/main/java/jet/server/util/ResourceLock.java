/*
 * Guards a resource path across processes with a lock file in the system temp directory. The
 * holder runs a Timer that rewrites a timestamp after the "JREPORT" header every heartbeat period.
 * A contender that finds the file watches that timestamp and takes the file over only if it stays
 * unchanged for two periods. Lock objects are cached per path in a static map, so within one JVM
 * all callers passing an equal path share one instance and its locked state.
 */
package jet.server.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 资源锁
 * 	
 *	使用方式：
 *	<code>
 *	// 得到资源锁
 * 	ResourceLock lock = ResourceLock.newResourceLock(path);
 * 
 * 	// 申请锁
 * 	boolean ok = lock.tryLock();
 * 	try {
 * 		if(ok){
 * 
 * 			// 修改资源
 * 
 * 		}	
 * 	} finally {
 * 
 * 		// 释放锁
 * 		if(ok){
 * 			lock.release();
 * 		}
 * 	
 * 	}
 *	</code>
 */
public class ResourceLock {

	/** 锁集合 */
	private static HashMap locks = new HashMap();

	/** 锁文件数据头 */
	private static byte[] header = "JREPORT".getBytes();

	/** 锁文件心跳时间间隔 */
	private static long heartbeatPeriod = 3000L; // 3秒

	/** 锁定的资源路径 */
	private String lockedPath = null;

	/** 锁操作监视器 */
	private Object monitor = new Object();

	/** 锁文件操作监视器 */
	private Object fileMonitor = new Object();

	/** 锁文件名 */
	private String lockFileName = null;

	/** 锁 */
	private File lockFile = null;

	/** 锁文件随机访问文件 */
	private RandomAccessFile randomAccessFile = null;

	/** 心跳处理线程 */
	private Timer timer = null;

	/** 心跳记录者 */
	private TimerTask heartBeat = null;

	/** 标识：当前是否加锁 */
	private boolean locked = false;

	/**
	 * 得到一个锁对象
	 * 
	 * @param path
	 *            资源路径
	 * @return
	 */
	public static synchronized ResourceLock newResourceLock(String path) {
		if (path == null)
			throw new IllegalArgumentException("path can not be null");

		ResourceLock lock = null;

		if (locks.containsKey(path)) {
			lock = (ResourceLock) locks.get(path);
		} else {
			lock = new ResourceLock(path);
			locks.put(path, lock);
		}

		return lock;
	}

	/**
	 * 该锁对象是否已锁定资源
	 * 
	 * @return 如果锁定返回true, 否则返回false
	 */
	public boolean isLocked() {
		boolean b = false;
		synchronized (monitor) {
			b = locked;
		}
		return b;
	}

	/**
	 * 尽全力锁定资源
	 */
	public void lock() {
		if (isLocked())
			return;
		// 每秒重试一次，直到加锁成功
		while (!tryLock()) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				System.err.println(e.getMessage());
			}
		}
	}

	/**
	 * 尝试去锁定资源
	 * 
	 * @return 是否锁定资源
	 */
	public boolean tryLock() {
		boolean b = true;
		File file = getLockFile();
		synchronized (monitor) {
			// With no lock file there is no holder, so the lock is taken at once without waiting.
			if (!file.exists()) {
				createLock(file);
			} else {

				try {
					randomAccessFile = new RandomAccessFile(file, "r");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				long timestamp = 0, newTimestamp = 0;
				if (randomAccessFile != null) {
					// 读取锁文件开始时间
					timestamp = readTimestamp(randomAccessFile);
					int frequency = 2;
					// Each check follows a 3000 ms sleep. A live holder rewrites the stamp every
					// 3000 ms, so any change means another holder is alive, and false is returned.
					for (int i = 0; i < frequency; i++) {
						try {
							Thread.sleep(heartbeatPeriod);
						} catch (InterruptedException e) {
							System.err.println(e.getMessage());
						}

						// 判断加锁时间是否变化
						// 如果变化则已经被其他加锁
						if ((newTimestamp = readTimestamp(randomAccessFile)) != timestamp) {
							try {
								randomAccessFile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							return false;
						}
					}

					try {
						randomAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// 将资源加锁
					createLock(file);
				}
			}
			// Reports whether createLock actually succeeded; an I/O failure there leaves locked
			// false.
			b = locked;
		}
		return b;
	}

	/**
	 * 释放该锁住的资源
	 */
	public void release() {
		if (!isLocked())
			return;
		synchronized (monitor) {
			// The timer is stopped before the file is closed, and the close runs under fileMonitor
			// so it cannot interrupt a heartbeat write. The lock file stays on disk, so a later
			// contender has to wait out the stale timestamp.
			if (timer != null) {
				heartBeat.cancel();
				heartBeat = null;
				timer.cancel();
				timer = null;
			}
			if (randomAccessFile != null) {
				synchronized (fileMonitor) {
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						randomAccessFile = null;
					}
				}
			}
			locked = false;
		}
	}

	/**
	 * 销毁锁对象
	 */
	public void destory() {
		release();

		synchronized (locks) {
			locks.remove(getLockedPath());
			// The file is only scheduled for deletion when the JVM exits, not removed now.
			getLockFile().deleteOnExit();
		}
	}

	/**
	 * 得到锁定的资源路径
	 * 
	 * @return
	 */
	public String getLockedPath() {
		return lockedPath;
	}

	/**
	 * 构造方法，不允许外部实例化
	 * 
	 * @param lockedPath
	 */
	private ResourceLock(String lockedPath) {
		this.lockedPath = lockedPath;
		int hashcode = lockedPath.hashCode();
		// The file name is the hex form of the path's hashCode plus ".lck": path "a" (hash 97)
		// maps to "61.lck". Different paths with equal hash codes share one lock file.
		this.lockFileName = new StringBuffer()
				.append(Integer.toHexString(hashcode)).append(".lck")
				.toString();
		this.lockFile = new File(System.getProperty("java.io.tmpdir"),
				lockFileName);
	}

	/**
	 * 得到锁文件
	 * 
	 * @return
	 */
	private File getLockFile() {
		return lockFile;
	}

	/**
	 * 创建锁
	 * 
	 * @param file
	 *            锁文件
	 */
	private void createLock(File file) {
		try {
			// 创建锁文件
			randomAccessFile = new RandomAccessFile(file, "rw");
			// 写入数据头
			randomAccessFile.write(header, 0, header.length);
			// 写入加锁时间
			randomAccessFile.writeLong(0);

			// 启动心跳
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			heartBeat = new HeartBeatWriter(randomAccessFile);
			// The heartbeat writes at offset header.length, where readTimestamp also seeks. Its
			// first write comes one second after scheduling.
			timer.scheduleAtFixedRate(heartBeat, 1000, heartbeatPeriod);
			randomAccessFile.writeLong(System.currentTimeMillis());

			// 标记为已加锁状态
			locked = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取锁文件锁定时间
	 * 
	 * @param raFile
	 *            随机访问的锁文件
	 * @return
	 */
	private long readTimestamp(RandomAccessFile raFile) {
		// A read error is printed and yields 0.
		long timestamp = 0;
		try {
			raFile.seek(header.length);
			timestamp = raFile.readLong();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * 心跳记录
	 */
	private class HeartBeatWriter extends TimerTask {

		/**
		 * 随机访问的锁文件
		 */
		private RandomAccessFile file = null;

		public HeartBeatWriter(RandomAccessFile file) {
			this.file = file;
		}

		/**
		 * @see java.util.TimerTask#run()
		 */
		public void run() {
			synchronized (fileMonitor) {
				try {
					file.seek(header.length);
					file.writeLong(System.currentTimeMillis());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
