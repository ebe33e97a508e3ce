/*
 * Drives the JAAS login modules through LoginContext against a seeded in-memory database and
 * checks the principals each module leaves on the subject. The entry helper builds a REQUIRED
 * configuration entry that defaults to CUSTOM mode with the JDBC URL as its reference. The context
 * helper wires those entries up with a callback handler that answers the name and password
 * prompts. The login helper runs a full login and logout and returns the principals as class:name
 * strings. The tests cover the password, auth-only and SAML modules, abort after a failed second
 * module, and the AOL, JNDI-default and missing-context connection modes.
 */
package oracle.apps.fnd.ext.jaas.security.auth.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import appsdb.AppsDbDriver;

import org.junit.jupiter.api.Test;

/** The plain JAAS modules and the connection modes. */
class AppsLoginModuleTest {
    /**
     * INIT runs the seed script when connecting, and H2's DB_CLOSE_DELAY=-1 keeps the named
     * in-memory database open between connections, so every test in the class shares it.
     */
    static final String URL = "jdbc:appsdb:mem:login;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:appsdb/seed.sql'";

    /**
     * Options come as alternating name and value pairs that add to or override the two defaults.
     * For example, entry(M, "connectionMode", "NONE") keeps the URL as the reference and sets the
     * mode to NONE. An odd count of options throws ArrayIndexOutOfBoundsException.
     */
    static AppConfigurationEntry entry(Class module, Object... options) {
        // The defaults are copied into a HashMap because Map.of is immutable and the loop below
        // must put into it.
        Map<String, Object> map = new java.util.HashMap<String, Object>(Map.of("connectionMode", "CUSTOM", "connectionReference", URL));
        for (int i = 0; i < options.length; i += 2)
            map.put((String) options[i], options[i + 1]);
        return new AppConfigurationEntry(module.getName(), LoginModuleControlFlag.REQUIRED, map);
    }

