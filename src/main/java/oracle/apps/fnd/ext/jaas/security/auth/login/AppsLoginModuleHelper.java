/*
 * Runs PL/SQL blocks and one query over a JDBC connection that the caller supplies and keeps open.
 * They check an Apps user name and password, gather the user's UMX role names, and map an incoming
 * name to an fnd_user user name. The login paths write their results back into the AppsUserRoles
 * passed in and return true or false from the one-character validate_login answer. The name
 * mapping picks one of two lookup blocks, and both blocks share the same bind layout so one runner
 * serves either. Each statement is closed in a finally block even when execution throws.
 */
package oracle.apps.fnd.ext.jaas.security.auth.login;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.util.JDBC;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

/**
 * Database helpers for the Apps login modules: credential validation,
 * role lookup and mapping of user names to Apps users.
 */
class AppsLoginModuleHelper {

 public static final String         RCS_ID = "$Header: AppsLoginModuleHelper.java 120.6 2012/05/23 06:49:18 devuser ship $";
 public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID, "oracle.apps.fnd.ext.jaas.security.auth.login");


/**
 * Validates :1 and :2 with fnd_web_sec.validate_login and returns the answer in :3; on 'N' the
 * block returns before :4 is assigned, otherwise :4 gets the user_name of the fnd_user row with
 * user_id 6.
 */
private static final String JAAS_SQL_AUTH_ONLY =
    "declare "+
    "   ret_val varchar2(1);" +
    "    gUsername varchar2(100); " +
    "begin " +
    "    ret_val := fnd_web_sec.validate_login(:1,:2); "+
    "    :3 := ret_val; "+
    "  if ( ret_val = 'N' ) then "+
    "return; "+
    "end if; "+
    "    select user_name into gUsername "+
    "    from fnd_user where user_id = 6; "+
    "   :4 := gUsername;"+
    "end;";

/**
 * Performs the same validation, then bulk collects the role names for the user bound to :4 into a
 * PL/SQL index table returned in :5, which stays unset when the answer is 'N'.
 */
private static final String JAAS_SQL_AUTH_ROLE_ADDITION =
    "declare "+
    "TYPE RoleTab IS TABLE OF WF_USER_ROLES.ROLE_NAME%TYPE INDEX BY BINARY_INTEGER; "+
    "roles RoleTab; "+  // roles Roletab should be defined
    "   ret_val varchar2(1); " +
    "begin " +
    "    ret_val := fnd_web_sec.validate_login(:1,:2); "+
    "    :3 := ret_val; "+
    "  if ( ret_val = 'N' ) then "+
    "return; "+
    "end if; "+
    "select WUR.ROLE_NAME "+
    " bulk collect into roles "+
    " from fnd_user u ,"+
    "           wf_user_role_assignments_v wura ,"+
    "      wf_user_roles wur "+
    "       where wura.user_name = u.user_name "+
    "         and wur.role_orig_system = 'UMX' "+
    "         and wur.partition_id = 13 "+
    "         and wura.role_name = wur.role_name "+
    "         and wura.user_name = wur.user_name "+
    "         and wura.user_name = :4   ;"+
    "    :5 := roles; "+
    "end;";

/**
 * Role lookup alone, with no password check, keyed by the user name in :1.
 */
