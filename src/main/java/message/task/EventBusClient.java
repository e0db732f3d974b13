package message.task;

import message.thread.ThreadPoolManager;

/**
 * The name its callers use for {@link ThreadPoolManager}: EventBusClient.getInstance(name) is the
 * same named executor.
 */
public final class EventBusClient extends ThreadPoolManager {
	private EventBusClient() {
	}
}
