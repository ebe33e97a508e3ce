package oracle.apps.fnd.ext.jdbc.utils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.apps.fnd.util.JDBC;

/**
 * Runs a statement on a connection the caller owns, and closes what it opened.
 */
public class QueryRunner
{
  /**
   * @param params bound in order to the statement's parameters
   */
  public <T> T query(ResultSetProcessor<T> processor, Connection connection, String sql,
                     Object... params) throws SQLException
  {
    PreparedStatement stmt = connection.prepareStatement(sql);
    ResultSet rs = null;
    try
    {
      for (int i = 0; i < params.length; i++)
        stmt.setObject(i + 1, params[i]);
      rs = stmt.executeQuery();
      return processor.process(rs);
    }
    finally
    {
      JDBC.close(stmt, rs);
    }
  }

  /**
   * Runs a block whose out parameter :1 is of the given java.sql.Types type.
   *
   * @return the value of :1
   */
  public Object executeCallable(Connection connection, String sql, int outType)
    throws SQLException
  {
    CallableStatement stmt = connection.prepareCall(sql);
    try
    {
      stmt.registerOutParameter(1, outType);
      stmt.execute();
      return stmt.getObject(1);
    }
    finally
    {
      JDBC.close(stmt);
    }
  }
}
