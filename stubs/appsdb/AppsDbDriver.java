/*
 * Stand-in for the Oracle database with the Apps (FND) schema. H2 holds the tables and runs the
 * plain SQL; PlsqlCall carries out the PL/SQL blocks. URL: "jdbc:appsdb:" and the rest of an H2 URL,
 * e.g. jdbc:appsdb:mem:apps;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:appsdb/seed.sql'
 */
package appsdb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;

public class AppsDbDriver implements Driver {
    public static final String PREFIX = "jdbc:appsdb:";

    static {
        try {
            DriverManager.registerDriver(new AppsDbDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A DataSource on the stand-in's URL, to bind in JNDI. */
    public static DataSource dataSource(String url) {
        return (DataSource) Proxy.newProxyInstance(AppsDbDriver.class.getClassLoader(), new Class[] { DataSource.class },
            (proxy, method, args) -> method.getName().equals("getConnection") ? DriverManager.getConnection(url) : null);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        Connection h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=Oracle", info);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Connection.class },
            new AppsConnection(h2));
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * An H2 connection that takes Oracle's :N binds and the one PL/SQL function of plain SQL here,
     * hands out PlsqlCall statements, and keeps the session's NLS language.
     */
    static class AppsConnection implements InvocationHandler {
        final Connection h2;
        /** set by FND_AOLJ_UTIL.SET_NLS_CONTEXT; null for the base language */
        String langCode;

        AppsConnection(Connection h2) {
            this.h2 = h2;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("prepareCall"))
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { OracleCallableStatement.class },
                    new PlsqlCall(this, (String) args[0]));
            if (method.getName().equals("prepareStatement"))
                args[0] = ((String) args[0]).replaceAll(":\\d+", "?")
                    .replaceAll("(?i)fnd_web_config\\.database_id", "(select database_id from fnd_databases)");
            try {
                return method.invoke(h2, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
