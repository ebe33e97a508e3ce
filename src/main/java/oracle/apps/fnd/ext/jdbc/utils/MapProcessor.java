package oracle.apps.fnd.ext.jdbc.utils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The first row as a map by column label, or null where there is no row.
 */
public class MapProcessor implements ResultSetProcessor<Map<String, Object>>
{
  public Map<String, Object> process(ResultSet rs) throws SQLException
  {
    return rs.next() ? toMap(rs) : null;
  }

  static Map<String, Object> toMap(ResultSet rs) throws SQLException
  {
    ResultSetMetaData meta = rs.getMetaData();
    Map<String, Object> row = new HashMap<String, Object>();
    for (int i = 1; i <= meta.getColumnCount(); i++)
      row.put(meta.getColumnLabel(i), rs.getObject(i));
    return row;
  }
}
