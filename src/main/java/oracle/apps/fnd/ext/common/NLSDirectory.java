package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apps.fnd.common.LangInfo;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.cache.Cache;
import oracle.apps.fnd.ext.cache.IntCacheRegion;
import oracle.apps.fnd.ext.cache.cacheException.DuplicateCacheRegionException;
import oracle.apps.fnd.ext.jdbc.utils.MapProcessor;
import oracle.apps.fnd.ext.jdbc.utils.QueryRunner;
import oracle.apps.fnd.util.PreCondition;

/**
 * Directory of {@link LangInfo} instances from EBS runtime. Gives the interface to get the LangInfo from Language
 * Code & NLS Code.
 * 
 */
public class NLSDirectory extends EBizDirectory<String, LangInfo> {
	/**
	 * RCS ID
	 */
	public static final String RCS_ID = "$Header: NLSDirectory.java 120.6 2011/12/27 12:02:47 jsmith noship $";
	/**
	 * Flag indicating whether this file has been loaded
	 */
	public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

	private static final Logger logger = Logger.getLogger(NLSDirectory.class.getPackage().getName());
	/**
	 * The base ends in WHERE. Each variant appends exactly one bind condition.
	 */
	private static final String SQL_FND_LANGUAGES_VL = "SELECT LANGUAGE_CODE, NLS_LANGUAGE, NLS_TERRITORY,"
			+ "        NLS_CODESET, DESCRIPTION, INSTALLED_FLAG " + "  FROM FND_LANGUAGES_VL WHERE ";
	private static final String SQL_FND_LANGUAGES_VL_LangCode = SQL_FND_LANGUAGES_VL + "LANGUAGE_CODE=:1";
	private static final String SQL_FND_LANGUAGES_VL_NLSLang = SQL_FND_LANGUAGES_VL + "NLS_LANGUAGE=:1";

	private IntCacheRegion<String, String> codeLookupCache = null;
	private String codeLookupRegion = null;
	
	/**
	 * The same cleanup as in EBizDirectory, for the lookup region this class adds.
	 */
	private final Object finalizerGuardian = new Object() {
        @Override
		protected void finalize() throws Throwable {
            try {
                if (codeLookupRegion != null) Cache.removeCacheRegion(codeLookupRegion);
            } finally {
                super.finalize();
            }
        }
    };
	
