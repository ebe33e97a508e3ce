/*
 * WebLogic MBean implementation for the auth-only authenticator; it only passes the
 * CommoMBeanInstance to AuthenticatorImpl and marks the class Serializable.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.io.Serializable;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.security.authentication.AuthenticatorImpl;

public class
        ExtAuthOnlyAuthenticatorImpl extends AuthenticatorImpl implements Serializable{

    final static long serialVersionUID=1L;

    public ExtAuthOnlyAuthenticatorImpl(CommoMBeanInstance mbi) throws MBeanException{
        super(mbi);
    }
}
