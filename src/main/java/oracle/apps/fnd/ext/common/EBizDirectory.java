package oracle.apps.fnd.ext.common;

import java.lang.reflect.ParameterizedType;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.cache.Cache;
import oracle.apps.fnd.ext.cache.IntCacheRegion;
import oracle.apps.fnd.ext.cache.cacheException.DuplicateCacheRegionException;
import oracle.apps.fnd.util.PreCondition;

/**
 * abstract class to provide general abstraction for creating directories of
 * identity object - value object pairs that can be managed in a cache.
 *
 */
@SuppressWarnings("unchecked")
public abstract class EBizDirectory<K, V> {
	/**
	 * RCS ID
	 */
	public static final String RCS_ID = "$Header: EBizDirectory.java 120.5 2011/12/27 11:56:06 jsmith noship $";
	
	/**
	 * Flag indicating whether this file has been loaded
	 */
	public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

	private static final Logger logger = Logger.getLogger(EBizDirectory.class.getPackage().getName());

	protected IntCacheRegion<K, V> _instances = null;

	protected final Object monitor = new Object();
	
	private String _self = null;
	/**
	 * Its finalize runs once this directory and so this field are unreachable, so the region named
	 * by _self is removed without the class declaring finalize itself.
	 */
	private final Object finalizerGuardian = new Object() {
        @Override
		protected void finalize() throws Throwable {
            try {
                // _self is still null when toString() in the constructor threw before it was
                // assigned.
                if (_self != null) Cache.removeCacheRegion(_self);
            } finally {
                super.finalize();
            }
        }
    };

	/**
	 * Constructor.
	 */
	public EBizDirectory() {
		super();
		// The region name is toString() plus a random int from 0 to 999998, e.g. "X@1f" and 4711
		// give "X@1f4711". A clash with an existing region ends in DuplicateCacheRegionException.
		_self = this.toString()+ new Random().nextInt(999999);
		try {
			// defineCache runs from this constructor before subclass fields are initialized, so
			// overrides may rely only on the name argument.
			_instances = defineCache(_self);
		} catch (DuplicateCacheRegionException e) {
			// Wrapped unchecked so subclass constructors need not declare it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Create the cache of Objects for the directory.
	 *
	 * @param name The name to give the cache
	 *
	 * @return The cache
	 */
	protected IntCacheRegion<K, V> defineCache(String name) throws DuplicateCacheRegionException {
			return (IntCacheRegion<K, V>) Cache.defineCacheRegion(name, 7200L, 200);
	}

	/**
	 * Get the appropriate value object instance for the given identity.
	 *
	 * @param key
	 *            The identity object.
	 * @param args
	 *            Variable-sized parameter addenda used to instantiate the value object if necessary.
	 */
	protected V getInstance(K key, Object... args) {
		PreCondition.assertNotNull(key);
		// The first lookup takes no lock. The second, under monitor, ensures only one thread
		// creates the value for a missing key.
		V instance = _instances.getFromCache(key);
		if (instance == null) {
			synchronized (monitor) {
				instance = _instances.getFromCache(key);
				if (instance == null) {
					instance = newValueInstance(key, args);
					// A null value is not cached, so the next call tries creation again.
					if (instance != null) _instances.addToCache(key, instance);
				}
			}
		}
		return instance;
	}

	/**
	 * Using Reflection, create a new instance of the parameterized 'V' value object class.
	 *
	 * @param key
	 *            The identity object.
	 * @param args
	 *            Variable-sized parameter addenda used to instantiate the value object if necessary.
	 *
	 * @throws RuntimeException
	 *             If the default constructor of V is not public or available.
	 */
	protected V newValueInstance(K key, Object... args) {
		// This works only for a class that directly extends EBizDirectory with concrete type
		// arguments. Otherwise the casts fail at runtime.
		Class<V> valueType = (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		try {
			// V needs an accessible no-arg constructor. key and args are not used here.
			return valueType.newInstance();
		} catch (IllegalArgumentException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "FATAL IllegalArgumentException error while instantiating new value object", e);
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "FATAL SecurityException error while instantiating new value object", e);
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "FATAL InstantiationException error while instantiating new value object", e);
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "FATAL IllegalAccessException error while instantiating new value object", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Invalidate the instance.
	 *
	 * @param key
	 *            The identity object.
	 */
	public void invalidateInstance(K key) {
		synchronized (monitor) {
			// Held under monitor so a removal cannot interleave with the check-and-create in
			// getInstance.
			_instances.removeFromCache(key);
		}
	}
}
