package message.thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Named background executors: each name gets one single-thread executor, so the tasks posted
 * under one name run one after another.
 */
public class ThreadPoolManager {
	private static final String DEFAULT_NAME = "default";
	private static final Map<String, ThreadPoolManager> POOLS = new HashMap<String, ThreadPoolManager>();

	private final ExecutorService executor;

	protected ThreadPoolManager() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static ThreadPoolManager getInstance() {
		return getInstance(DEFAULT_NAME);
	}

	public static synchronized ThreadPoolManager getInstance(String name) {
		ThreadPoolManager pool = POOLS.get(name);
		if (pool == null) {
			pool = new ThreadPoolManager();
			POOLS.put(name, pool);
		}
		return pool;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public void post(Runnable task) {
		executor.execute(task);
	}
}
