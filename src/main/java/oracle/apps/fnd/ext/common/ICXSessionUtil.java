package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.apps.fnd.ext.jdbc.utils.QueryRunner;
import oracle.apps.fnd.ext.jdbc.utils.ScalarProcessor;

/**
 * Lookups for Apps sessions.
 */
public class ICXSessionUtil
{
  private static final String USER_ID_SQL = "select user_id from fnd_user where user_name = ?";

  private ICXSessionUtil() {}

  /**
   * @return the fnd_user user_id of the name, or -1 where there is none
   */
  public static int getUserIdFromName(Connection connection, String userName) throws SQLException
  {
    Object id = new QueryRunner().query(new ScalarProcessor(), connection, USER_ID_SQL, userName);
    return (id == null) ? -1 : ((Number) id).intValue();
  }
}
