/*
 * Immutable pair of a user name and its password, both kept as given and returned unchanged by the
 * getters.
 */
package oracle.apps.fnd.security;

/**
 * A user name and its password.
 */
public class UserPwd
{
  private final String username;
  private final String password;

  public UserPwd(String username, String password)
  {
    this.username = username;
    this.password = password;
  }

  public String getUsername() { return username; }

  public String getPassword() { return password; }
}
