/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;

public interface AuthenticatorMBean extends ProviderMBean {
    /** REQUIRED, REQUISITE, SUFFICIENT or OPTIONAL */
    String getControlFlag();
    void setControlFlag(String controlFlag) throws InvalidAttributeValueException;
}
