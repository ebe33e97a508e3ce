package oracle.apps.fnd.ext.jdbc.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the rows of a query into the value that QueryRunner.query returns.
 */
public interface ResultSetProcessor<T>
{
  T process(ResultSet rs) throws SQLException;
}
