package oracle.apps.fnd.ext.jaas.security.auth.login;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.naming.NoInitialContextException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.AppsPrincipal;
import oracle.apps.fnd.ext.jdbc.connection.AppsConnection;
import oracle.apps.fnd.ext.jdbc.connection.AppsConnectionFactory;

/**
 * A custom LoginModule that authenticates a user against Apps and adds the
 * user and the user's roles to the <code>Subject</code> as principals.
 *
 *<pre>
 * Options:
 * ========
 *   connectionMode      - DATASOURCE (default), CUSTOM or AOL
 *   connectionReference - reference of the connection; for DATASOURCE
 *                         it defaults to APPS_DATASOURCE
 *   log                 - "true" enables debug output
 *</pre>
 */
public class AppsLoginModule implements LoginModule {
  /**
   * The version string is recorded with VersionInfo once, when the class is initialized.
   */
  public static final String         RCS_ID = "$Header: AppsLoginModule.java 120.10 2012/05/21 11:47:38 devuser ship $";
  public static final boolean RCS_ID_RECORDED =
        VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.jaas.security.auth.login" );

  /**
   * Debug output goes through this stream. The SAML subclass declares its own field with this
   * name, which hides this one in its code.
   */
  static PrintStream System_out= System.out;

  protected Subject subject;
  protected CallbackHandler callbackHandler;
  protected Map sharedState;
  protected Map options;
  private String log;

  // default configuration properties
  protected boolean debug = false;
  private String connectionMode;
  private String connectionRef;

  // initial state
  protected boolean succeeded = false;
  protected boolean commitSucceeded = false;

  // Apps user information
  private AppsUserRoles appsUserRoles; // Apps specific user information
  /**
   * Every principal this module adds to the subject is also recorded here, so logout removes
   * exactly these and leaves principals from other modules alone.
   */
  protected Vector principalsInSubject = new Vector();

  /**
   * Initialize the appslogin module.
   * <p>
   * The callback handler has to support
   * <p> 1. NameCallback, for acquiring the Username
   * <p> 2. PasswordCallback for acquiring the password
   */

  public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
    // 	initialize any configured options

