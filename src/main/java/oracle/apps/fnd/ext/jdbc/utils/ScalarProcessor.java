package oracle.apps.fnd.ext.jdbc.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The first column of the first row, or null where there is no row.
 */
public class ScalarProcessor implements ResultSetProcessor<Object>
{
  public Object process(ResultSet rs) throws SQLException
  {
    return rs.next() ? rs.getObject(1) : null;
  }
}
