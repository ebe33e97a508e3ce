/*
 * Runs the WebLogic-style authentication providers through RealmRunner, passing the path of a
 * temporary realm XML file first and capturing what it prints. Each realm file declares a data
 * source under the JNDI name jdbc/AppsDS, followed by the provider elements for a test. The
 * helpers write that file and build an auth-only provider element with a given guest-allowed text.
 * They also run RealmRunner with System.out swapped for a buffer, restored in a finally block. The
 * tests check login and assert subjects, MBean attribute binding and validation, the set and
 * describe commands on stubs/realm.xml, and the name of the loaded type system.
 */
package weblogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.security.auth.login.FailedLoginException;

import oracle.apps.fnd.ext.jaas.weblogic.AuthenticationProviderImpl;
import oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean;
import oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBeanBinder;

import org.junit.jupiter.api.Test;

/** The providers and their MBeans through WebLogic's part. */
class RealmRunnerTest {
    /**
     * This is a minimal password provider element: its name and the JNDI name of the realm file's
     * data source.
     */
    static final String AUTHENTICATOR = "<ext-authenticatorm><name>ExtAuthenticator</name>"
        + "<connection-reference>jdbc/AppsDS</connection-reference></ext-authenticatorm>";

    static String realm(String providers) throws Exception {
        File file = File.createTempFile("realm", ".xml");
        // Every realm file points at the same in-memory database, named "runner", which
        // DB_CLOSE_DELAY=-1 keeps open between tests.
        Files.writeString(file.toPath(), "<realm><data-source><jndi-name>jdbc/AppsDS</jndi-name><url>jdbc:appsdb:mem:runner;"
            + "DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:appsdb/seed.sql'</url></data-source>" + providers + "</realm>");
        return file.getPath();
    }

    static String authOnly(String guestAllowed) {
        // The guest-allowed value goes in as raw text, so tests can try "false", "TRUE" and
        // "true".
        return "<ext-auth-only-authenticatorm><name>ExtAuthOnlyAuthenticator</name><guest-allowed>" + guestAllowed
            + "</guest-allowed></ext-auth-only-authenticatorm>";
    }

