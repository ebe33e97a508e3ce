/*
 * Management interface for the full authenticator: read-only provider class, description, version
 * and name, plus settable connectionMode, log and connectionReference strings.
 * AuthenticationProviderImpl.initialize reads these to build its JAAS login and assertion entries.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.StandardInterface;
import weblogic.management.security.authentication.AuthenticatorMBean;

public interface ExtAuthenticatorMBean extends StandardInterface,DescriptorBean,AuthenticatorMBean{
    String getProviderClassName();
    String getDescription();
    String getVersion();
    String getconnectionMode();
    void setconnectionMode(String connectionMode) throws InvalidAttributeValueException;
    String getlog();
    void setlog(String log) throws InvalidAttributeValueException;
    String getconnectionReference();
    void setconnectionReference(String connectionReference) throws InvalidAttributeValueException;
    String getName();
}
