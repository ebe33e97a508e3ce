package oracle.apps.fnd.ext.jdbc.connection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Opens a connection to the Apps database.
 */
public interface AppsConnection
{
  /**
   * @throws NamingException where the data source can't be looked up, a
   *         NoInitialContextException where there is no JNDI context at all
   */
  Connection getConnection() throws SQLException, NamingException;
}
