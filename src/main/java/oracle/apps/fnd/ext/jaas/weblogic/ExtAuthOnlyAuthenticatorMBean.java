/*
 * Management interface for the auth-only authenticator: read-only provider class, description,
 * version and name, plus settable connectionMode, connectionReference, log and guestAllowed, all
 * held as strings. AuthOnlyAuthenticationProviderImpl.initialize reads them, turning guestAllowed
 * into a boolean, and ExtAuthOnlyAuthenticatorMBeanBinder calls the setters.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.StandardInterface;
import weblogic.management.security.authentication.AuthenticatorMBean;

public interface ExtAuthOnlyAuthenticatorMBean extends StandardInterface,DescriptorBean,AuthenticatorMBean{
    String getProviderClassName();
    String getDescription();
    String getVersion();
    String getconnectionMode();
    void setconnectionMode(String connectionMode) throws InvalidAttributeValueException;
    String getconnectionReference();
    void setconnectionReference(String connectionReference) throws InvalidAttributeValueException;
    String getlog();
    void setlog(String log) throws InvalidAttributeValueException;
    String getguestAllowed();
    void setguestAllowed(String guestAllowed) throws InvalidAttributeValueException;
    String getName();
}
