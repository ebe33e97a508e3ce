package oracle.apps.fnd.ext.common;

import oracle.apps.fnd.common.Const;
import oracle.apps.fnd.common.VersionInfo;

/**
 * Constant holder; extending Const makes its names reachable through ConstX too. Interface fields
 * are implicitly public static final. The String and int values here are compile-time constants
 * that get inlined into classes using them, so a changed value only takes effect once those
 * classes are recompiled. HOME_URL_ATTR and HOME_URL hold the same string and so name the same
 * key. LOCAL_LOGIN and SSO_LOGIN are values of the profile named by LOGIN_MODE, not profile names.
 */
public interface ConstX extends Const
{
    /**
     * The header text is passed verbatim to VersionInfo.
     */
    public static final String RCS_ID =
        "$Header: ConstX.java 120.8 2011/12/27 11:53:56 devuser2 noship $";
    /**
     * This is not a compile-time constant, so reading it initializes the interface and records
     * RCS_ID with VersionInfo.
     */
    public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

    /** system property indicating LogConfig.xml file location */
    public static final String LOG_CONFIG_FILE = "LOG_CONFIG_FILE";
    /*
     * connection mode , used while creating a connection object using AppsContext.java.
     * Determines what kind of connection AppsCOntext /EBiz API will provide to
     * clients.
     */
    public static final String CONNECTION_MODE = "CONNECTION_MODE";
    public static final String CONNECTION_REF = "CONNECTION_REF";
    /**
     * session attribute name, indicating if current session is for proxy user
     */
    public static final String PROXY_SESSION_ATTR_NAME = "FND_PROXY_USER";    
    /**
     * request parameter that points to new proxy user being used for proxying etc.
     */
    public static final String PROXY_USER_ID = "PROXY_USER_ID";    
    /**
     * attribute name given to WebMergeHandler to retrieve or to set value for HOME URL link rendered at top of each page
     */
    public static final String HOME_URL_ATTR = "HOME_URL";        
    /**
     * Constant to be used as default convertor mode for Global Object type.
     */
    public static final String DEFAULT_SESSION_MODE = "115J";

    /**
     * AOL Key for SSO state. Values:
     * <UL>
     * <LI> FND_SSO_LOCAL_LOGIN: Normal SSO login flow</LI>
     * <LI>FND_SSO_LOCAL_LOGIN: Local login done within SSO enabled system.</LI>
     * </UL>
     * Also used as key in Apps Session Info Map
     */
    public final static String FND_SSO_STATE_KEY = "FND_SSO_STATE_KEY";

    /**
     * attribute key Name for User Id
     */
    public final static String USER_ID = "USER_ID";
    
    /**
     * attribute name to be used for post logout
     */
    public static final String POST_LOGOUT_URL = "POST_LOGOUT_URL";

    /**
     * Home page URL that normally will redirect to Home page of given user responsibility.
     */
    public static final String HOME_URL = "HOME_URL";
    /**
     * SSO NoAuthn hint token
     */
    public static final String SSO_HINT_TOKEN = "_peerAuth=true";
    
    /** a static variable, INVALID_SESSION , "-1" , which marks the end of an invalid session */
    public static final String INVALID_SESSION = "-1";
	
	
	/**
     * String returned by checkSession to indicate a checksession not found in the database.
     * This error code is sent only to oafm or wep clients 
     */	
    public static final String CHECK_SESSION_STATUS_INVALID = "INVALID";

	/**
     * AUTO_LINK_USER a constant for profile "APPS_SSO_AUTO_LINK_USER" indicating whether Auto Mapping
	 * of users to SSO accounts is enabled or not.
     */
	public static final String AUTO_LINK_USER  = "APPS_SSO_AUTO_LINK_USER";

    /**
     * LOCAL LOGIN OPTION , Where a user elects to do a local login within a SSO-Enabled System
     */
    public static final String LOCAL_LOGIN = "LOCAL";
    // used internally during AuthError redirection
    public static final String FND_SSO_LOCAL_LOGIN = "FND_SSO_LOCAL_LOGIN";
			