private static final String SQL_USER_ROLES =
" select WUR.ROLE_NAME "+
" from fnd_user u , "+
" wf_user_role_assignments_v wura ,"+
" wf_user_roles wur "+
" where wura.user_name = u.user_name "+
" and wur.role_orig_system = 'UMX' "+
" and wur.partition_id = 13 "+
" and wura.role_name = wur.role_name "+
" and wura.user_name = wur.user_name "+
" and u.user_name = :1 ";

  /**
   * Only static methods exist, so instances are never needed.
   */
  private AppsLoginModuleHelper() {}

  /**
   * The user name is bound twice, as :1 for validation and :4 for the role lookup, so password
   * check and roles take one round trip.
   */
  static boolean loginWithAuthorization(Connection conn,
                                        AppsUserRoles userRoles)
    throws SQLException
  {
    String username = userRoles.getUsername();
    String password = userRoles.getPassword();

    OracleCallableStatement ocstmt = null;
    String auth = null;
    String[] roles = null;

    try {
    ocstmt = (OracleCallableStatement) conn.prepareCall(JAAS_SQL_AUTH_ROLE_ADDITION);

    ocstmt.setString(1, username);
    ocstmt.setString(2, password);
    ocstmt.setString(4, username);
    // A length of 1 matches the varchar2(1) answer.
    ocstmt.registerOutParameter(3, OracleTypes.VARCHAR,1);
    // Accepts at most 1000 role names, each up to 320 characters.
    ocstmt.registerIndexTableOutParameter(5,1000,OracleTypes.VARCHAR,320);

    ocstmt.execute();
    auth = ocstmt.getString(3);
    roles = (String[])ocstmt.getPlsqlIndexTable(5);
    } finally {
      JDBC.close(ocstmt);
    }

    // Only "n" or "N" fails; any other answer counts as success.
    if (auth.equalsIgnoreCase("n"))
    return false;
    else
    {
      // A null table leaves any roles already in userRoles as they were.
      if(roles != null)
      {
        userRoles.setuserRoles(roles);
      }

      return true;
    }
  }

  /**
   * Gives a validated user the single role "GLOBAL", but with guestAllowed false and a name equal,
   * ignoring case, to the user_id 6 name it still returns true without setting roles; for example
   * "guest" against "GUEST" gets no role.
   */
  static boolean loginWithoutAuthorization(Connection conn,
                                           AppsUserRoles userRoles,
                                           boolean guestAllowed)
    throws SQLException {
    String username = userRoles.getUsername();
    String password = userRoles.getPassword();

    OracleCallableStatement ocstmt = null;
    String auth = null;
    String gUsername = null;

    try {
    ocstmt =
(OracleCallableStatement) conn.prepareCall(   JAAS_SQL_AUTH_ONLY);

   ocstmt.setString(1, username);
    ocstmt.setString(2, password);
   ocstmt.setString(3, null);
    ocstmt.setString(4, null);
    // Scale 0 and lengths 1 and 100 match ret_val and gUsername as declared in the block.
    ocstmt.registerOutParameter(3, OracleTypes.VARCHAR, 0, 1);
    ocstmt.registerOutParameter(4, OracleTypes.VARCHAR, 0, 100);

   ocstmt.execute();
    auth = ocstmt.getString(3);
    // name of the guest user (user_id 6)
    gUsername = ocstmt.getString(4);
    } finally {
      JDBC.close(ocstmt);
    }
    if (auth.equalsIgnoreCase("n"))
      return false;
    else if (guestAllowed || !username.equalsIgnoreCase(gUsername)){
      userRoles.setuserRoles(new String[]{"GLOBAL"});
    }
   return true;
  }

/**
 * A name starting with "dn:" in any case, or with '=' after its first character, is resolved
 * through OID. For example, "cn=jdoe,dc=example" goes to OID and "jdoe" goes to fnd_user. Null or
 * empty input returns an empty string.
 */
static String searchOIDEBS(Connection conn, String userName)
    throws SQLException {
   if(conn == null){
      throw new IllegalArgumentException("connection is null");
   }
   if(userName == null || userName.isEmpty()){
      return "";
   }
   String appsUserName = "";
   boolean searchInOID = false;
   // indexOf must be above 0, so "=abc" with '=' at index 0 still goes to fnd_user.
   if(userName != null && (userName.toLowerCase().startsWith("dn:") || userName.indexOf("=") >0)){
      searchInOID = true;
   }
   if(searchInOID){
      appsUserName = searchInOID(conn, userName);
   }else{
      appsUserName = searchInEBS(conn, userName);
   }
   return appsUserName;
  }

private static String searchInOID(Connection conn, String userName)
    throws SQLException {
   if(conn == null){
      throw new IllegalArgumentException("connection is null");
   }
   if(userName == null || userName.isEmpty()){
      return "";
   }
   // The connection and name checks repeat those of searchOIDEBS, so the method also holds up when
   // called directly.
   return searchUser(conn, userName, VERIFY_IN_OID);
  }

private static String searchInEBS(Connection conn, String userName)
    throws SQLException {
   if(conn == null){
      throw new IllegalArgumentException("connection is null");
   }
   if(userName == null || userName.isEmpty()){
      return "";
   }
   return searchUser(conn, userName, VERIFY_IN_EBS);
  }

