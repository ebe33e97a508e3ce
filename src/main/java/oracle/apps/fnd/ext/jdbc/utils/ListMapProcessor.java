/*
 * Reads every remaining row into a list of maps built by MapProcessor.toMap, keyed by column
 * label. An empty result gives an empty list, never null.
 */
package oracle.apps.fnd.ext.jdbc.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every row as a map by column label.
 */
public class ListMapProcessor implements ResultSetProcessor<List<Map<String, Object>>>
{
  public List<Map<String, Object>> process(ResultSet rs) throws SQLException
  {
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    while (rs.next())
      rows.add(MapProcessor.toMap(rs));
    return rows;
  }
}