	/**
     * LOGIN_MODE This variable holds the login mode, enabled on apps server.
     * There can be following values 
	 * LOCAL - Oracle Apps login screen is presented. Only traditional users can login.
	 * SSO   - SSO login screen is presented. Both SSO and traditional users can login.
     */
	public static final String LOGIN_MODE      = "APPS_SSO_LOCAL_LOGIN";

    /**
     * SSO_LOGIN This variable holds the login mode as SSO.
     */
	public static final String SSO_LOGIN       = "SSO";
    /**
     * SSO Hint Cookie
     */			
	public static final String SSO_HINT_SESSION = "SSO_HINT_SESSION";

	/**
     * SSO_HINT_SESSION value indicating success.
     */
	public static final String SSO_HINT_SESSION_SUCCESS  = "SUCCESS";

	/**
     * SSO_HINT_SESSION value indicating failure.
     */
	public static final String SSO_HINT_SESSION_FAILURE  = "FAILURE";

    /**
     * a constant used internally in Apps code
     */
	
    public static final int PV_USER_NAME	= 99;   
    // OAF Home Page constant, used to be form field properties
    public static final String OAF_HOME_PAGE = "OA.jsp?OAFunc=OAHOMEPAGE";
    // OAF MOBILE Home Page constant, used to be form field properties
    public static final String OAF_MOBILE_HOME_PAGE = "OA.jsp?OAFunc=OAMOBILEHOMEPAGE";
    
    /*
     * The variable to get the SSO Server Type from profile.
     */
    public static final String SSO_SERVER_TYPE = "SSO_SERVER_TYPE";
    /*
     * The default value for SSO_SERVER_TYPE.
     */    
    public static final String SSO_DEFAULT_SERVER_TYPE = "OAM";
    
    /*
     * Below are the type names that can be set in the SSO_SERVER_TYPE profile.
     * These values are case insesitive i.e. Modosso = MODOSSO
     */    
    public static final String OAM = "OAM";
    /**
     * Together with OAM, this is one of the SSO_SERVER_TYPE values named above;
     * SSO_DEFAULT_SERVER_TYPE holds the same string as OAM.
     */
    public static final String MODOSSO  = "MODOSSO";
    
    /*
     * Application Context Datasourcename. 
     */    
    public static final String APPLICATION_DATASOURCE      = "APPLICATION_DATASOURCE";    
    /**
     * attribute name to store AppsContext
     */

    public static final String APPLICATION_EBIZ	=	"APPLICATION_EBIZ";
    
    /**
     * attribute name to store helper object used during authorization processing
     */
    public static final String APPLICATION_EBIZHELPER    = "APPLICATION_EBIZHELPER";

    /** variable name for resource bundle name specific for Auth process*/
    public static final String APPLICATION_RESOURCEBUNDLE     = "FndAuthResources";
    /**
     * query string parameter name which stores the 
     * iqn=encrypted (cookieval;destination_url) format.
     * 
     */
    public static final String ICX_QS_NAME = "iqn";
    /**
     * a pda constant for current login screen to know that mobile device is
     * accessing the login screen. e.g. folderTab js variable.
     */
    public static final String PDA = "pda";
    
    public static final String CANCEL_URL     = "cancelUrl";
    public static final String REQUEST_URL     = "requestUrl";
    public static final String ERROR_CODE     = "errCode";   
    
     /**
     * AppsContext Cache , used to refer some Cache for HTML/XML etc. 
     */
    public static final String CONTEXT_CACHE = "CONTEXT_CACHE";
    public static final String WEBENTRY_LIST_PROPNAME = "oracle.apps.fnd.sso.WebEntries";
    /**
     * cookie name and parameter name used by EBS fatclient login during
     * dual password support
     */
    public static final String EBS_AUTH_COOKIE = "EBSAuthCookie";
    public static final String EBS_SRC = "src";
    /**
     * init parameter name for specifying the language code when user sign's out.
     */

    public static final String LANG_CODE_PARAM_NAME = "langCode";
}
