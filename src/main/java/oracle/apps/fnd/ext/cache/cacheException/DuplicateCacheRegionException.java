package oracle.apps.fnd.ext.cache.cacheException;

/**
 * A cache region of that name is already defined.
 */
public class DuplicateCacheRegionException extends Exception
{
  public DuplicateCacheRegionException(String regionName)
  {
    super("Cache region already defined: " + regionName);
  }
}