    if (subject == null) {
         // Both are required here because login and commit use them without further null checks.
         throw new IllegalArgumentException("Error: subject is null ");
    }
    if (callbackHandler == null) {
          throw new IllegalArgumentException("Error: CallbackHandler is null ");
    }
    this.subject = subject;
    this.callbackHandler = callbackHandler;
    this.sharedState = sharedState;
    this.options = options;
    // Options are read only after the fields are set. If no connectionMode is configured, init
    // falls back to DATASOURCE.
    init();
  }


  /**
  * <p> This method uses a CallbackHandler to gather authentication information
  * from the user (such as username and password).
  * This method performs the actual authentication.
  *
  * <p> This CallbackHandler collects the required authentication information from the
  *user through the NameCallback and PasswordCallback, as required.
  *
  * <p> @exception LoginException if:
  * <p> 1. the CallbackHandler is not available
  * <p> 2. an incorrect username/password is provided.
  * <p> 3. UnSupportedCallbackException is thrown, regarding any unhandled callback
  */

  public boolean login() throws LoginException {
    if (debug) {
         System_out.println(getClass().getName() + "::login() method--BEGIN-----");
    }
    if (callbackHandler == null) {
         throw new LoginException("Error: no CallbackHandler available to garner authentication information from the user");
    }
    // Index 0 must stay the name callback and index 1 the password callback, because the casts
    // below rely on this order.
    Callback[] callbacks = new Callback[2];
    callbacks[0] = new NameCallback("user name: ");
    callbacks[1] = new PasswordCallback("password: ", false);

    String username = null;
    char tmpPassword[] = null;
    char password[] = null;
    boolean auth = false;
    Connection conn = null;
    try {

    // prompt the user for a username and password
    callbackHandler.handle(callbacks);
    username = ((NameCallback)callbacks[0]).getName();
    tmpPassword = ((PasswordCallback)callbacks[1]).getPassword();
    // A handler may leave the password unset. That is treated as an empty password so the copy
    // below still works.
    if (tmpPassword == null) {
         tmpPassword = new char[0];
    }
    // The value validated is this copy, and the callback's stored password is cleared right after.
    password = new char[tmpPassword.length];
    System.arraycopy(tmpPassword, 0, password, 0, tmpPassword.length);
    ((PasswordCallback)callbacks[1]).clearPassword();

    if (debug) {
      System_out.println(
          "Collected userName="
              + username
              + " & password length="
              + ((tmpPassword == null) ? 0 : tmpPassword.length));
    }

    auth = false;
    AppsConnection appsConnection = getAppsConnection();
    try{
        conn = appsConnection.getConnection();
      }
    catch (Exception e){
        if (debug) {
            System.out.println("Exception encountered while getting a connection");
        }
         // Returning false here makes the login context ignore this module for this attempt
         // instead of failing it. Any other connection error fails the login and keeps only the
         // message.
         if(e instanceof NoInitialContextException) {
              if (debug) {
                 System.out.println("JNDI context is not ready yet--Ignoring this LoginModule for the current invocation");
             }
             return false;
         }
        throw new LoginException(e.getMessage());
    }
    // When the credentials are valid, validateLogin also fills in the roles of this object.
    appsUserRoles = new AppsUserRoles(username, String.valueOf(password));
    // A null connection is a hard failure, unlike a missing JNDI context.
    if (conn != null) {
        auth = validateLogin(conn, appsUserRoles);
    }
    else {
      if (debug) {
         System.out.println("No Connection is available. Can't proceed to verify the security credential");
      }
      throw new LoginException("No Connection is available. Can't proceed to verify the security credential");
    }

    // With succeeded false, commit returns false and adds nothing to the subject.
    if (!auth) {
        succeeded = false;
        appsUserRoles.setuserRoles(null);
        appsUserRoles = null;
         if (debug) {
                  System.out.println("Incorrect UserName Or Password; Authentication has failed");
            }
        throw new FailedLoginException("Incorrect UserName Or Password");
      }
    succeeded = true;
    return true;

    } catch (java.io.IOException ioe) {
          throw new LoginException(ioe.toString());
    } catch (UnsupportedCallbackException uce) {
          throw new LoginException("UnSupported Callback: " + uce.getCallback().toString());
    } catch (java.sql.SQLException sqe){
        throw new LoginException(sqe.getMessage());
    } finally {
          // The connection is closed on every path, including the early return, so commit must
          // work only from the data kept in appsUserRoles. A close error is only printed.
          try{
               if (conn != null) { conn.close(); }
          } catch (Exception ex) {
               ex.printStackTrace();
          }
     }
  }

  public boolean commit() throws LoginException {
    if (succeeded == false) {
        return false;
    }

    // Principals are added only here, after the login phase has passed. The user principal comes
    // first, then one principal per role.
    addUserForSubject(appsUserRoles.getUsername());
    addGroupsForSubject(appsUserRoles.getUserRoles());
    commitSucceeded =  true;
    return true;
  }

  public boolean abort() throws LoginException {

    // There are three cases. If this module failed, there is nothing to undo. If it passed but
    // commit never ran, the user data is dropped. If it committed and another module failed, its
    // principals are removed through logout.
    if (succeeded == false) {
      return false;
    } else if ((succeeded == true) && (commitSucceeded == false)) {
      // login succeeded but overall authentication failed
      succeeded = false;
      // a SAML login keeps no AppsUserRoles
      if (appsUserRoles != null) appsUserRoles.setuserRoles(null);
      appsUserRoles = null;
    } else {
      // overall authentication succeeded and commit succeeded, but someone else's commit failed
        logout();
    }
    return true;
  }

  public boolean logout() throws LoginException {
    // Only the principals this module added are removed.
    subject.getPrincipals().removeAll(principalsInSubject);
    succeeded = false;
    commitSucceeded = false;
    if (appsUserRoles != null) appsUserRoles.setuserRoles(null);
    appsUserRoles = null;
    return true;
  }

  // ---------------------------------------------------------------
  // helper methods
  // ---------------------------------------------------------------

  protected AppsConnection getAppsConnection()
    throws SQLException
   {
    // Modes are matched case-insensitively: DATASOURCE gives 1, CUSTOM gives 2 and AOL gives 3.
    // Any other value stays -1. Only DATASOURCE gets a default reference, and the default is
    // stored in the field.
    int connectMode = -1;
    if(connectionMode.equalsIgnoreCase("DATASOURCE")) {
      if(connectionRef == null) {
        connectionRef = "APPS_DATASOURCE";
      }
      connectMode = 1;
    } else
    if(connectionMode.equalsIgnoreCase("CUSTOM")) {
      connectMode = 2;
    } else
    if(connectionMode.equalsIgnoreCase("AOL")) {
      connectMode = 3;
    }
    return (new AppsConnectionFactory(connectMode, connectionRef)).getAppsConnection();
   }

  /**
   * Initialize this <code> LoginModule </code>.
   *
   */
  protected void init() {
      try {
        // Keys are matched case-insensitively. A null option value throws NullPointerException,
        // which stops reading the remaining options but keeps those already read.
        Iterator keyIter = options.keySet().iterator();
        String key = null;
        while(keyIter.hasNext()) {
              key = keyIter.next().toString();
              if(key.equalsIgnoreCase("connectionMode")) {
                  connectionMode = options.get(key).toString();
              } else
              if(key.equalsIgnoreCase("connectionReference")) {
                  connectionRef = options.get(key).toString();
              } else
              if(key.equalsIgnoreCase("log")) {
                  log = options.get(key).toString();
                  // Any value other than "true", in any case, leaves debug off.
                  debug = "true".equalsIgnoreCase(log);
              }
          }
        } catch(NullPointerException e) {}
        if(connectionMode == null) {
          connectionMode = "DATASOURCE";
        }
  }

  /**
   * Subclasses may override this to validate differently. The default also stores the user's roles
   * in appsUserRoles.
   */
  protected boolean validateLogin(Connection conn, AppsUserRoles appsUserRoles)
    throws SQLException {
      return AppsLoginModuleHelper.loginWithAuthorization(conn, appsUserRoles);
  }

  /**
   * Add the user to the subject.
   * This is a protected method, so that subclasses can use this method to add the username
   * to the <code> Subject </code>, when the username is handled separately.
   *
   */
  protected void addUserForSubject(String userName) {
      AppsPrincipal principal = new AppsPrincipal(userName);
      subject.getPrincipals().add(principal);
      principalsInSubject.add(principal);
  }

  /**
   * Add the authenticated Groups to the subject.
   *
   */
  protected void addGroupsForSubject(String[] userRoles) {
    // No roles means the subject gets only the user principal.
    if (userRoles == null || userRoles.length == 0) {
         return;
    }
    AppsPrincipal principal = null;
    for (int i = 0; i < userRoles.length; i++) {
         // roles are added as principals, not as groups
         principal = new AppsPrincipal(userRoles[i]);
         subject.getPrincipals().add(principal);
         principalsInSubject.add(principal);
    }
  }
}
