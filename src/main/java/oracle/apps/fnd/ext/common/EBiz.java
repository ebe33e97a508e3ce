package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apps.fnd.common.LangInfo;
import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jdbc.utils.ListMapProcessor;
import oracle.apps.fnd.ext.jdbc.utils.QueryRunner;
import oracle.apps.fnd.ext.jdbc.utils.ScalarProcessor;
import oracle.apps.fnd.util.PreCondition;

/**
 * Instance-wide settings are read once from the database in the constructor and never refreshed,
 * so changed profiles or parameters need a new EBiz.
 */
public class EBiz
{

  public static final String RCS_ID =
    "$Header: EBiz.java 120.8 2011/12/27 11:57:44 devuser2 noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.common");

  // constants  
  private static final Logger logger = Logger.getLogger(EBiz.class.getPackage().getName());

  private static final String COOKIE_NAME_SQL =
    "begin  :1 := FND_SESSION_MANAGEMENT.getsessioncookiename; end;";
  private static final String COOKIE_DOMAIN_SQL =
    "select SESSION_COOKIE_DOMAIN from ICX_PARAMETERS";
  private static final String PROTOCOL_SQL = "begin :1 := FND_WEB_CONFIG.PROTOCOL; end;";
  private static final String GUEST_USERNAME_SQL =
    "select USER_NAME from fnd_user where USER_ID=6";
  private static final String INSTALLED_LANG_SQL =
    "SELECT LANGUAGE_CODE, NLS_LANGUAGE, NLS_TERRITORY, NLS_CODESET,INSTALLED_FLAG, DESCRIPTION " +
    "FROM FND_LANGUAGES_VL WHERE installed_flag IN ('I', 'B') ORDER BY language_code";
  /**
   * Query to retrieve the release_name from fnd_product_groups
   *
   * */
  private static final String RELEASE_NAME_SQL = 
    "select release_name from fnd_product_groups";
  /**
   * Reads the APPS_SESSION_HTTPONLY preference; defaults to 'Y' from release 12.2 on.
   */
  private static final String GET_HTTP_ONLY_SQL =
    "DECLARE\n   r varchar2(10);\n   BEGIN\n        r:=fnd_preference.get('#INTERNAL','FND_SECURITY','APPS_SESSION_HTTPONLY');\n        IF ( r IS NULL  ) THEN\n            IF  (fnd_release.major_version>12 OR (fnd_release.major_version=12 AND fnd_release.minor_version>=2 )) THEN\n                r := 'Y';\n            ELSE\n                r := 'N';\n            END IF ;\n        ELSIF (r <> 'N')  THEN\n            r :='Y' ;\n        END IF;\n        :1 := r ;\n   END;";
  
  protected String db_id = null; 

  private String hostAgent = null;
  private MessageDirectory messageDirectory = null;
  private NLSDirectory nlsDirectory = null;
  private ProfileDirectory profileDirectory = null;
  private String sessionCookieDomain = null;  // configured session cookie domain
  private String icxCookieName = null;
	/** variable for configured SSO cookie name */
  private String ssoCookieName = null;
  private String guestUserName = null;
  /**
   * This is -1 until init resolves it. init refuses to finish with -1, so a constructed EBiz never
   * reports it.
   */
  private int guestUserId = -1;
  private String protocol = null;
  private List<LangInfo> installedLangInfos = new ArrayList<LangInfo>();
  private String applServerID = null;
  private String releaseName = null;

  private String charSet = null;
  private boolean httpOnly = false;   

  public EBiz(Connection connection, String applServerID) throws SQLException
  {
    // pre conditions check
    PreCondition.assertNotNull(connection, "Connection object is Null !");    
    // The connection must be open. Every query in init runs on it during construction, and any
    // failure there aborts construction with that exception.
    this.applServerID = PreCondition.assertNotNullOrEmpty(applServerID, "applServerID is Empty!");
    // open connection should be passed, so we can manage connections
    PreCondition.assertTrue(!connection.isClosed(), "Connection object is closed!");

    messageDirectory = new MessageDirectory();
    nlsDirectory = new NLSDirectory();
    profileDirectory = new ProfileDirectory();
    init(connection);
  }
  
  private void init(Connection connection) throws SQLException
  {	  
	 // get value for application server agent
	String agent =
		profileDirectory.getSpecificProfile("APPS_SERVLET_AGENT", null, null, null, connection);
    // add a / if last character is not /
	if (agent != null && agent.charAt(agent.length() - 1) != '/')
		      agent += '/';

	    // agent is the property that is needed, so throw exception if not found
		PreCondition.assertState(agent != null, "Profile value for APPS_SERVLET_AGENT is undefined.");
		// The agent always ends with '/' here, e.g. "abc" becomes "abc/", so callers can append a
		// relative path directly.
		hostAgent = agent;

		/**
	     * Extract the Character set profile option 'ICX_CLIENT_IANA_ENCODING
	     * set in ebs. The character set value be used by EBS servlets
	     * somewhere to determine the character associated with
	     * the content being sent to client.
	     */
	    charSet =
	        profileDirectory.getSpecificProfile("ICX_CLIENT_IANA_ENCODING", null, null, null,
	            connection);

        QueryRunner runner = new QueryRunner();

        Object result =
            runner.executeCallable(connection, COOKIE_NAME_SQL, Types.VARCHAR);


        // A missing or blank cookie name aborts init; the stored name is trimmed.
        PreCondition.assertState(result != null && !"".equals(result.toString().trim()),
                                 "Apps Cookie Name is undefined.");
        icxCookieName = (result.toString().trim());

        // get guest user, extract and validate guest user name
        ScalarProcessor processor = new ScalarProcessor();
        result = runner.query(processor, connection, GUEST_USERNAME_SQL);

        // Only the part before the first '/' is kept, e.g. "NAME/rest" becomes "NAME". A missing
        // or blank result falls back to "GUEST".
        if (result != null && !"".equals(result.toString().trim()))
            guestUserName = (result.toString().trim().split("/"))[0];
        else
            guestUserName = "GUEST"; // default in case its not set.

        if (logger.isLoggable(Level.FINE))
            logger.fine("Ebiz init: servletAgent =" + hostAgent + " ; icx CookieName=" +
                        icxCookieName + "; guestUserName=" + guestUserName);

        // get session cookie domain , can be blank
        processor = new ScalarProcessor();
        result = runner.query(processor, connection, COOKIE_DOMAIN_SQL);
        // This is null when no domain is configured, and getServerDomain then derives one from the
        // request host.
        sessionCookieDomain = (String)result; // since no value could have been set
        if (sessionCookieDomain != null)
            sessionCookieDomain = sessionCookieDomain.trim();

        // get server Protocol , can be blank
        String protocolValue = null;
        protocolValue =
                (String)runner.executeCallable(connection, PROTOCOL_SQL, Types.VARCHAR);
        // The protocol stays null when unset, and isSSLMode then reports false.
        if (protocolValue != null)
            protocol = protocolValue.trim();

        ssoCookieName =
                profileDirectory.getSpecificProfile("APPS_SSO_HINT_COOKIE_NAME", null, null, null,
                                                 null, null, connection);

        if (logger.isLoggable(Level.FINE))
            logger.fine("Ebiz init(): sessionCookieDomain =" + sessionCookieDomain +
                    " ; protocol=" + protocol + "; ssoCookieName= " + ssoCookieName);

      // now get all installed langs
      ListMapProcessor listMapProcessor = new ListMapProcessor();
      List<Map<String,Object>> installedRows =
          runner.query(listMapProcessor, connection, INSTALLED_LANG_SQL);

      Map row = null;
      // A null result is treated as no rows. Rows keep the language-code order of the query and
      // include both 'I' and 'B' rows.
      int size = (installedRows == null)?0:installedRows.size();
      LangInfo temp = null;
      for (int i= 0 ; i < size; i++)
      {
          row = installedRows.get(i);
          temp = new LangInfo((String)row.get("LANGUAGE_CODE"),
                              (String)row.get("NLS_LANGUAGE"),
                              (String)row.get("NLS_TERRITORY"),
                              (String)row.get("NLS_CODESET"),
                              (String)row.get("INSTALLED_FLAG"),
                              (String)row.get("DESCRIPTION"));
          installedLangInfos.add(temp);
      }      

      //load DB_ID
      String dbId_query = "select fnd_web_config.database_id from dual";
      ScalarProcessor dbIdProcessor = new ScalarProcessor();
      result = runner.query(dbIdProcessor,connection,dbId_query);
      // db_id is not checked and may be null.
      db_id = (String)result;

      if (logger.isLoggable(Level.FINE))
          logger.fine("EBiz::init() - db_id  loaded==" + this.db_id);
      /**
       * Get  the release name from the  fnd_prouct_groups.
       * 
       * <pre>
       * select release_name from fnd_product_groups
       * </pre>
       * 
       * */
      result = runner.query(dbIdProcessor,connection, RELEASE_NAME_SQL);
      releaseName = (String)result;
      if (logger.isLoggable(Level.FINE))
        logger.fine("Ebiz init(): releaseName =" + releaseName);

      // releaseName must be non-blank. is11iRelease relies on this and dereferences it without a
      // null check.
      PreCondition.assertState(releaseName != null && !releaseName.trim().equals(""),
                               "select release_name from apps.fnd_product_groups return null.");
      releaseName = releaseName.trim();

      // get guest user id after done with init()
      guestUserId = ICXSessionUtil.getUserIdFromName(connection, guestUserName );
      // Must run after guestUserName is settled above, since the id is looked up by that name.
      PreCondition.assertState(guestUserId != -1, "Guest user id is invalid.");

      String resultValue = 
        (String) runner.executeCallable(connection, 
          GET_HTTP_ONLY_SQL,
          Types.VARCHAR);

      logger.info("EBiz::init() - HTTP flag value  loaded==" + resultValue);

      // GET_HTTP_ONLY_SQL already maps the preference to Y or N: any set value other than N
      // becomes Y. An unset preference becomes Y from release 12.2 on and N before, so unset on
      // 12.1 gives N. A null result leaves httpOnly false.
      if(resultValue != null && 
        "Y".equalsIgnoreCase(resultValue.trim()))
      {
        httpOnly = true;
      }
  }

  /**
   * Determines if the release is 11i (Functional or Technology).
   *
   * @return true if Release is 11i False otherwise
   * */
  public  boolean  is11iRelease() {
    // True for names beginning with "11"; the constructor guarantees releaseName is non-null.
    return releaseName.startsWith("11");
  }

  /**
   * Getter api for appServerId
   *
   * @return java.lang.String  application server Id
   */
  public String getApplServerID()
  {
    return applServerID;
  }

  public String getIcxCookieName()
  {
        return icxCookieName;
  }

	/**
     * client calls this method to get ssoCookieName
     * @return name of the ssoCookieName
     */
	public String getSsoCookieName()
    {
		return ssoCookieName;
	}
	

  public MessageDirectory getMessageDirectory()
  {
		return messageDirectory;
  }

  public NLSDirectory getNLSDirectory()
  {
    return nlsDirectory;
  }

  public ProfileDirectory getProfileDirectory()
  {
    return profileDirectory;
  }
  
  public String getSessionCookieDomain()
  {
	  return sessionCookieDomain;
  }
  
  public String getProtocol()
  {
	  return protocol;
  }
  
  public String getGuestUserName()
  {
	  return guestUserName;
  }
  
  public int getGuestUserId()
  {
      return guestUserId;
  }
  
  public List<LangInfo> getInstalledLangInfos()
  {
      // Returns the field itself, not a copy, so a caller's changes affect isLangInstalled and the
      // language check in AppsSessionHelper.setNLSContext.
      return installedLangInfos;
  }
  
  public boolean isLangInstalled(String langCode)
  {
      // Matches on language code after trimming and upper-casing, unlike AppsSessionHelper, which
      // matches on NLS language name.
      langCode = PreCondition.assertNotNullOrEmpty(langCode).trim().toUpperCase();
      for(LangInfo info : installedLangInfos)
      {
         if ( langCode.equals(info.getLangCode()))
            return true;
      }
      return false;
  }
  
  public String getBaseInstalledLangCode()
  {
      for(LangInfo info : installedLangInfos)
      {
          // Returns the first 'B' row in language-code order, failing that the first installed
          // row; with no rows it throws.
          if ("B".equals(info.getInstalledFlag()))
              return info.getLangCode();
      }
      
    // in DB we should always have atleast one base installed language!
    // but in case the installedLangInfoMap is empty, take the first one as default
      if (!installedLangInfos.isEmpty())
          return installedLangInfos.get(0).getLangCode();
      
    // in case its still not found out, throw an exception
      throw new RuntimeException("No installed language found");    
  }
  
  /**
   * client calls this method to get apps servlet agent
   * @return value of the httpAgent
   */
  public String getAppsServletAgent()
  {
    return hostAgent;
  }

  public String getCharacterEncode()
  {
    return charSet;
  }


/**
  * getter api for getting db_id.
  * @return value of db_id.
  */
  public String getDbId()
  {
    return db_id;
  }


  public boolean isHttpOnly() {
    return httpOnly;
  }
}