/**
 * Both lookup blocks read the name from :1 and write the mapped user_name to :2, up to 100
 * characters; because PL/SQL treats '' as NULL, a miss can come back as null rather than empty.
 */
private static String searchUser(Connection conn, String userName, String mapQuery)
    throws SQLException {
      OracleCallableStatement ocstmt = null;
      String appsUserName = null;
      try{
         ocstmt = (OracleCallableStatement)conn.prepareCall(mapQuery);
         ocstmt.setString(1, userName);
         ocstmt.registerOutParameter(2, OracleTypes.VARCHAR, 100);
         ocstmt.execute();
         appsUserName = ocstmt.getString(2);
      } finally {
          JDBC.close(ocstmt);
      }
      return appsUserName;
  }

  /**
   * On SQLException the trace is printed and the rows read so far are returned, so the result is
   * never null; no rows gives a length-0 array.
   */
  public static String[] getUserRoles(Connection conn, String userName) {
     List<String> roles = new ArrayList<String>();
     PreparedStatement stmt = null;
     ResultSet rs = null;
     try {
        stmt = conn.prepareStatement(SQL_USER_ROLES);
        stmt.setString(1, userName);
        rs = stmt.executeQuery();
        String role = null;
        while(rs.next()) {
           role = (String)rs.getObject(1);
           roles.add(role);
        }
     } catch (SQLException e) {
        e.printStackTrace();
     } finally {
       if (stmt != null) {
         try {
           stmt.close();
         } catch (SQLException closeException) { }
       }
     }
     return roles.toArray(new String[roles.size()]);
   }

/**
 * Opens a session through fnd_ldap_util, converts the DN in :1 to a GUID and unbinds, then takes
 * the first active fnd_user with that user_guid, excluding rows whose start_date equals
 * to_date('1','j'); any error unbinds and is raised again as a SQLException.
 */
private static final String VERIFY_IN_OID =
  " DECLARE "+
  "  \tl_ldap dbms_ldap.session; "+
  " \tdummy pls_integer; "+
  " \tuserName varchar2(3000); "+
  " \tluser_guid varchar2(100);  "+
  " \tluser_name FND_USER.USER_NAME%TYPE;  "+
  " \tcnt pls_integer;  "+
  " \tcursor c1 is "+
  "       select  user_name from fnd_user where user_guid = luser_guid "+
  "       and  to_char(start_date) <> to_char(to_date('1', 'j')) "+
  "       and  start_date<=sysdate and nvl(end_date,sysdate+1)>sysdate;"+
  "  BEGIN "+
  "  \tuserName := :1; "+
  " \tl_ldap := fnd_ldap_util.c_get_oid_session(dummy); "+
  " \tluser_guid:=fnd_ldap_util.get_guid_for_dn(userName); "+
  " \tfnd_ldap_util.C_unbind(l_ldap,dummy); "+
  " \topen c1; "+
  " \tfetch c1 into luser_name; "+
  " \tIf c1%NOTFOUND then "+
  " \t luser_name := ''; "+
  " \tEnd If; "+
  " \tclose c1; "+
  " \t:2 := luser_name;\t"+
  "   EXCEPTION "+
  " WHEN OTHERS THEN "+
  "    fnd_ldap_util.c_unbind(l_ldap,dummy); "+
  "    raise; "+
  "  END; ";

/**
 * Uppercases :1 and matches user_name exactly, so "jdoe" finds JDOE; only end_date is checked, not
 * start_date.
 */
private static final String VERIFY_IN_EBS =
  " DECLARE "+
  "\tuserName varchar2(3000);"+
  "\tluser_name FND_USER.USER_NAME%TYPE; "+
  "\tcursor c2 is"+
  "\tselect user_name from fnd_user where user_name=upper(userName) and nvl(end_date,sysdate+1)>Sysdate ; "+
  " BEGIN "+
  " userName := :1;" +
  " open c2;" +
  " fetch c2 into luser_name;" +
  " If c2%NOTFOUND then " +
  " luser_name := '';" +
  " End If;" +
  " close c2;" +
  " :2 := luser_name; "+
  " END;";

}
