package oracle.apps.fnd.ext.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A region of the cache: entries expire after the region's time to live, and when the region is
 * full the oldest entry leaves.
 */
public class IntCacheRegion<K, V>
{
  private final long timeToLiveMillis;
  private final int maxEntries;
  /** values with the time they expire, oldest first */
  private final LinkedHashMap<K, Object[]> entries = new LinkedHashMap<K, Object[]>();

  IntCacheRegion(long timeToLiveSeconds, int maxEntries)
  {
    this.timeToLiveMillis = timeToLiveSeconds * 1000L;
    this.maxEntries = maxEntries;
  }

  /** @return the value, or null where there is none or it has expired */
  public synchronized V getFromCache(K key)
  {
    Object[] entry = entries.get(key);
    if (entry == null)
      return null;
    if (System.currentTimeMillis() >= (Long) entry[1])
    {
      entries.remove(key);
      return null;
    }
    return (V) entry[0];
  }

  public synchronized void addToCache(K key, V value)
  {
    entries.remove(key);
    if (entries.size() >= maxEntries)
    {
      Iterator<Map.Entry<K, Object[]>> oldest = entries.entrySet().iterator();
      oldest.next();
      oldest.remove();
    }
    entries.put(key, new Object[] { value, System.currentTimeMillis() + timeToLiveMillis });
  }

  public synchronized void removeFromCache(K key)
  {
    entries.remove(key);
  }
}
