/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.security.authentication;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.security.RealmMBean;

/** The customizer of an authenticator MBean; a provider loaded here stands in no realm. */
public class AuthenticatorImpl {
    public AuthenticatorImpl(CommoMBeanInstance mbean) throws MBeanException {
    }

    public RealmMBean getRealm() {
        return null;
    }

    public String getCompatibilityObjectName() {
        return null;
    }
}
