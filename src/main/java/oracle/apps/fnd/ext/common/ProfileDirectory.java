package oracle.apps.fnd.ext.common;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.fnd.util.JDBC;

/**
 * Profile option values, as fnd_profile.value_specific resolves them for the levels given.
 */
public class ProfileDirectory
{
  private static final String VALUE_SPECIFIC_SQL =
    "begin :1 := fnd_profile.value_specific(:2, :3, :4, :5, :6, :7); end;";

  public String getSpecificProfile(String name, Integer userId, Integer respId, Integer applId,
                                   Connection connection) throws SQLException
  {
    return getSpecificProfile(name, userId, respId, applId, null, null, connection);
  }

  /**
   * @return the value at the most specific level given that has one, else the site value, else
   *         null
   */
  public String getSpecificProfile(String name, Integer userId, Integer respId, Integer applId,
                                   Integer orgId, Integer serverId, Connection connection)
    throws SQLException
  {
    CallableStatement stmt = connection.prepareCall(VALUE_SPECIFIC_SQL);
    try
    {
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.setString(2, name);
      Integer[] levels = { userId, respId, applId, orgId, serverId };
      for (int i = 0; i < levels.length; i++)
        stmt.setObject(i + 3, levels[i], Types.INTEGER);
      stmt.execute();
      return stmt.getString(1);
    }
    finally
    {
      JDBC.close(stmt);
    }
  }
}
