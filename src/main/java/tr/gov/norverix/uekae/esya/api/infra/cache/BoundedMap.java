package tr.gov.norverix.uekae.esya.api.infra.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map of a {@link FixedSizedCache}: once it holds more than the cache's maximum size, the
 * entry put first is dropped.
 */
class BoundedMap<K, V> extends LinkedHashMap<K, CacheItem<V>> {

    private static final long serialVersionUID = 1L;

    private final FixedSizedCache<K, V> cache;

    BoundedMap(FixedSizedCache<K, V> aCache) {
        cache = aCache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, CacheItem<V>> eldest) {
        return size() > cache.getMaxSize();
    }
}
