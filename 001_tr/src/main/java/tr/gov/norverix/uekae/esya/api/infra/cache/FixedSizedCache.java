/*
 * Caches values per key with a time limit, guarding lookups and puts with one private lock.
 * Entries whose age has reached staleTime are dropped when next read.
 */
package tr.gov.norverix.uekae.esya.api.infra.cache;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

public class FixedSizedCache<K, V> {
	final int maxSize;

	private HashMap<K, CacheItem<V>> map = new BoundedMap(this);
	private final Duration staleTime;
	private final Object lock;

	public FixedSizedCache(int maxSize, Duration staleTime) {
		this.maxSize = maxSize;
		this.staleTime = staleTime;
		lock = new Object();
	}

	public int getMaxSize() {
		return maxSize;
	}
	
	public int getEntryCount() {
		return map.size();
	}

	public V getItem(K key) {
		synchronized (lock) {
			CacheItem<V> cachedItem = map.get(key);
			if (cachedItem == null)
				return null;

			Duration timeToCheck = java.time.Duration.between(cachedItem
					.getTime().toInstant(), Calendar.getInstance().toInstant());

			// An entry counts as fresh only while its age is strictly less than staleTime. With a
			// 10-minute staleTime, an item aged 12 minutes gives a negative compareTo, so it is
			// removed and null is returned.
			if (this.staleTime.compareTo(timeToCheck) > 0) {
				return cachedItem.getItem();
			} else {
				map.remove(key);
			}
			return null;
		}
	}

	public V getItem(K key, CacheItemRetriever<V> retriever) throws Exception {
		// The retriever runs outside the lock, so concurrent misses on one key may each call it. A
		// null result is not stored, so the next call retries.
		V item = getItem(key);
		if (item == null) {
			item = retriever.getItem();
			try {
				if (item != null) {
					put(key, item);
				}
			} catch (Exception ignore) {
				throw ignore;
			}
		}

		return item;
	}

	public void put(K key, V item) {
		synchronized (lock) {
			CacheItem<V> cachedItem = new CacheItem<>(item);
			map.put(key, cachedItem);
		}
	}

	@FunctionalInterface
	public static interface CacheItemRetriever<V> {
		V getItem() throws Exception;
	}

}
