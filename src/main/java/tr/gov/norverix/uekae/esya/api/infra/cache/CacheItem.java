package tr.gov.norverix.uekae.esya.api.infra.cache;

import java.util.Calendar;

/**
 * A cached value with the time it was put in the cache.
 */
class CacheItem<V> {

    private final V item;
    private final Calendar time;

    CacheItem(V aItem) {
        item = aItem;
        time = Calendar.getInstance();
    }

    V getItem() {
        return item;
    }

    Calendar getTime() {
        return time;
    }
}
