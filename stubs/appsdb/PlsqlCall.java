/*
 * Stand-in for the Oracle database's PL/SQL: an OracleCallableStatement that carries out, in Java
 * over the Apps tables, each block this project sends, keyed by the package procedure it calls.
 */
package appsdb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PlsqlCall implements InvocationHandler {
    private static final String ACTIVE = " start_date <= current_timestamp and (end_date is null or end_date > current_timestamp)";
    /** fnd_profile levels, most specific first, in the order of value_specific's id arguments */
    private static final int[] LEVELS = { 10004, 10003, 10002, 10006, 10005 };

    private final AppsDbDriver.AppsConnection connection;
    private final String block;
    private final Map<Integer, Object> binds = new HashMap<Integer, Object>();
    private final Set<Integer> indexTables = new HashSet<Integer>();
    private boolean wasNull;

    PlsqlCall(AppsDbDriver.AppsConnection connection, String block) {
        this.connection = connection;
        this.block = block;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        // Every setter only records its value by index, and registerOutParameter and close do
        // nothing in this stub. So the declared SQL type never converts a result, and a closed
        // statement keeps answering, whereas JDBC drivers throw SQLException on most calls after
        // close.
        if (name.equals("setNull"))
            binds.put((Integer) args[0], null);
        else if (name.startsWith("set"))
            binds.put((Integer) args[0], args[1]);
        else if (name.equals("registerIndexTableOutParameter"))
            indexTables.add((Integer) args[0]);
        else if (name.equals("registerOutParameter") || name.equals("close"))
            return null;
        else if (name.equals("execute"))
            return execute();
        else if (name.startsWith("get")) {
            Object value = binds.get((Integer) args[0]);
            wasNull = value == null;
            if (name.equals("getString"))
                return wasNull ? null : value.toString();
            // A value that is not a Number makes this cast throw ClassCastException, where JDBC
            // drivers convert numeric text or throw SQLException.
            if (name.equals("getInt"))
                return wasNull ? 0 : ((Number) value).intValue();
            return value;
        } else if (name.equals("wasNull"))
            return wasNull;
        else
            throw new SQLFeatureNotSupportedException("Apps database stand-in: " + name);
        return null;
    }

    private boolean execute() throws SQLException {
        // The block text is never run here: it is picked by the package call it contains, and each
        // case writes its results straight into the bind map. Any other block throws SQLException.
        // execute always returns false, as it does for a block with no result set.
        String b = block.toLowerCase();
        if (b.contains("fnd_web_sec.validate_login"))
            validateLogin();
        else if (b.contains("fnd_ldap_util.get_guid_for_dn"))
            binds.put(2, value("select user_name from fnd_user where user_guid = ? and" + ACTIVE,
                value("select user_guid from ldap_directory where upper(dn) = upper(?)", binds.get(1))));
        else if (b.matches("(?s).*from fnd_user where user_name\\s*=\\s*upper\\(username\\).*"))
            binds.put(2, value("select user_name from fnd_user where user_name = upper(?)"
                + " and (end_date is null or end_date > current_timestamp)", binds.get(1)));
        else if (b.contains("fnd_session_management.getsessioncookiename"))
            binds.put(1, value("select session_cookie_name from icx_parameters"));
        else if (b.contains("fnd_web_config.protocol")) {
            String agent = profile("APPS_SERVLET_AGENT", new Object[5]);
            binds.put(1, agent == null || !agent.contains("//") ? null : agent.substring(0, agent.indexOf("//")));
        } else if (b.contains("fnd_preference.get"))
            binds.put(1, httpOnly());
        else if (b.contains("fnd_profile.value_specific"))
            binds.put(1, profile((String) binds.get(2), new Object[] { binds.get(3), binds.get(4), binds.get(5), binds.get(6), binds.get(7) }));
        else if (b.contains("fnd_aolj_util.set_nls_context"))
            setNlsContext();
        else if (b.contains("fnd_message.get_message_internal"))
            getMessage();
        else
            throw new SQLException("PL/SQL block not supported by the Apps database stand-in: " + block);
        return false;
    }

    /** :3 'Y' or 'N'; on 'Y' the UMX roles of :4 into the index table :5, or the guest's name into :4 */
    private void validateLogin() throws SQLException {
        boolean valid = value("select user_name from fnd_user where user_name = upper(?) and user_password = ? and" + ACTIVE,
            binds.get(1), binds.get(2)) != null;
        binds.put(3, valid ? "Y" : "N");
        if (!valid)
            return;
        if (indexTables.contains(5))
            binds.put(5, column("select wur.role_name from wf_user_role_assignments_v wura, wf_user_roles wur"
                + " where wur.role_orig_system = 'UMX' and wur.partition_id = 13 and wura.role_name = wur.role_name"
                + " and wura.user_name = wur.user_name and wura.user_name = ?", binds.get(4)).toArray(new String[0]));
        else
            binds.put(4, value("select user_name from fnd_user where user_id = 6"));
    }

    /** the preference, else 'Y' from release 12.2 on */
    private String httpOnly() throws SQLException {
        String pref = value("select preference_value from fnd_user_preferences where user_name = '#INTERNAL'"
            + " and module_name = 'FND_SECURITY' and preference_name = 'APPS_SESSION_HTTPONLY'");
        if (pref != null)
            return pref.equals("N") ? "N" : "Y";
        String[] release = value("select release_name from fnd_product_groups").split("\\.");
        int major = Integer.parseInt(release[0]), minor = release.length > 1 ? Integer.parseInt(release[1]) : 0;
        return major > 12 || (major == 12 && minor >= 2) ? "Y" : "N";
    }

    /** the value at the most specific level whose id is given, else at site level */
    private String profile(String name, Object[] levelValues) throws SQLException {
        String sql = "select profile_option_value from fnd_profile_option_values where profile_option_name = ?"
            + " and level_id = ? and level_value = ?";
        for (int i = 0; i < LEVELS.length; i++) {
            String value = levelValues[i] == null ? null : value(sql, name, LEVELS[i], levelValues[i]);
            if (value != null)
                return value;
        }
        return value(sql, name, 10001, 0);
    }

    private void setNlsContext() throws SQLException {
        Object language = binds.get(1);
        if (language != null) {
            String code = value("select language_code from fnd_languages_vl where nls_language = ?"
                + " and installed_flag in ('I', 'B')", language);
            if (code == null)
                throw new SQLException("Language " + language + " is not installed");
            connection.langCode = code;
        }
        binds.put(7, language);
    }

    /** :5 to :10 for the message :2 of the application :1 in the language :3; the name itself where there is none */
    private void getMessage() throws SQLException {
        Object lang = binds.get(3) != null ? binds.get(3) : connection.langCode != null ? connection.langCode
            : value("select language_code from fnd_languages_vl where installed_flag = 'B'");
        try (PreparedStatement stmt = connection.h2.prepareStatement("select m.message_text, m.message_number, m.type,"
            + " m.fnd_log_severity, m.category, m.severity from fnd_new_messages m, fnd_application a"
            + " where a.application_id = m.application_id and a.application_short_name = ? and m.message_name = ?"
            + " and m.language_code = ?")) {
            bind(stmt, binds.get(1), binds.get(2), lang);
            ResultSet rs = stmt.executeQuery();
            boolean found = rs.next();
            binds.put(5, found ? rs.getString(1) : binds.get(2));
            for (int i = 2; i <= 6; i++)
                binds.put(i + 4, found ? rs.getObject(i) : null);
        }
    }

    private String value(String sql, Object... params) throws SQLException {
        List<String> values = column(sql, params);
        return values.isEmpty() ? null : values.get(0);
    }

    private List<String> column(String sql, Object... params) throws SQLException {
        List<String> values = new ArrayList<String>();
        try (PreparedStatement stmt = connection.h2.prepareStatement(sql)) {
            bind(stmt, params);
            ResultSet rs = stmt.executeQuery();
            while (rs.next())
                values.add(rs.getString(1));
        }
        return values;
    }

    private static void bind(PreparedStatement stmt, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++)
            stmt.setObject(i + 1, params[i]);
    }
}