	/**
	 * Constructor, create a cache for the code lookup
	 */
	public NLSDirectory() {
		// The base constructor calls the defineCache override before codeLookupRegion is set.
		super();
		try {
			// No random suffix here. Two directories with equal toString() clash, and the second
			// constructor throws.
			codeLookupRegion = "codeLookupRegion" + this.toString();
			codeLookupCache = (IntCacheRegion<String, String>) Cache.defineCacheRegion(codeLookupRegion, 18000L, 200);
		} catch (DuplicateCacheRegionException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Overridden from base Class. Cache duration is 18000.
	 */
	@Override
	protected IntCacheRegion<String, LangInfo> defineCache(String name) throws DuplicateCacheRegionException {
		// Runs during the base constructor, so it may use only name.
		return (IntCacheRegion<String, LangInfo>) Cache.defineCacheRegion(name, 18000L, 200);
	}

	/**
	 * Overriding newValueInstance method of {@link EBizDirectory}.This methods fill up the cache with remaining lang and
	 * nlsLang pair.
	 * 
	 * @throws RuntimeException
	 *             exception if no language code found
	 */
	@Override
	protected LangInfo newValueInstance(String pLangCode, Object... args) {
		// args[0] must be a Connection.
		Connection connection = (Connection) args[0];
		LangInfo info = null;
		try {
			info = selectLangInfo(pLangCode, connection);
			if (info != null) {
				synchronized (monitor) {
					// Records NLS language to language code. This cache fills only through lookups
					// by language code. The monitor is reentrant, so holding it already in
					// getLangInfo is fine.
					codeLookupCache.addToCache(info.getNLSLanguage(), info.getLangCode());
				}
			} else {
				// Not found and SQL errors both arrive as null and end here. Only the message, not
				// the cause, goes into the RuntimeException.
				throw new InstantiationException("LangInfo- can't be instatiated ");
			}
		} catch (Exception e) {
			// treat all exceptions into runtime exception
			throw new RuntimeException(e.getMessage());
		}

		return info;
	}

	/**
	 * Method to register a pair of langCode and corresponding LangInfo value object into cache of this class.
	 * 
	 * @param langCode
	 *            LangCode of the NLS Language.
	 * @param info
	 *            LangInfo Object corresponding to the langCode.
	 */
	protected void putInstance(String langCode, LangInfo info) {
		// Bypasses newValueInstance, so codeLookupCache gets no entry for this info.
		_instances.addToCache(langCode, info);
	}

	/**
	 * For getting NLS related LangInfo Object from datbase passing pLangCode as abbreviation of Language and NLS
	 * as language.
	 * 
	 * @param pLangCode
	 *            e.g.-'En'
	 * @param pNLSLang
	 *            e.g.-'En-US'
	 * @param connection
	 *            The database connection to retrieve the language info from.
	 * 
	 * @return {@link LangInfo} Object
	 * 
	 * @throws RuntimeException
	 *             exception if no language code could be found
	 */
	public LangInfo getLangInfo(String pLangCode, String pNLSLang, Connection connection) {
		// throw exception unless either of pLangCode | pNLSLang are specified
		PreCondition.assertTrue((pLangCode != null && !"".equals(pLangCode.trim()))
				|| (pNLSLang != null && !"".equals(pNLSLang.trim())),
				"Either pLangCode or pNLSLang must be non-null and non-empty");
		if (logger.isLoggable(Level.FINE))
			logger.fine("Params pLangCode =" + pLangCode + " & pNLSLang=" + pNLSLang);
		// consult the cache for pLangCode,derieve pLangCode from pNLSLang if
		// necessary
		LangInfo retval = null;
		// first check for presence of pLangCode
		synchronized (monitor) {
			// A non-blank pLangCode wins, and pNLSLang is then ignored.
			if (pLangCode != null && !"".equals(pLangCode.trim())) {
				retval = getInstance(pLangCode, connection);
			} else if (pNLSLang != null) {
				// An NLS language not yet in the lookup cache is looked up in the database; an
				// unknown one yields null.
				String langCode = codeLookupCache.getFromCache(pNLSLang);
				if (langCode == null) {
					LangInfo info = selectLangInfo(null, pNLSLang, connection);
					if (info != null)
						langCode = info.getLangCode();
				}
				if (langCode != null) {
					if (logger.isLoggable(Level.FINE))
						logger.fine("LangCode is in cache for == " + pNLSLang);
					retval = getInstance(langCode, connection);
				}
			}
			if (logger.isLoggable(Level.FINE))
				logger.fine("retval from cache =" + retval);
		}
		return retval;
	}

	/**
	 * For getting {@link LangInfo} Object from Database table FND_LANGUAGES_VL.
	 * 
	 * @param pLangCode
	 *            Abbreviation of the Language. e.g.-'En'
	 * @param connection
	 *            The database connection to retrieve the language info from.
	 * 
	 * @return {@link LangInfo} Object for the abbreviation.
	 */
	private LangInfo selectLangInfo(String pLangCode, Connection connection) {
		return selectLangInfo(pLangCode, null, connection);
	}

	/**
	 * For getting {@link LangInfo} Object from Database table FND_LANGUAGES_VL.
	 * 
	 * @param pLangCode
	 *            Abbreviation of the Language passed as pLangCode. e.g.-'En'
	 * @param pNLSLang
	 *            The NLS language e.g.-'En-US'
	 * @param connection
	 *            The database connection to retrieve the language info from.
	 * 
	 * @return {@link LangInfo} Object
	 */
	private LangInfo selectLangInfo(String pLangCode, String pNLSLang, Connection connection) {
		if (null == pLangCode && null == pNLSLang) {
			// Null here makes newValueInstance throw.
			return null;
		}

		QueryRunner runner = new QueryRunner();
		MapProcessor processor = new MapProcessor();
		Map<String, Object> result = null;
		LangInfo retval = null;

		try {
			if (pLangCode != null) {
				result = runner.query(processor, connection, SQL_FND_LANGUAGES_VL_LangCode, pLangCode);
			} else if (pNLSLang != null) {
				result = runner.query(processor, connection, SQL_FND_LANGUAGES_VL_NLSLang, pNLSLang);
			}
			// The map keys are the column names selected in SQL_FND_LANGUAGES_VL. No row gives null.
			if (result != null)
				retval = new LangInfo((String) result.get("LANGUAGE_CODE"), (String) result.get("NLS_LANGUAGE"),
					(String) result.get("NLS_TERRITORY"), (String) result.get("NLS_CODESET"),
					(String) result.get("INSTALLED_FLAG"), (String) result.get("DESCRIPTION"));
		} catch (SQLException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "FATAL SQLException error while retrieving lang info", e);
			// The caller turns this null into a RuntimeException.
			retval = null;
		}
		return retval;
	}
}
