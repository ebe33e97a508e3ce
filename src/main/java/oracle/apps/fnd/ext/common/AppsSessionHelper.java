package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.common.LangInfo;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.util.JDBC;
import oracle.apps.fnd.util.PreCondition;
import oracle.jdbc.OracleCallableStatement;

/**
 * Builds session cookies and sets NLS context from the settings of the EBiz given at construction,
 * which were read when that EBiz was built.
 */
public class AppsSessionHelper
{ 
	
	
	  public static final String RCS_ID =
	    "$Header: AppsSessionHelper.java 120.6 2012/05/23 04:31:12 devuser1 noship $";
	  public static final boolean RCS_ID_RECORDED =
	    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

	  // constants
	  private static final Logger logger =
	    Logger.getLogger(AppsSessionHelper.class.getPackage().getName()); 
	  private static final String NLS_SET_SQL =
	    "BEGIN FND_AOLJ_UTIL.SET_NLS_CONTEXT( :1,:2,:3,:4,:5,:6,:7,:8,:9,:10,:11,:12,:13); END;";
		  // attributes
	  private EBiz ebizInstance = null;  

	  public AppsSessionHelper(EBiz ebizInstance)
	  {
	    // Null is rejected here, so later methods can use ebizInstance without checks.
	    this.ebizInstance = PreCondition.assertNotNull(ebizInstance);      
	  }

	  /**
	   * gets the server domain part from the http request object that is to be used
	   * for iAS cookie domain param. e.g. if server name is "server.domain.com", this
	   * method would return ".domain.com" as the doamin name. If the domain param is not
	   * getting set, null is returned.
	   * 
	   * @param req
	   *          http request object
	   * @return value of the domain which is to be used in cookies or null
	   */
	   public String getServerDomain(HttpServletRequest req)
	  {
	     // check if EBIZ has domain value, else get it from request
	     String domain = ebizInstance.getSessionCookieDomain();
	     if (logger.isLoggable(Level.FINE))
	       logger.fine("getSessionCookieDomain() returns =" + domain);
	     // Any non-null configured domain wins over the request host, including a blank one.
	     if (domain != null)
	           return domain;      

	     String server = req.getServerName();
	     if (logger.isLoggable(Level.FINE))
	       logger.fine("Http request server name =" + server);

	     if (server == null)
	       return null;     

	     try
	     {
	       int index1, index2, index3;
	       // Worked examples: "server.domain.com" gives ".domain.com", and "a.b.example.com" keeps
	       // the last three labels, ".b.example.com". "host.com" and "localhost" have fewer than
	       // two dots, so a dot is prepended: ".host.com" and ".localhost". lastIndexOf with a
	       // negative start returns -1 rather than throwing.
	       index2 = server.lastIndexOf('.');
	       index3 = server.lastIndexOf('.', index2 - 1);

	       // we have valid server name
	       if (index3 != -1)
	       {
	         index1 = server.indexOf('.');
	         // This looks for a third dot further left; if one is found, only the last three
	         // labels are kept.
	         index2 = server.lastIndexOf('.', index3 - 1);
	         if (index2 != -1)
	           domain = server.substring(index2);
	         else
	           domain = server.substring(index1);
	       }
	       else
	       {
	         domain = "." + server;
	       }
	     }
	     catch (Exception e)
	     {
	       if (logger.isLoggable(Level.SEVERE))
	         logger.log(Level.SEVERE, "FATAL error while calculating domain name", e);
	       throw new RuntimeException(e);
	     }    

	     if (logger.isLoggable(Level.FINE))
	       logger.fine("domain name being returned =" + domain);

	     return domain;
	  }
	   
	   
	  /**
	   * tells if we are running in ssl mode
	   */
	   public boolean isSSLMode()
	  {
	    // The stored protocol includes the trailing colon. A null protocol compares false, so
	    // cookies are then not marked secure.
	    return "https:".equalsIgnoreCase(ebizInstance.getProtocol());
	  }
	   
	   
	  /**
	   * creates a properly configured new cookie object
	   * @param name - name of the cookie
	   * @param value - value 
	   * @param request - http request 
	   * @return newly created cookie object.
	   */
	   public Cookie createCookie(String name, String value, HttpServletRequest request)
	  {
	    Cookie cookie = new Cookie(name, value);  
	    // set domain name
	    String domain = getServerDomain(request);
	    if (domain != null)
	    {
	      cookie.setDomain(domain);
	    }      

	    if(ebizInstance.isHttpOnly())
	    {
	      // The HttpOnly attribute rides in the path value, so the header carries "Path=/;
	      // HTTPOnly". destroyAppsSession repeats the same choice when it rebuilds the path.
	      cookie.setPath("/; HTTPOnly");
	    }
	    else
	    {
	      cookie.setPath("/"); // set path to root      
	    }
	    
	    // set the security flag if needed
	    if (isSSLMode())
	    {
	      cookie.setSecure(true);
	    }

	    return cookie;
	  }
	   
	   
	  /**
	   * destroys an found ebiz session (normally called at logout time).
	   * This will invalidate the passed ebiz session and removes the icx cookie from client browser.    
	   * 
	   * @param session        The Session object to be destroyed.
	   * @param request        http request object 
	   * @param response       http response object
	   * @return true on success, otherwise false
	   */    
	  public boolean destroyAppsSession(Session session, HttpServletRequest request, HttpServletResponse response)
	  {
	    Cookie cookie = null;

	    // pre-condition check
	    PreCondition.assertNotNull(session);
	    PreCondition.assertNotNull(request);
	    PreCondition.assertNotNull(response);

	    // invalidate the ebiz session now
	    boolean isSuccess = session.invalidate();
	    // If the Apps session cannot be invalidated, false is returned and the cookie and HTTP
	    // session are left untouched.
	    if (!isSuccess)
	      return false;

	    // With several cookies of this name in the request, the last one is the one deleted.
	    cookie = getCookie(request, ebizInstance.getIcxCookieName());
	    if (cookie == null)
	      return true; // the cookie is already removed

	    // delete the ebiz cookie
	    String domain = cookie.getDomain();
	    // Cookies read from a request normally carry only name and value, so domain and path are
	    // usually rebuilt here. They must match those set by createCookie, or the browser keeps
	    // its copy.
	    if (null == domain)
	      domain = getServerDomain(request);

	    if (domain != null)
	      cookie.setDomain(domain);

	    String path = cookie.getPath();
	    // if there is no path, set it to "/"
	    if (path == null)
	    {
	        if(ebizInstance.isHttpOnly())
	        {
	            cookie.setPath("/; HTTPOnly");
	        }
	        else
	        {
	            cookie.setPath("/");
	        }

	    }    

	    // set the value of cookie so that it is -1 and correctly set its age param.
	    cookie.setValue(ConstX.INVALID_SESSION);

	    // set the max age so that it is 0 and will be thrashed immediately.
	    cookie.setMaxAge(0);

	    // now add the cookie to response
	    response.addCookie(cookie);  

        // invalidate any http session if found
        HttpSession ses = request.getSession(false);
        // Only an existing HTTP session is invalidated, since getSession(false) never creates one.
        if (ses != null)
        {
          ses.invalidate();
        }  

        return true;
      }

