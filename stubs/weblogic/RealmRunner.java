/*
 * Stand-in for WebLogic's part: loads the authentication providers of a realm file, as WebLogic
 * loads these plug-ins, and runs logins, identity assertions, descriptions and setting changes
 * through them. Usage: RealmRunner REALM_FILE login USER PASSWORD | assert NAME | describe
 * | set PROVIDER ATTRIBUTE [VALUE]
 */
package weblogic;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import appsdb.AppsDbDriver;
import talletix.system.s6DBB2C5F3C30D9765C0610E280199988.TypeSystemHolder;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.security.FNDEXTBeanInfoFactory;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.SecurityServices;

public class RealmRunner {
    final List<AbstractDescriptorBean> mbeans = new ArrayList<AbstractDescriptorBean>();
    private final List<AuthenticationProviderV2> providers = new ArrayList<AuthenticationProviderV2>();

    public static void main(String[] args) throws Exception {
        try {
            run(args);
        } catch (IllegalArgumentException | LoginException e) {
            System.out.println("refused: " + e.getMessage());
            System.exit(1);
        }
    }

    static void run(String[] args) throws Exception {
        RealmRunner realm = new RealmRunner();
        realm.load(new File(args[0]));
        switch (args[1]) {
            case "login": realm.login(false, args[2], args[3]); break;
            case "assert": realm.login(true, args[2], null); break;
            case "describe": describe(); break;
            case "set": realm.set(args[2], args[3], args.length > 4 ? args[4] : null); break;
            default: throw new IllegalArgumentException("unknown command " + args[1]);
        }
    }

    /** Binds the data source, then creates, binds and initializes each provider's MBean. */
    void load(File file) throws Exception {
        // Data sources are bound in Simple-JNDI's in-memory tree, which the shared setting makes
        // one namespace for every new InitialContext, where WebLogic binds them in the server's
        // own JNDI tree.
        System.setProperty("java.naming.factory.initial", "org.osjava.sj.MemoryContextFactory");
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        Element realm = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        for (Element element : children(realm)) {
            if (element.getTagName().equals("data-source")) {
                new InitialContext().rebind(text(element, "jndi-name"), AppsDbDriver.dataSource(text(element, "url")));
                continue;
            }
            Object typeSystem = TypeSystemHolder.typeSystem;
            AuthenticatorMBeanBinder binder = binderFor(element.getTagName());
            AbstractDescriptorBean mbean = (AbstractDescriptorBean) binder.getBean();
            for (Element attribute : children(element)) {
                int index = mbean._getSchemaHelper2().getPropertyIndex(attribute.getTagName());
                if (index < 0)
                    throw new IllegalArgumentException("no attribute " + attribute.getTagName());
                binder.bindAttribute(mbean._getHelper().getPropertyName(index), attribute.getTextContent().trim());
            }
            ProviderMBean provider = (ProviderMBean) mbean;
            AuthenticationProviderV2 impl = (AuthenticationProviderV2) Class.forName(provider.getProviderClassName())
                .getConstructor().newInstance();
            // Providers get an empty SecurityServices here, whereas WebLogic passes one whose
            // getAuditorService gives them its auditor.
            impl.initialize(provider, new SecurityServices() {});
            mbeans.add(mbean);
            providers.add(impl);
        }
    }

    /** The binder of the MBean interface whose root element this is, with a new MBean. */
    private static AuthenticatorMBeanBinder binderFor(String rootElement) throws Exception {
        for (String mbeanInterface : FNDEXTBeanInfoFactory.getInstance().getInterfaces()) {
            AuthenticatorMBeanBinder binder = (AuthenticatorMBeanBinder) Class.forName(mbeanInterface + "Binder")
                .getConstructor().newInstance();
            if (((AbstractDescriptorBean) binder.getBean())._getSchemaHelper2().getRootElementName().equals(rootElement))
                return binder;
        }
        throw new IllegalArgumentException("no provider MBean for " + rootElement);
    }

    /** A login over the providers' login modules, or an assertion over their assertion modules. */
    void login(boolean assertion, String name, String password) throws LoginException {
        AppConfigurationEntry[] entries = new AppConfigurationEntry[providers.size()];
        for (int i = 0; i < entries.length; i++)
            entries[i] = assertion ? providers.get(i).getAssertionModuleConfiguration()
                : providers.get(i).getLoginModuleConfiguration();
        Subject subject = new Subject();
        LoginContext context = new LoginContext("realm", subject, callbacks -> {
            for (Object callback : callbacks) {
                if (callback instanceof NameCallback)
                    ((NameCallback) callback).setName(name);
                else
                    ((PasswordCallback) callback).setPassword(password.toCharArray());
            }
        }, new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String realm) {
                return entries;
            }
        });
        context.login();
        System.out.println("subject: " + principals(subject));
        context.logout();
        System.out.println("after logout: " + principals(subject));
    }

    static void describe() throws Exception {
        System.out.println("type system: " + TypeSystemHolder.typeSystem);
        FNDEXTBeanInfoFactory factory = (FNDEXTBeanInfoFactory) FNDEXTBeanInfoFactory.getInstance();
        for (String mbeanInterface : new TreeSet<String>(Arrays.asList(factory.getInterfaces()))) {
            String beanInfo = factory.getImplementationClassName(mbeanInterface);
            System.out.println(mbeanInterface + " -> " + beanInfo);
            for (PropertyDescriptor pd : ((BeanInfo) Class.forName(beanInfo).getConstructor().newInstance()).getPropertyDescriptors())
                System.out.println("  " + pd.getName() + " default=" + pd.getValue("default")
                    + (pd.getWriteMethod() != null ? " writable" : " read-only"));
        }
    }

    /** An edit: a copy with the attribute set (or left unset), its diff applied to the running MBean. */
    void set(String providerName, String attribute, String value) throws Exception {
        for (AbstractDescriptorBean mbean : mbeans) {
            if (!((ProviderMBean) mbean).getName().equals(providerName))
                continue;
            AbstractDescriptorBeanHelper helper = mbean._getHelper();
            long before = helper.hash();
            AbstractDescriptorBean copy = helper.copy(mbean.getClass().getConstructor().newInstance(),
                value == null ? List.of(attribute) : null);
            if (value != null)
                copy.getClass().getMethod("set" + attribute, String.class).invoke(copy, value);
            BeanUpdateEvent edit = helper.diff(copy);
            helper.apply(edit);
            System.out.println("updates: " + Arrays.toString(edit.getUpdateList()));
            System.out.println(attribute + " = " + mbean.getClass().getMethod("get" + attribute).invoke(mbean));
            System.out.println("hash: " + before + " -> " + helper.hash());
            return;
        }
        throw new IllegalArgumentException("no provider " + providerName);
    }

    private static String principals(Subject subject) {
        TreeSet<String> names = new TreeSet<String>();
        subject.getPrincipals().forEach(p -> names.add(p.toString()));
        return names.toString();
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element)
                elements.add((Element) node);
        return elements;
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
