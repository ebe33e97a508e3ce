/* Stand-in for the Oracle JDBC driver's type of this name: only the members this project calls. */
package oracle.jdbc;

public class OracleTypes {
    public static final int VARCHAR = java.sql.Types.VARCHAR;
}
