package oracle.apps.fnd.ext.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.apps.fnd.ext.cache.cacheException.DuplicateCacheRegionException;

/**
 * The named cache regions of this JVM.
 */
public class Cache
{
  private static final Map<String, IntCacheRegion<?, ?>> regions =
    new ConcurrentHashMap<String, IntCacheRegion<?, ?>>();

  private Cache() {}

  /**
   * @param timeToLive seconds an entry stays
   * @param maxEntries entries the region holds at most; the oldest leaves for a new one
   */
  public static IntCacheRegion<?, ?> defineCacheRegion(String name, long timeToLive,
                                                   int maxEntries)
    throws DuplicateCacheRegionException
  {
    IntCacheRegion<?, ?> region = new IntCacheRegion<Object, Object>(timeToLive, maxEntries);
    if (regions.putIfAbsent(name, region) != null)
      throw new DuplicateCacheRegionException(name);
    return region;
  }

  public static void removeCacheRegion(String name)
  {
    regions.remove(name);
  }
}
