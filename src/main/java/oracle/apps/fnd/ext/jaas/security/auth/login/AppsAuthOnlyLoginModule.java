package oracle.apps.fnd.ext.jaas.security.auth.login;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * An AppsLoginModule that checks the password only: a valid user gets the role GLOBAL, the guest
 * user (user_id 6) only where the option guestAllowed is true.
 */
public class AppsAuthOnlyLoginModule extends AppsLoginModule
{
  private boolean guestAllowed = false;

  protected void init()
  {
    super.init();
    Object allowed = options.get("guestAllowed");
    guestAllowed = (allowed != null) && Boolean.parseBoolean(allowed.toString());
  }

  protected boolean validateLogin(Connection conn, AppsUserRoles appsUserRoles)
    throws SQLException
  {
    return AppsLoginModuleHelper.loginWithoutAuthorization(conn, appsUserRoles, guestAllowed);
  }
}
