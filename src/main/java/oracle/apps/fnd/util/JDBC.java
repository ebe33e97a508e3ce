package oracle.apps.fnd.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.metadata.DatabaseClass;

/**
 * This is a small utility class for common operations on JDBC objects.
 */
public class JDBC implements DatabaseClass
{
  /**
   * $Header: JDBC.java 120.4 2010/11/23 11:13:49 jdoe ship $
   */
  public static final String RCS_ID = "$Header: JDBC.java 120.4 2010/11/23 11:13:49 jdoe ship $";
  /**
   * Evaluated during class initialization, so this call runs once, the first time JDBC is loaded.
   */
  public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion( JDBC.class );

  /**
   * Closes connection. If null don't do anything.
   * Any exception thrown while closing is ignored.
   * @param pConn connection to close
   */
  public static void close( Connection pConn )
  {
    if( null!=pConn )
    {
      try
      {
        // Any exception from the driver, runtime ones included, is swallowed so this can sit in
        // cleanup code without a failing close replacing an exception already being thrown.
        pConn.close();
      }
      catch( Exception neverFail )
      {}
    }
  }


  /**
   * Closer for open resultset. Does nothing if null supplied.
   * Any exception thrown while closing is ignored.
   * @param pResultSet result set to close
   */
  public static void close( ResultSet pResultSet )
  {
    if( null!=pResultSet )
    {
      try
      {
        // Swallowed for the same reason as the connection close, so callers can call this from
        // cleanup code.
        pResultSet.close();
      }
      catch( Exception neverFail )
      {}
    }
  }


  /**
   * Closes a statement. Does nothing if null supplied.
   * Any exception thrown while closing is ignored.
   *
   * @param pStmt open statement
   */
  public static void close( Statement pStmt )
  {
    if( null!=pStmt )
    {
      try
      {
        pStmt.close();
      }
      catch( Exception neverFail )
      {}
    }
  }


  /**
   * Closes the result set first, then the statement. Null values are skipped.
   *
   * @param pStmt      open statement
   * @param pResultSet result set to close
   */
  public static void close( Statement   pStmt
                          , ResultSet   pResultSet )
  {
    // The result set is closed before its statement. Each close swallows its own failure, so a
    // failing result set close never stops the statement close.
    close( pResultSet );
    close( pStmt );
  }


  /**
   * Returns <code>true</code> if connection is closed.
   * A {@code null} connection, or one whose state cannot be queried, is reported as closed.
   *
   * @param pConn connection in question
   * @return true if connection is closed
   */
  public static boolean isClosed( Connection pConn )
  {
    if( null==pConn ) return true;
    try
    {
      return pConn.isClosed();
    }
    catch( SQLException e )
    {
      // Only SQLException is mapped to closed; a runtime exception from the driver still
      // propagates.
      return true;
    }
  }




  /**
   * Gets integer result value from stored procedure applying default value in case OUT variable is
   * null. For a stored proc {@link CallableStatement}.
   *
   * @param pStmt          {@link CallableStatement} containing stored procedure
   * @param pParameterIndex holding {@code int} thing
   * @param pDefault {@code int} value to apply if out variable is {@code null}
   *
   * @return integer value returned by stored procedure operation or pDefault if the value is {@code null} on the
   * database side
   * @throws SQLException in case of database errors
   */
  public static int getInt( CallableStatement pStmt
                          , int               pParameterIndex
                          , int               pDefault ) throws SQLException
  {
    final int result = pStmt.getInt( pParameterIndex );
    // JDBC getInt returns 0 for SQL NULL, so wasNull, read right after and before any other
    // getter, is the only way to tell NULL from a real 0.
    return pStmt.wasNull() ? pDefault : result;
  }


  /**
   * Gets integer result value from stored procedure applying -1 as default value in case OUT variable is
   * null. For a stored proc {@link CallableStatement}.
   *
   * @param pStmt {@link CallableStatement} containing stored procedure
   * @param pParameterIndex holding {@code int} thing
   *
   * @return integer value returned by stored procedure operation or -1 if the value is {@code null} on the
   * database side
   * @throws SQLException in case of database errors
   */
  public static int getInt( CallableStatement pStmt
                          , int               pParameterIndex ) throws SQLException
  {
    // A stored -1 and a NULL both come back as -1.
    return getInt( pStmt, pParameterIndex, -1 );
  }


  /**
   * Sets long as string which may be {@code null}.
   * The default value is used for {@code null} or unparseable strings.
   *
   * @param pStmt          {@link PreparedStatement} containing stored procedure
   * @param pParameterIndex holding {@code in} thing
   * @param pLongValue {@code long} value to assign
   * @param pDefault {@code long} value to apply if string value is {@code null} or unparsable
   * @return number that was set or pDefault
   * @throws SQLException in case of database errors
   */
  public static long setLong( PreparedStatement pStmt
                            , int               pParameterIndex
                            , String            pLongValue
                            , long              pDefault ) throws SQLException
  {
    long lv=pDefault;
    if( null!=pLongValue )
    {
      try
      {
        // Leading or trailing spaces, decimals and out-of-range values all fail here. For example,
        // " 42", "4.0" and "9223372036854775808" each leave pDefault in place.
        lv = Long.parseLong( pLongValue );
      }
      catch( NumberFormatException pE )
      {
        // unparseable value: keep the default
      }
    }
    // A value is always bound, never SQL NULL; a null string binds pDefault.
    pStmt.setLong( pParameterIndex, lv );
    return lv;
  }


  /**
   * Sets long as string which may be {@code null}, using -1 as default value.
   *
   * @param pStmt          {@link PreparedStatement} containing stored procedure
   * @param pParameterIndex holding {@code in} thing
   * @param pLongValue {@code long} value to assign
   * @return number that was set or -1
   * @see #setLong(PreparedStatement, int, String, long)
   * @throws SQLException in case of database errors
   */
  public static long setLong( PreparedStatement pStmt
                            , int               pParameterIndex
                            , String            pLongValue ) throws SQLException
  {
    // A parsed "-1" and an unusable string both return -1.
    return setLong( pStmt, pParameterIndex, pLongValue, -1 );
  }




  /**
   * Returns true if out variable contains "Y", "T" or "TRUE" (case insensitive).
   *
   * @param pStmt         {@link CallableStatement} containing stored procedure performing actual operation
   * @param pParameterIndex index of rc.
   * @return {@code true} if the parameter contains the string "Y", "T" or "TRUE" (case insensitive)
   * @throws SQLException in case of database errors
   */
  public static boolean getBoolean( CallableStatement pStmt, int pParameterIndex ) throws SQLException
  {
    final String rv = pStmt.getString( pParameterIndex );
    // A SQL NULL gives a null string, which equalsIgnoreCase treats as no match, so the result is
    // false. "YES", "1" and " Y" are also false.
    return "Y".equalsIgnoreCase( rv )
        || "T".equalsIgnoreCase( rv )
        || "TRUE".equalsIgnoreCase( rv )
        ;
  }


}