    static String run(String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            RealmRunner.run(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    void passwordLoginGivesTheUserAndRoleGroups() throws Exception {
        String realm = realm(AUTHENTICATOR);
        // The expected output lists the subject's principals sorted, with groups before the user,
        // then an empty set after logout. A wrong password lets FailedLoginException escape from
        // run.
        assertEquals("subject: [WLSGroupImpl: UMX|APPS_USER, WLSGroupImpl: UMX|FND_ADMIN, WLSUserImpl: ALICE]\n"
            + "after logout: []\n", run(realm, "login", "alice", "welcome1"));
        assertThrows(FailedLoginException.class, () -> run(realm, "login", "alice", "wrong"));
    }

    @Test
    void passwordCheckGivesGlobalAndTheGuestOnlyWhereAllowed() throws Exception {
        // The GLOBAL group goes to a normal user, but to the guest only when guest-allowed is
        // "TRUE", so upper case is expected to count as true.
        assertEquals("subject: [WLSGroupImpl: GLOBAL, WLSUserImpl: ALICE]\nafter logout: []\n",
            run(realm(authOnly("false")), "login", "alice", "welcome1"));
        assertEquals("subject: [WLSUserImpl: GUEST]\nafter logout: []\n", run(realm(authOnly("false")), "login", "guest", "ORACLE"));
        assertEquals("subject: [WLSGroupImpl: GLOBAL, WLSUserImpl: GUEST]\nafter logout: []\n",
            run(realm(authOnly("TRUE")), "login", "guest", "ORACLE"));
    }

    @Test
    void samlAssertionMapsANameOrADirectoryDn() throws Exception {
        String realm = realm(AUTHENTICATOR);
        assertEquals("subject: [WLSGroupImpl: UMX|APPS_USER, WLSGroupImpl: UMX|FND_ADMIN, WLSUserImpl: ALICE]\n"
            + "after logout: []\n", run(realm, "assert", "alice"));
        // A directory DN maps to CAROL with no groups, and an unknown name throws.
        assertEquals("subject: [WLSUserImpl: CAROL]\nafter logout: []\n", run(realm, "assert", "cn=carol,cn=users,dc=example,dc=com"));
        assertThrows(FailedLoginException.class, () -> run(realm, "assert", "mallory"));
    }

    @Test
    void settingsAreBoundFromTheRealmCheckedAndChanged() throws Exception {
        RealmRunner runner = new RealmRunner();
        runner.load(new File(realm("<ext-authenticatorm><name> Ext </name><control-flag>SUFFICIENT</control-flag>"
            + "<log> </log></ext-authenticatorm>" + authOnly("true"))));
        // Index 0 is expected to be the first provider element, the password provider.
        ExtAuthenticatorMBean mbean = (ExtAuthenticatorMBean) runner.mbeans.get(0);
        // The name is trimmed, a blank log reads as "false", and an unset mode reads as
        // DATASOURCE. The reference reads as jdbc/AppsDS, although this element sets none.
        assertEquals("Ext", mbean.getName());
        assertEquals("SUFFICIENT", mbean.getControlFlag());
        assertEquals("false", mbean.getlog());
        assertEquals("DATASOURCE", mbean.getconnectionMode());
        assertEquals("jdbc/AppsDS", mbean.getconnectionReference());

        String refused = realm("<ext-authenticatorm><control-flag>MAYBE</control-flag></ext-authenticatorm>");
        // An unknown control flag is expected to make the realm fail to load with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run(refused, "describe"));
        // The binder builds an MBean without any realm file. With mode CUSTOM and no reference,
        // initialize reports the missing reference; once the mode is cleared too, it reports the
        // missing mode instead.
        ExtAuthenticatorMBeanBinder binder = new ExtAuthenticatorMBeanBinder();
        binder.bindAttribute("connectionMode", "CUSTOM");
        binder.bindAttribute("connectionReference", null);
        assertEquals("Connection Ref is not defined", assertThrows(IllegalArgumentException.class,
            () -> new AuthenticationProviderImpl().initialize((ExtAuthenticatorMBean) binder.getBean(), null)).getMessage());
        binder.bindAttribute("connectionMode", null);
        assertEquals("Connection mode is not defined", assertThrows(IllegalArgumentException.class,
            () -> new AuthenticationProviderImpl().initialize((ExtAuthenticatorMBean) binder.getBean(), null)).getMessage());

        // Setting ControlFlag with no value is expected to unset it. The output shows the update,
        // then the default REQUIRED, then a third line whose second and fourth words must differ.
        String[] unset = run("stubs/realm.xml", "set", "ExtAuthenticator", "ControlFlag").split("\n");
        assertEquals("updates: [ControlFlag (unset)]", unset[0]);
        assertEquals("ControlFlag = REQUIRED", unset[1]);
        String[] hash = unset[2].split(" ");
        assertTrue(!hash[1].equals(hash[3]));
        assertEquals("updates: [guestAllowed]\nguestAllowed = true\n",
            run("stubs/realm.xml", "set", "ExtAuthOnlyAuthenticator", "guestAllowed", "true").replaceAll("hash.*\n", ""));
    }

    @Test
    void describeGivesEachAttributeWithItsDefault() throws Exception {
        String out = run("stubs/realm.xml", "describe");
        // Each MBean is expected to print with its BeanInfo class, then each attribute with its
        // default and either "read-only" or "writable". The output is passed as the failure
        // message so a mismatch shows all of it.
        assertTrue(out.contains("ExtAuthenticatorMBean -> oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBeanImplBeanInfo\n"
            + "  Description default=Provider that performs ebiz authentication read-only\n"
            + "  Name default=ExtAuthenticator read-only\n"), out);
        assertTrue(out.contains("  guestAllowed default=false writable\n"), out);
        assertTrue(out.contains("  ControlFlag default=REQUIRED writable\n"), out);
    }

    @Test
    void theTypeSystemLoads() throws Exception {
        // The first line of the describe output is expected to name the loaded schema type system
        // exactly as quoted.
        assertTrue(run("stubs/realm.xml", "describe")
            .startsWith("type system: SchemaTypeSystem talletix.system.s6DBB2C5F3C30D9765C0610E280199988\n"));
    }
}
