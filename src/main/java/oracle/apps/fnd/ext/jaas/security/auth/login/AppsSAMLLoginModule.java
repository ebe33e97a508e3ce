/*
 * Authenticates by name alone, with no password, and reuses the parent module's initialize, abort,
 * logout and connection setup. login reads one NameCallback name, maps it to an fnd_user name
 * through AppsLoginModuleHelper.searchOIDEBS, and keeps the result for commit. commit adds that
 * user as a principal and, only for names not in DN form, opens a second connection to load role
 * names and add each one as a principal. Every principal added is also recorded in
 * principalsInSubject so the inherited logout can remove it.
 */
package oracle.apps.fnd.ext.jaas.security.auth.login;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.AppsPrincipal;
import oracle.apps.fnd.ext.jdbc.connection.AppsConnection;

 public class AppsSAMLLoginModule extends AppsLoginModule {
  public static final String RCS_ID = "$Header: AppsSAMLLoginModule.java 120.0 2012/05/21 12:20:46 devuser noship $";
  public static final boolean RCS_ID_RECORDED =
    VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.jaas.security.auth.login" );

  static PrintStream System_out= System.out;

  /**
   * Set during login by mapSAMLSubject and read in commit; it holds the mapped fnd_user name, not
   * the name from the callback.
   */
  private String _appsUserName = null;
  /**
   * Uses the same DN test as searchOIDEBS; a DN-form user gets no role principals in commit.
   */
  private boolean oidUser = false;

  /**
  * <p> This method uses a CallbackHandler to gather the SAML subject name
  * and maps it to an Apps user.
  *
  * <p> This CallbackHandler collects the name through the NameCallback.
  *
  * <p> @exception LoginException if:
  * <p> 1. the CallbackHandler is not available
  * <p> 2. the name cannot be mapped to an Apps user.
  * <p> 3. UnSupportedCallbackException is thrown, regarding any unhandled callback
  */

  @Override
  public boolean login() throws LoginException {

    if (debug) {
        System_out.println(getClass().getName() + "::login() method--BEGIN-----");
    }
    if (callbackHandler == null) {
         throw new LoginException("Error: no CallbackHandler available to garner authentication information from the user");
    }
    Callback[] callbacks = new Callback[1];
    callbacks[0] = new NameCallback("user name: ");
    String username = null;
    try {
        // prompt for the user name
         callbackHandler.handle(callbacks);
         username = ((NameCallback)callbacks[0]).getName();
        // a DN-like name is looked up in OID, any other name in Apps
        oidUser = username != null && (username.toLowerCase().startsWith("dn:") || username.indexOf("=")>0);
        // A null name maps to "", so this is false and FailedLoginException follows; login never
        // returns false.
        succeeded = mapSAMLSubject(username, "cn");

         if (debug) {
              System_out.println("SAML  this.succeeded= " + succeeded + " for user=" + username);
         }
          if(!succeeded) {
          throw new FailedLoginException("Incorrect SAML token=" + username);
          }
            return true;
              } catch (java.io.IOException ioe) {
          throw new LoginException(ioe.toString());
               } catch (UnsupportedCallbackException uce) {
          throw new LoginException("UnSupported Callback: " + uce.getCallback().toString());
     }
  }

  @Override
  public boolean commit()throws LoginException{
    if(succeeded == false){
        return false;
    }
    addUserForSubject(_appsUserName);
    // Errors while fetching roles are printed and swallowed, so commit still succeeds with only
    // the user principal.
    if(!oidUser){
      // fetch the user's roles from the Apps database
      AppsConnection appsConnection = null;
      Connection conn = null;
      try{
        appsConnection = getAppsConnection();
        conn = appsConnection.getConnection();
        String [] roles = AppsLoginModuleHelper.getUserRoles(conn, _appsUserName);
        if(debug){
            System_out.println("roles for user=" + _appsUserName + " are " + Arrays.toString(roles));
        }
        addGroupsForSubject(roles);
      }catch(Exception e){
          e.printStackTrace();
      }finally{
          if(conn != null){
             try{ conn.close(); } catch(Exception e){}
         conn = null;
          }
      }
    }
    commitSucceeded =  true;
    return true;
  }

  /**
   * A SQLException keeps its message in the FailedLoginException, while any other failure, such as
   * a null connection, gets a generic message; the connection is closed in either case.
   */
  private boolean mapSAMLSubject(String name, String mappingAttr)throws LoginException{
    boolean success = false;
    Connection conn = null;
    try{
        conn = getAppsConnection().getConnection();
        _appsUserName = AppsLoginModuleHelper.searchOIDEBS(conn, name);
      // Both null and empty count as no match, since the lookup can yield either.
      if(_appsUserName != null && !_appsUserName.isEmpty()){
        success = true;
      }
    }catch(SQLException e){
        throw new FailedLoginException(e.getMessage());
    }catch(Exception e){
        String err = "Authentication failed for SAML token with subject " + name;
        throw new FailedLoginException(err);
    }finally{
      if(conn != null){
        try{ conn.close(); } catch(SQLException e){}
        conn = null;
      }
    }
    if(debug) {
        System_out.println("AppsSAMLLoginModule.mapSAMLSubject() ::returning --> " + success);
    }
    return success;
        
  }

  @Override
  protected void addUserForSubject(String userName) {
      AppsPrincipal principal = new AppsPrincipal(userName);
      subject.getPrincipals().add(principal);
      principalsInSubject.add(principal);
  }

  /**
   * Same as the parent's version apart from the debug print of the full role list.
   */
  @Override
  protected void addGroupsForSubject(String[] userRoles) {
    if (userRoles == null || userRoles.length == 0) {
         return;
    }
    AppsPrincipal principal = null;
    if (debug) {
         System_out.println("Adding to subject --roles --" + Arrays.toString(userRoles));
         }

    for (int i = 0; i < userRoles.length; i++) {
         // roles are added as principals, not as groups
         principal = new AppsPrincipal(userRoles[i]);
         subject.getPrincipals().add(principal);
         principalsInSubject.add(principal);
    }
  }
}
