/*
 * Exercises the JDBC helper class against a seeded in-memory database. It covers closing
 * statements, result sets and connections; binding a long parsed from a string, with a fallback;
 * and reading int and boolean OUT parameters from PL/SQL calls.
 */
package oracle.apps.fnd.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.jupiter.api.Test;

/** The JDBC helpers. */
class JDBCTest {
    static final String URL = "jdbc:appsdb:mem:jdbc;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:appsdb/seed.sql'";

    @Test
    void closeAndIsClosed() throws Exception {
        Connection c = DriverManager.getConnection(URL);
        PreparedStatement stmt = c.prepareStatement("select 1 from dual");
        ResultSet rs = stmt.executeQuery();
        // One call closes the statement and result set together.
        JDBC.close(stmt, rs);
        assertTrue(rs.isClosed() && stmt.isClosed());
        assertFalse(JDBC.isClosed(c));
        // Closing the same connection twice, or a null connection, is expected not to throw, and
        // isClosed treats null as closed.
        JDBC.close(c);
        JDBC.close(c);
        JDBC.close((Connection) null);
        assertTrue(JDBC.isClosed(c));
        assertTrue(JDBC.isClosed(null));
    }

    @Test
    void setLongBindsTheNumberOrTheDefault() throws Exception {
        try (Connection c = DriverManager.getConnection(URL)) {
            PreparedStatement stmt = c.prepareStatement("select :1 from dual");
            // setLong returns the number it bound. "42" parses to 42, while " 42", with its
            // leading space, falls back to the default -1. A null with an explicit default binds
            // 7, the last bind, which the query reads back.
            assertEquals(42, JDBC.setLong(stmt, 1, "42"));
            assertEquals(-1, JDBC.setLong(stmt, 1, " 42"));
            assertEquals(7, JDBC.setLong(stmt, 1, null, 7));
            ResultSet rs = stmt.executeQuery();
            rs.next();
            assertEquals(7, rs.getLong(1));
        }
    }

    @Test
    void getIntAndGetBooleanReadOutParameters() throws Exception {
        try (Connection c = DriverManager.getConnection(URL)) {
            CallableStatement stmt = c.prepareCall("BEGIN FND_MESSAGE.GET_MESSAGE_INTERNAL(:1,:2,:3,:4,:5,:6,:7,:8,:9,:10); END;");
            stmt.setString(1, "FND");
            stmt.setString(2, "FND_MONDAY");
            stmt.setString(3, "US");
            stmt.execute();
            // Parameter 6 is expected to hold 1003. Parameter 8 is expected to be null, so getInt
            // gives -1, or 5 when 5 is passed as the default. getBoolean on parameter 5 is
            // expected to be false.
            assertEquals(1003, JDBC.getInt(stmt, 6));
            assertEquals(-1, JDBC.getInt(stmt, 8));
            assertEquals(5, JDBC.getInt(stmt, 8, 5));
            assertFalse(JDBC.getBoolean(stmt, 5));
            stmt = c.prepareCall("begin :1 := fnd_preference.get('#INTERNAL','FND_SECURITY','APPS_SESSION_HTTPONLY'); end;");
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.execute();
            // The VARCHAR result of the preference lookup is expected to read as true.
            assertTrue(JDBC.getBoolean(stmt, 1));
        }
    }
}
