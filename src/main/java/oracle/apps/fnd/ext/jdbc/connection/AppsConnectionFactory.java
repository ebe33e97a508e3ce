package oracle.apps.fnd.ext.jdbc.connection;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Gives the AppsConnection of a connection mode: 1 DATASOURCE, a JNDI name; 2 CUSTOM, a JDBC
 * URL; 3 AOL, a DBC file (where the reference is blank, the one the system property dbcFile
 * names).
 */
public class AppsConnectionFactory
{
  private final int mode;
  private final String reference;

  public AppsConnectionFactory(int mode, String reference)
  {
    this.mode = mode;
    this.reference = reference;
  }

  public AppsConnection getAppsConnection() throws SQLException
  {
    switch (mode)
    {
      case 1:
        return () -> ((DataSource) new InitialContext().lookup(reference)).getConnection();
      case 2:
        return () -> DriverManager.getConnection(reference);
      case 3:
        return () -> DriverManager.getConnection(readDbcFile().getProperty("APPS_JDBC_URL"));
      default:
        throw new SQLException("Unknown connection mode " + mode);
    }
  }

  private Properties readDbcFile() throws SQLException
  {
    String file = (reference == null || reference.trim().isEmpty())
        ? System.getProperty("dbcFile") : reference.trim();
    if (file == null)
      throw new SQLException("No DBC file given");
    Properties dbc = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      dbc.load(in);
    }
    catch (IOException e)
    {
      throw new SQLException("Can't read DBC file " + file, e);
    }
    return dbc;
  }
}
