/* Stand-in for the Oracle JDBC driver's type of this name: only the members this project calls. */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

public interface OracleCallableStatement extends CallableStatement {
    void registerOutParameter(int index, int sqlType, int scale, int maxLength) throws SQLException;

    /** A PL/SQL index-by table out parameter of at most maxLength elements. */
    void registerIndexTableOutParameter(int index, int maxLength, int elementSqlType, int elementMaxLength)
        throws SQLException;

    /** @return the elements of an index-by table out parameter, a String[] for VARCHAR */
    Object getPlsqlIndexTable(int index) throws SQLException;
}