    static LoginContext context(Subject subject, String user, String password, AppConfigurationEntry... entries) throws LoginException {
        return new LoginContext("apps", subject, callbacks -> {
            // Any callback that is not a NameCallback is cast to PasswordCallback, so a module
            // asking for any other kind of callback would fail here with ClassCastException.
            for (Object cb : callbacks) {
                if (cb instanceof NameCallback)
                    ((NameCallback) cb).setName(user);
                else
                    ((PasswordCallback) cb).setPassword(password.toCharArray());
            }
        }, new Configuration() {
            // The application name is ignored; every lookup gets the same entries, which run in
            // the order they were passed.
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return entries;
            }
        });
    }

    /** Logs in, returns the principals' names, and checks logout takes them all off. */
    static Set<String> login(String user, String password, AppConfigurationEntry... entries) throws LoginException {
        Subject subject = new Subject();
        LoginContext lc = context(subject, user, password, entries);
        lc.login();
        Set<String> names = new TreeSet<String>();
        // The simple class name tells principal types apart. The tests compare sets, so the
        // sorting order plays no part.
        subject.getPrincipals().forEach(p -> names.add(p.getClass().getSimpleName() + ":" + p.getName()));
        lc.logout();
        // The subject starts empty, so this checks that logout removes every principal the modules
        // added.
        assertEquals(Set.of(), subject.getPrincipals());
        return names;
    }

    @Test
    void passwordLoginGivesTheUserAndItsUmxRoles() throws Exception {
        // The user name comes back upper-cased, and each UMX role adds one more principal prefixed
        // with "UMX|".
        assertEquals(Set.of("AppsPrincipal:ALICE", "AppsPrincipal:UMX|APPS_USER", "AppsPrincipal:UMX|FND_ADMIN"),
            login("alice", "welcome1", entry(AppsLoginModule.class)));
    }

    @Test
    void aWrongPasswordOrAnEndDatedUserIsRefused() {
        // Both refusals are expected as FailedLoginException from login rather than a false
        // result.
        assertThrows(FailedLoginException.class, () -> login("alice", "wrong", entry(AppsLoginModule.class)));
        assertThrows(FailedLoginException.class, () -> login("bob", "welcome2", entry(AppsLoginModule.class)));
    }

    @Test
    void abortUndoesALoginWhenAnotherModuleFails() throws Exception {
        Subject subject = new Subject();
        // Both entries are REQUIRED: alice's entry succeeds, but the second entry's NONE mode
        // fails the login as a whole. The subject therefore ends up with nothing committed from
        // the first.
        LoginContext lc = context(subject, "alice", "welcome1", entry(AppsLoginModule.class),
            entry(AppsLoginModule.class, "connectionMode", "NONE"));
        assertEquals("Unknown connection mode -1", assertThrows(LoginException.class, lc::login).getMessage());
        assertEquals(Set.of(), subject.getPrincipals());

        // This module is driven directly, with an empty shared-state map and the default CUSTOM
        // options. After a successful login, abort is expected to return true, and the commit that
        // follows returns false.
        AppsSAMLLoginModule saml = new AppsSAMLLoginModule();
        saml.initialize(subject, callbacks -> ((NameCallback) callbacks[0]).setName("alice"), Map.of(), entry(AppsSAMLLoginModule.class).getOptions());
        assertTrue(saml.login());
        assertTrue(saml.abort());
        assertFalse(saml.commit());
    }

    @Test
    void authOnlyGivesGlobalAndTheGuestOnlyWhereAllowed() throws Exception {
        // A normal user gets the GLOBAL principal. The guest gets it only when guestAllowed is
        // set, and the option is accepted both as the string "true" and as Boolean.TRUE.
        assertEquals(Set.of("AppsPrincipal:ALICE", "AppsPrincipal:GLOBAL"),
            login("alice", "welcome1", entry(AppsAuthOnlyLoginModule.class)));
        assertEquals(Set.of("AppsPrincipal:GUEST"), login("guest", "ORACLE", entry(AppsAuthOnlyLoginModule.class)));
        assertEquals(Set.of("AppsPrincipal:GUEST", "AppsPrincipal:GLOBAL"),
            login("guest", "ORACLE", entry(AppsAuthOnlyLoginModule.class, "guestAllowed", "true")));
        assertEquals(Set.of("AppsPrincipal:GUEST", "AppsPrincipal:GLOBAL"),
            login("guest", "ORACLE", entry(AppsAuthOnlyLoginModule.class, "guestAllowed", Boolean.TRUE)));
    }

    @Test
    void samlMapsAUserNameWithRolesAndADirectoryDnWithout() throws Exception {
        // The password is empty here, so the asserted name alone logs the user in. A plain user
        // name gains its UMX roles, while a directory DN maps to its user with no roles, and an
        // unknown name fails.
        assertEquals(Set.of("AppsPrincipal:ALICE", "AppsPrincipal:UMX|APPS_USER", "AppsPrincipal:UMX|FND_ADMIN"),
            login("alice", "", entry(AppsSAMLLoginModule.class)));
        assertEquals(Set.of("AppsPrincipal:DNELSON", "AppsPrincipal:UMX|APPS_USER"), login("dnelson", "", entry(AppsSAMLLoginModule.class)));
        assertEquals(Set.of("AppsPrincipal:CAROL"), login("cn=carol,cn=users,dc=example,dc=com", "", entry(AppsSAMLLoginModule.class)));
        assertThrows(FailedLoginException.class,
            () -> context(new Subject(), "mallory", "", entry(AppsSAMLLoginModule.class)).login());
    }

    @Test
    void eachConnectionModeReachesTheDatabase() throws Exception {
        File dbc = File.createTempFile("apps", ".dbc");
        // AOL mode reads the reference as a .dbc file path. The file holds one APPS_JDBC_URL line
        // with each "=" in the URL escaped as "\=". Three principals means the user plus its two
        // roles, as in the password test.
        Files.writeString(dbc.toPath(), "APPS_JDBC_URL=" + URL.replace("=", "\\=") + "\n");
        assertEquals(3, login("alice", "welcome1", entry(AppsLoginModule.class, "connectionMode", "AOL",
            "connectionReference", dbc.getPath())).size());

        // These properties set up an in-memory JNDI provider, where "shared" lets separate
        // InitialContext instances see the same bindings.
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        try {
            new InitialContext().rebind("APPS_DATASOURCE", AppsDbDriver.dataSource(URL));
            // This entry has no options at all, yet it is expected to reach the database through
            // the APPS_DATASOURCE name bound above.
            AppConfigurationEntry byDefaultName = new AppConfigurationEntry(AppsLoginModule.class.getName(),
                LoginModuleControlFlag.REQUIRED, Map.of());
            assertEquals(3, login("alice", "welcome1", byDefaultName).size());
        } finally {
            // Once the factory property is cleared, the next lookup has no initial context to use.
            System.clearProperty("java.naming.factory.initial");
        }
        // With DATASOURCE mode and no JNDI factory, login is expected to return false rather than
        // throw.
        AppsLoginModule noContext = new AppsLoginModule();
        noContext.initialize(new Subject(), callbacks -> ((NameCallback) callbacks[0]).setName("alice"), Map.of(),
            Map.of("connectionMode", "DATASOURCE"));
        assertFalse(noContext.login());
    }
}
