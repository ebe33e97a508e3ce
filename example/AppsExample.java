/*
 * Runs one command against an Apps database from the command line. The first argument is a JDBC
 * URL, the second picks a routine, and the rest go to that routine. The routines read EBiz
 * instance settings, build and destroy session cookies, set the NLS context, expand message text,
 * look up languages or run a JAAS login. Servlet and session objects are dynamic proxies from
 * caller, which answer from a map by method name and print each cookie added and each
 * invalidation. Any exception is printed as its class name and message, and the process exits with
 * status 1.
 */
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Map;
import java.util.Stack;

import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.apps.fnd.common.LangInfo;
import oracle.apps.fnd.common.MessageToken;
import oracle.apps.fnd.ext.common.AppsSessionHelper;
import oracle.apps.fnd.ext.common.EBiz;
import oracle.apps.fnd.ext.common.MessageDirectory;
import oracle.apps.fnd.ext.common.NLSDirectory;
import oracle.apps.fnd.ext.common.Session;

/**
 * Calls the helpers and the plain JAAS modules as a web application would.
 * Usage: AppsExample URL COMMAND ARGS..., commands as in the README.
 */
public class AppsExample {
    public static void main(String[] args) throws Exception {
        // The connection is opened for every command, login included, and closed when the command
        // ends or throws. A missing URL or command also lands in the catch below.
        try (Connection c = DriverManager.getConnection(args[0])) {
            // These are the arguments after the URL and command: for "URL message FND FND_WELCOME
            // US", rest is {FND, FND_WELCOME, US}.
            String[] rest = Arrays.copyOfRange(args, 2, args.length);
            switch (args[1]) {
                case "ebiz": ebiz(c, rest); break;
                case "cookie": cookie(c, rest[0], rest[1]); break;
                case "nls": nls(c, rest); break;
                case "message": System.out.println(message(new MessageDirectory(), c, rest)); break;
                case "lang": lang(c, rest); break;
                case "login": login(rest); break;
                default: throw new IllegalArgumentException("unknown command " + args[1]);
            }
        } catch (Exception e) {
            System.out.println(e.getClass().getSimpleName() + ": " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * The first argument goes to the EBiz constructor with the connection; each later one is a
     * language code checked with isLangInstalled.
     */
    static void ebiz(Connection c, String[] args) throws Exception {
        EBiz ebiz = new EBiz(c, args[0]);
        System.out.println("servlet agent: " + ebiz.getAppsServletAgent());
        System.out.println("charset: " + ebiz.getCharacterEncode());
        System.out.println("cookie name: " + ebiz.getIcxCookieName());
        System.out.println("guest: " + ebiz.getGuestUserName() + " (" + ebiz.getGuestUserId() + ")");
        System.out.println("cookie domain: " + ebiz.getSessionCookieDomain());
        System.out.println("protocol: " + ebiz.getProtocol());
        System.out.println("SSO cookie name: " + ebiz.getSsoCookieName());
        System.out.println("11i release: " + ebiz.is11iRelease());
        System.out.println("database id: " + ebiz.getDbId());
        System.out.println("HttpOnly: " + ebiz.isHttpOnly());
        for (LangInfo info : ebiz.getInstalledLangInfos())
            System.out.println("installed: " + info);
        System.out.println("base language: " + ebiz.getBaseInstalledLangCode());
        for (int i = 1; i < args.length; i++)
            System.out.println("installed " + args[i] + ": " + ebiz.isLangInstalled(args[i]));
    }

    static void cookie(Connection c, String host, String value) throws Exception {
        EBiz ebiz = new EBiz(c, "EXAMPLE");
        AppsSessionHelper helper = new AppsSessionHelper(ebiz);
        // With no answers, every method returns null; a method with a primitive result would make
        // the proxy throw NullPointerException.
        HttpSession httpSession = caller(HttpSession.class, Map.of());
        Cookie[] cookies = { new Cookie(ebiz.getIcxCookieName(), value) };
        HttpServletRequest request = caller(HttpServletRequest.class,
            Map.of("getServerName", host, "getCookies", cookies, "getSession", httpSession));
        System.out.println("server domain: " + helper.getServerDomain(request));
        System.out.println("created " + describe(helper.createCookie(ebiz.getIcxCookieName(), value, request)));
        // invalidate answers true; the response proxy below has no answers and only prints the
        // cookies it is given.
        Session session = caller(Session.class, Map.of("invalidate", true));
        System.out.println("destroyed: " + helper.destroyAppsSession(session, request, caller(HttpServletResponse.class, Map.of())));
    }

    /**
     * The NLS context is set before the message is read, and the message comes from the instance's
     * own MessageDirectory rather than a new one; args[0] is the NLS language and the rest are
     * message arguments.
     */
    static void nls(Connection c, String[] args) throws Exception {
        EBiz ebiz = new EBiz(c, "EXAMPLE");
        new AppsSessionHelper(ebiz).setNLSContext(c, caller(Session.class, Map.of("getInfo", Map.of("NLS_LANGUAGE", args[0]))));
        System.out.println("NLS language set: " + args[0]);
        System.out.println(message(ebiz.getMessageDirectory(), c, Arrays.copyOfRange(args, 1, args.length)));
    }

    /** APP NAME [LANG] [TOKEN=VALUE ...]; a value starting with @ names a message to translate */
    static String message(MessageDirectory messages, Connection c, String[] args) {
        // The third argument is the language only when it has no "=": {FND, X, US, USER=Alice}
        // gives lang "US" and tokens from index 3, while {FND, X, USER=Alice} gives null and
        // tokens from index 2.
        String lang = args.length > 2 && !args[2].contains("=") ? args[2] : null;
        Stack<MessageToken> tokens = new Stack<MessageToken>();
        for (int i = lang == null ? 2 : 3; i < args.length; i++) {
            // The limit of 2 keeps any later "=" in the value, so "A=b=c" gives name A and value
            // "b=c"; an argument without "=" fails on token[1].
            String[] token = args[i].split("=", 2);
            // A leading @ marks a translated token: "DAY=@FND_MONDAY" gives value FND_MONDAY with
            // translated set to true.
            boolean translated = token[1].startsWith("@");
            tokens.push(new MessageToken(token[0], translated ? token[1].substring(1) : token[1], translated));
        }
        return messages.getMessageText(args[0], args[1], lang, tokens, c);
    }

    /** CODE by language code, -NLS_LANGUAGE by NLS language, in order */
    static void lang(Connection c, String[] args) {
        NLSDirectory nls = new NLSDirectory();
        for (String arg : args) {
            // A leading "-" means an NLS language: "-FRENCH" looks up with a null code, while "F"
            // looks up with a null NLS language.
            LangInfo info = arg.startsWith("-") ? nls.getLangInfo(null, arg.substring(1), c) : nls.getLangInfo(arg, null, c);
            System.out.println(arg + ": " + (info == null ? "not found" : info));
        }
    }

    static void login(String[] args) throws Exception {
        // This must be set before the LoginContext is built, which loads the JAAS configuration
        // from this file; args[0] names the entry in it.
        System.setProperty("java.security.auth.login.config", "example/jaas.config");
        Subject subject = new Subject();
        // The handler fills any NameCallback with args[1] and treats every other callback as a
        // PasswordCallback, using args[2] or an empty password.
        LoginContext lc = new LoginContext(args[0], subject, callbacks -> {
            for (Object cb : callbacks) {
                if (cb instanceof NameCallback)
                    ((NameCallback) cb).setName(args[1]);
                else
                    ((PasswordCallback) cb).setPassword((args.length > 2 ? args[2] : "").toCharArray());
            }
        });
        lc.login();
        System.out.println("logged in: " + subject.getPrincipals().stream().map(p -> p.getName()).toList());
        lc.logout();
        System.out.println("logged out: " + subject.getPrincipals().stream().map(p -> p.getName()).toList());
    }

    static String describe(Cookie cookie) {
        return "cookie " + cookie.getName() + "=" + cookie.getValue() + " domain=" + cookie.getDomain() + " path="
            + cookie.getPath() + " secure=" + cookie.getSecure() + " maxAge=" + cookie.getMaxAge();
    }

    /** The caller's object of a servlet or session interface, answering from the map by method name. */
    static <T> T caller(Class<T> type, Map<String, Object> answers) {
        // Overloaded methods share one answer by name, and a name missing from the map gives null;
        // Object methods such as toString pass through here too.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
            if (method.getName().equals("addCookie"))
                System.out.println("response gets " + describe((Cookie) args[0]));
            else if (method.getName().equals("invalidate"))
                System.out.println(type.getSimpleName() + " invalidated");
            return answers.get(method.getName());
        }));
    }
}
