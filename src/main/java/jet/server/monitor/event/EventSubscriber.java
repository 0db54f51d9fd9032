/*
 * Keeps one process-wide registry of event subscribers keyed by topic string, created lazily on
 * first access together with a SubscribeService. Callers add subscribers per topic and later
 * remove them by topic prefix or all at once, destroying each removed subscriber.
 */
package jet.server.monitor.event;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.server.event.Subscriber;
import jet.server.event.subscriber.SubscribeService;

public class EventSubscriber {
	private Hashtable subscribers = null;
	/**
	 * Created on the first getEventSubscriber call and reused afterwards.
	 */
	private static EventSubscriber instance = null;
	private SubscribeService subscribeService = null;

	private EventSubscriber() {
		subscribers = new Hashtable();
		subscribeService = SubscribeService.newInstance();
	}

	public static EventSubscriber getEventSubscriber() {
		if (instance == null) {
			instance = new EventSubscriber();
		}
		return instance;
	}

	public Subscriber getSubscriber(String topic) {
		return (Subscriber) subscribers.get(topic);
	}

	public SubscribeService getEventService() {
		return subscribeService;
	}

	public void addSubscriber(String topic, Subscriber subscriber) {
		subscribers.put(topic, subscriber);
	}

	/**
	 * Returns the live table rather than a copy, so changes made through it affect the registry.
	 */
	public Hashtable getAllSubscribers() {
		return subscribers;
	}

	/**
	 * Removes every topic whose key starts with id, e.g. id "s1" drops both "s1" and "s1.task",
	 * and destroys each removed subscriber. Keys are cast to String, so they must be strings.
	 */
	public void deleteSubscribers(String id) {
		// Holding the table's own monitor blocks other Hashtable calls while the keys are
		// enumerated.
		synchronized (subscribers) {
			Object key = null;
			Object value = null;
			Enumeration enu = subscribers.keys();
			while (enu.hasMoreElements()) {
				key = enu.nextElement();
				if (((String) key).startsWith(id)) {
					value = subscribers.remove(key);
					((Subscriber) value).destroy();
				}
			}
		}
	}

	/**
	 * Destroys each subscriber before emptying the table, so none stays registered after its
	 * destroy.
	 */
	public void deleteAllSubscribers() {
		synchronized (subscribers) {
			Object value = null;
			Enumeration enu = subscribers.elements();
			while (enu.hasMoreElements()) {
				value = enu.nextElement();
				((Subscriber) value).destroy();
			}
			subscribers.clear();
		}
	}
}