	  /**
	   * helper function to set the NLS context in the given Connection object using FND_AOLJ_UTIL.set_nls_context procedure
	   * @param connection JDBC Connection object.
	   * @param appsSession Session object to retrieve NLS context parameters.
	   * @throws SQLException if any error occurs.
	   * @throws NullPointerException if any of the passed objects are null.
	   */
	  public void setNLSContext(Connection connection, Session appsSession) throws SQLException
	  {
	    PreCondition.assertNotNull(appsSession);
	    // A key absent from the map gives null, and that parameter is then bound as NULL, except
	    // sort, which falls back to BINARY. The date mask is read under DATE_FORMAT_MASK, not an
	    // NLS_ name.
	    Map<String,String> info = appsSession.getInfo();
	    String nlsLanguage = info.get("NLS_LANGUAGE");
	    String nlsNumChar = info.get("NLS_NUMERIC_CHARACTERS");
	    String nlsDateFormat = info.get("DATE_FORMAT_MASK");
	    String nlsDateLang = info.get("NLS_DATE_LANGUAGE");
	    String nlsSort = info.get("NLS_SORT");
	    String nlsTerritory = info.get("NLS_TERRITORY");
	    this.setNLSContext(connection, nlsLanguage, nlsNumChar, nlsDateFormat,nlsDateLang, nlsSort, nlsTerritory);
	  }

	  /**
	   * helper function to set the NLS context in the given Connection object using FND_AOLJ_UTIL.set_nls_context procedure
	   * @param connection JDBC Connection object.
	   * @param nlsLanguage the nls language to be set
	   * @throws SQLException if any error occurs.
	   * @throws IllegalArgumentException if the language is not installed.
	   * @throws NullPointerException if any of the passed objects are null.
	   */
	  void setNLSContext(Connection connection, String nlsLanguage) throws SQLException
	  {
	    // Only the language is set. The other inputs are bound as NULL, except sort, which becomes
	    // BINARY.
	    this.setNLSContext(connection, nlsLanguage, null,null, null, null, null);
	  }

