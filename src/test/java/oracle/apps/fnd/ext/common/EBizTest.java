/*
 * Tests EBiz, AppsSessionHelper, MessageDirectory and NLSDirectory against in-memory databases
 * seeded from appsdb/seed.sql, with each test passing its own database name. fake stands in for
 * servlet and session objects and records every call, and watched wraps a connection to record the
 * calls on the callable statements it prepares. The assertions pin instance settings, the HttpOnly
 * choice, cookie attributes, session teardown, the NLS context, token replacement, message caching
 * and language lookup.
 */
package oracle.apps.fnd.ext.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.common.LangInfo;
import oracle.apps.fnd.common.MessageToken;
import oracle.jdbc.OracleCallableStatement;

import org.junit.jupiter.api.Test;

/** EBiz, cookies, NLS context, messages, languages. */
class EBizTest {
    static Connection connect(String db) throws Exception {
        return DriverManager.getConnection("jdbc:appsdb:mem:" + db + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:appsdb/seed.sql'");
    }

    /** A caller's object of the interface, answering from the map by method name. */
    static <T> T fake(Class<T> type, Map<String, Object> answers, List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
            // Records the first argument where there is one, else the method name:
            // addCookie(cookie) records the Cookie, and invalidate() records the string
            // "invalidate".
            calls.add(a == null || a.length == 0 ? m.getName() : a[0]);
            return answers.get(m.getName());
        }));
    }

    /** The connection, recording the calls on each callable statement it prepares. */
    static Connection watched(Connection c, List<Object> calls) {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class }, (p, m, a) -> {
            // Every call goes through to the real connection, and only the statement from
            // prepareCall is wrapped.
            Object statement = m.invoke(c, a);
            return !m.getName().equals("prepareCall") ? statement
                : Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(), new Class[] { OracleCallableStatement.class }, (q, n, b) -> {
                    // Each method name on the statement is recorded before the call passes on, so
                    // a test can check that close was called.
                    calls.add(n.getName());
                    return n.invoke(statement, b);
                });
        });
    }

    @Test
    void readsTheInstanceSettingsOnce() throws Exception {
        try (Connection c = connect("ebiz")) {
            EBiz ebiz = new EBiz(c, "SERVER1");
            assertEquals("https://apps.example.com:4443/OA_HTML/", ebiz.getAppsServletAgent());
            assertEquals("UTF-8", ebiz.getCharacterEncode());
            assertEquals("VIS", ebiz.getIcxCookieName());
            assertEquals("GUEST", ebiz.getGuestUserName());
            assertEquals(6, ebiz.getGuestUserId());
            assertNull(ebiz.getSessionCookieDomain());
            assertEquals("https:", ebiz.getProtocol());
            assertEquals("APPS_SSO_HINT", ebiz.getSsoCookieName());
            assertEquals("APPSDB_VIS", ebiz.getDbId());
            assertFalse(ebiz.is11iRelease());
            assertTrue(ebiz.isHttpOnly());
            assertEquals(2, ebiz.getInstalledLangInfos().size());
            assertEquals("US", ebiz.getBaseInstalledLangCode());
            // The test expects codes to match ignoring surrounding spaces and case: " f " finds
            // the installed F, while D is not installed.
            assertTrue(ebiz.isLangInstalled(" f "));
            assertFalse(ebiz.isLangInstalled("D"));
        }
    }

    @Test
    void httpOnlyFollowsThePreferenceElseTheRelease() throws Exception {
        try (Connection c = connect("ebiz11i")) {
            // Changing the release to 11.5.10 makes is11iRelease true and, with no preference row,
            // HttpOnly false.
            c.createStatement().execute("update fnd_product_groups set release_name = '11.5.10'");
            EBiz ebiz = new EBiz(c, "SERVER1");
            assertTrue(ebiz.is11iRelease());
            assertFalse(ebiz.isHttpOnly());
            // A preference row turns HttpOnly on despite the 11i release; a new EBiz is built to
            // read it.
            c.createStatement().execute("insert into fnd_user_preferences values ('#INTERNAL', 'FND_SECURITY', 'APPS_SESSION_HTTPONLY', 'X')");
            assertTrue(new EBiz(c, "SERVER1").isHttpOnly());
        }
    }

    @Test
    void cookiesTakeTheDomainPathAndSecurityOfTheInstance() throws Exception {
        try (Connection c = connect("cookie")) {
            AppsSessionHelper helper = new AppsSessionHelper(new EBiz(c, "SERVER1"));
            List<Object> calls = new ArrayList<Object>();
            // The first label of the host is dropped: server.domain.com gives .domain.com,
            // a.b.example.com gives .b.example.com, and the single label localhost gives
            // .localhost.
            assertEquals(".domain.com", helper.getServerDomain(fake(HttpServletRequest.class, Map.of("getServerName", "server.domain.com"), calls)));
            assertEquals(".b.example.com", helper.getServerDomain(fake(HttpServletRequest.class, Map.of("getServerName", "a.b.example.com"), calls)));
            assertEquals(".localhost", helper.getServerDomain(fake(HttpServletRequest.class, Map.of("getServerName", "localhost"), calls)));

            Cookie cookie = helper.createCookie("VIS", "abc", fake(HttpServletRequest.class, Map.of("getServerName", "server.domain.com"), calls));
            assertEquals(".domain.com", cookie.getDomain());
            // The HttpOnly flag is carried as "; HTTPOnly" after the path "/", and the cookie is
            // marked secure.
            assertEquals("/; HTTPOnly", cookie.getPath());
            assertTrue(cookie.getSecure());

            // A configured domain wins over the host and is trimmed of spaces, so even a null
            // request gives .example.com.
            c.createStatement().execute("update icx_parameters set session_cookie_domain = ' .example.com '");
            helper = new AppsSessionHelper(new EBiz(c, "SERVER1"));
            assertEquals(".example.com", helper.getServerDomain(null));

            HttpSession httpSession = fake(HttpSession.class, Map.of(), calls);
            HttpServletRequest request = fake(HttpServletRequest.class, Map.of("getCookies", new Cookie[] { new Cookie("VIS", "abc") },
                "getSession", httpSession), calls);
            HttpServletResponse response = fake(HttpServletResponse.class, Map.of(), calls);
            assertTrue(helper.destroyAppsSession(fake(Session.class, Map.of("invalidate", true), calls), request, response));
            // A new Cookie has maxAge -1, so the only recorded cookie with maxAge 0 is the
            // expiring one passed to addCookie; it carries value "-1" and the configured domain.
            Cookie expired = (Cookie) calls.stream().filter(o -> o instanceof Cookie && ((Cookie) o).getMaxAge() == 0).findFirst().get();
            assertEquals("-1", expired.getValue());
            assertEquals(".example.com", expired.getDomain());
            assertTrue(calls.contains("invalidate"));
        }
    }

    @Test
    void nlsContextSetsTheLanguageOfMessagesAndRefusesAnUninstalledOne() throws Exception {
        try (Connection c = connect("nls")) {
            EBiz ebiz = new EBiz(c, "SERVER1");
            AppsSessionHelper helper = new AppsSessionHelper(ebiz);
            List<Object> calls = new ArrayList<Object>();
            // The NLS language " french " comes with spaces and in lower case. Afterwards
            // FND_MONDAY comes back in French with no language given, and the callable statement
            // that was used has been closed.
            helper.setNLSContext(watched(c, calls), fake(Session.class, Map.of("getInfo", Map.of("NLS_LANGUAGE", " french ")), new ArrayList<Object>()));
            assertTrue(calls.contains("close"));
            assertEquals("lundi", ebiz.getMessageDirectory().getMessageText("FND", "FND_MONDAY", c));

            // A closed connection makes any statement fail, so the expected
            // IllegalArgumentException for the uninstalled GERMAN is a refusal, not a database
            // error.
            Connection closed = connect("nls");
            closed.close();
            Session german = fake(Session.class, Map.of("getInfo", Map.of("NLS_LANGUAGE", "GERMAN")), new ArrayList<Object>());
            assertThrows(IllegalArgumentException.class, () -> helper.setNLSContext(closed, german));
        }
    }

    @Test
    void messagesReplaceTokensAndCacheOnlyWhatIsFound() throws Exception {
        try (Connection c = connect("messages")) {
            MessageDirectory messages = new MessageDirectory();
            Stack<MessageToken> tokens = new Stack<MessageToken>();
            // Token names match regardless of case, so "user" replaces &USER, and the value "$3"
            // is inserted as it stands.
            tokens.push(new MessageToken("user", "Alice", false));
            tokens.push(new MessageToken("COUNT", "$3", false));
            assertEquals("Welcome Alice, you have $3 new notifications.", messages.getMessageText("FND", "FND_WELCOME", "US", tokens, c));
            Stack<MessageToken> day = new Stack<MessageToken>();
            day.push(new MessageToken("DAY", "FND_MONDAY", true));
            // The language " f " is trimmed and matched without case, and the translated token DAY
            // is replaced by the French text of FND_MONDAY.
            assertEquals("Votre prochaine connexion est le lundi.", messages.getMessageText("FND", "FND_NEXT_LOGIN", " f ", day, c));
            // A message that isn't found gives its name followed by its tokens in parentheses as
            // NAME=VALUE.
            assertEquals("FND_NEW (DAY=FND_MONDAY)", messages.getMessageText("FND", "FND_NEW", "US", day, c));
            assertEquals("Monday", messages.getResourceObjectFromDB(new Resource("FND", "FND_MONDAY", "us"), c).getText());

            // Once FND_NEW is inserted it is found, so the earlier miss was not cached. The
            // changed FND_WELCOME still reads the old text, so the earlier hit was cached. Without
            // tokens, the &USER and &COUNT placeholders stay in the text.
            c.createStatement().execute("insert into fnd_new_messages values (0, 'FND_NEW', 'US', 'New', 9, 'NOTE', null, null, null)");
            c.createStatement().execute("update fnd_new_messages set message_text = 'Changed' where message_name = 'FND_WELCOME'");
            assertEquals("New", messages.getMessageText("FND", "FND_NEW", "US", c));
            assertEquals("Welcome &USER, you have &COUNT new notifications.", messages.getMessageText("FND", "FND_WELCOME", "US", c));
        }
    }

    @Test
    void languagesByCodeThenByNlsLanguage() throws Exception {
        try (Connection c = connect("langs")) {
            NLSDirectory nls = new NLSDirectory();
            // FRENCH maps to code F, and an unknown NLS language such as KLINGON gives null.
            assertEquals("F", nls.getLangInfo(null, "FRENCH", c).getLangCode());
            assertNull(nls.getLangInfo(null, "KLINGON", c));
            LangInfo french = nls.getLangInfo("F", null, c);
            assertEquals("FRENCH", french.getNLSLanguage());
            assertEquals("F", nls.getLangInfo(null, "FRENCH", c).getLangCode());
            // An unknown language code throws instead of returning null, unlike an unknown NLS
            // language.
            assertThrows(RuntimeException.class, () -> nls.getLangInfo("XX", null, c));
        }
    }
}