	  /**
	   * helper function to set the NLS context in the given Connection object using FND_AOLJ_UTIL.set_nls_context procedure
	   * @param connection JDBC Connection object.
	   * @param nlsLanguage the nls language to be set
	   * @param nlsNumChar number format mask
	   * @param nlsDateFormat date format mask to set
	   * @param nlsDateLang National language to be used for DATE data type operations
	   * @param nlsSort The sort criteria
	   * @param nlsTerritory the nls territory to be set
	   * @throws SQLException if any error occurs
	   */
	  void setNLSContext(Connection connection, String nlsLanguage, String nlsNumChar,
	                     String nlsDateFormat, String nlsDateLang, String nlsSort,
	                     String nlsTerritory) throws SQLException
	  {
	    PreCondition.assertNotNull(connection);

	    // check for null/empty sort, if null/empty set to its default value "BINARY"
	    if(nlsSort == null || nlsSort.isEmpty())
	      nlsSort = "BINARY";
	    
	    // check language validity if passed
	    if((nlsLanguage != null) && (!nlsLanguage.isEmpty()))
	    {
	      // The check matches the trimmed, upper-cased NLS language name, e.g. " american "
	      // becomes "AMERICAN", not the language code used by EBiz.isLangInstalled. It runs before
	      // any database call, so an unknown language fails without touching the connection. An
	      // empty name skips the check and is bound unchanged.
	      nlsLanguage = nlsLanguage.trim().toUpperCase(); 
	      List<LangInfo> installedLangInfos = ebizInstance.getInstalledLangInfos();
	      boolean isInstalled = false;
	      for(LangInfo info : installedLangInfos)
	      {
	        if(nlsLanguage.equals(info.getNLSLanguage()))
	        {
	          isInstalled = true;
	          break;
	        }
	      } 
	      if(!isInstalled)
	        throw new IllegalArgumentException("Language " + nlsLanguage + " is either not installed or disabled currently"); 
	    }    
	    
	    OracleCallableStatement cStmt = null;

	    try
	    {
	      // Parameters 1 to 6 are inputs and 7 to 13 are outputs, matching the thirteen
	      // placeholders in NLS_SET_SQL, so both must change together. Every string input except
	      // the numeric characters is trimmed and upper-cased; those characters are passed exactly
	      // as given.
	      cStmt = (OracleCallableStatement)connection.prepareCall(NLS_SET_SQL);

	      // set nlsLanguage
	      if (nlsLanguage != null)
	        cStmt.setString(1, nlsLanguage);
	      else
	        cStmt.setNull(1, Types.VARCHAR);

	      // set date format mask
	      if((nlsDateFormat != null) && (!nlsDateFormat.isEmpty()))
	        cStmt.setString(2, nlsDateFormat.trim().toUpperCase());
	      else
	        cStmt.setNull(2, Types.VARCHAR);

	      // set date language
	      if((nlsDateLang != null) && (!nlsDateLang.isEmpty()))
	        cStmt.setString(3, nlsDateLang.trim().toUpperCase());
	      else
	        cStmt.setNull(3, Types.VARCHAR);

	      // set nls_numeric_characters
	      if((nlsNumChar != null) && (!nlsNumChar.isEmpty()))
	        cStmt.setString(4, nlsNumChar);
	      else
	        cStmt.setNull(4, Types.VARCHAR);

	      // set nls sort specific value
	      if((nlsSort != null) && (!nlsSort.isEmpty()))
	        cStmt.setString(5, nlsSort.trim().toUpperCase());
	      else
	        cStmt.setNull(5, Types.VARCHAR);

	      // set nls_territory (quite often its derived from language)
	      if((nlsTerritory != null) && (!nlsTerritory.isEmpty()))
	        cStmt.setString(6, nlsTerritory.trim().toUpperCase());
	      else
	        cStmt.setNull(6, Types.VARCHAR);

	      // The outputs are registered as VARCHAR of up to 64 characters; their values are not
	      // read here.
	      cStmt.registerOutParameter(7, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(8, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(9, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(10, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(11, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(12, Types.VARCHAR, 0, 64);
	      cStmt.registerOutParameter(13, Types.VARCHAR, 0, 64);

	      cStmt.execute();
	      if (logger.isLoggable(Level.INFO))
	        logger.info("setNLSContext()----NLS context is set successfully ");
	    }
	    catch (SQLException e)
	    {
	      // Logged at WARNING and rethrown unchanged, so callers still see the original
	      // SQLException.
	      logger.log(Level.WARNING, "setNLSContext()-- Exception encountered while setting NLSContext", e);
	      throw e;        
	    } 
	    finally
	    {
	      JDBC.close(cStmt);
	    }
	  }
	  


	  /**
	   * helper function that returns cookie with passed name from the request object. Returns null if no such cookie is in the request.
	   *
	   * @param request servlet request object.
	   * @param name    name of the cookie to be looked for
	   */
	  private static Cookie getCookie(HttpServletRequest request, String name)
	  {
	    // A null request or name yields null instead of an exception, which callers treat as
	    // cookie absent.
	    if(request == null || name == null)
	      return null;
	    
	    Cookie cookie = null;
	    Cookie[] cookies = request.getCookies();

	    if (cookies != null)
	    {
	      for (int i = 0; i < cookies.length; i++)
	      {
	        // There is no break, so a later cookie with the same name replaces an earlier match
	        // and the last one wins.
	        if (name.equals(cookies[i].getName()))
	        {
	          cookie = cookies[i];
	        }
	      }
	    }

	    return cookie;
	  }
}
