/*
 * A variant of AuthenticationProviderImpl that reads its settings from an
 * ExtAuthOnlyAuthenticatorMBean, adds a guestAllowed option and points the login entry at
 * WeblogicAuthOnlyLoginModuleImpl. initialize must run before either configuration getter, because
 * it fills the inherited description, controlFlag, connection fields and log that getConfiguration
 * copies into the options map. Because getConfiguration is overridden, the inherited
 * getAssertionModuleConfiguration also carries guestAllowed.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import oracle.apps.fnd.common.VersionInfo;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

public class
        AuthOnlyAuthenticationProviderImpl extends AuthenticationProviderImpl{

//This is the RCS id of this file version
public static final String RCS_ID=
"$Header: AuthOnlyAuthenticationProviderImpl.java 120.2 2012/05/21 12:06:21 rroe noship $";
//Records the class version with VersionInfo when the class is initialized
public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID,
            "oracle.apps.fnd.ext.jaas.weblogic");
    
    /**
     * Stays false until initialize reads the MBean.
     */
    private boolean guestAllowed = false;

    public AuthOnlyAuthenticationProviderImpl() {
        super();
    }

    public void initialize(ProviderMBean myMBean, SecurityServices securityServices){
        // Throws ClassCastException if WebLogic hands over an MBean of another type.
        ExtAuthOnlyAuthenticatorMBean theAuthenticationProviderMBean=(ExtAuthOnlyAuthenticatorMBean)myMBean;
        description = theAuthenticationProviderMBean.getDescription()+"\n"+
                      theAuthenticationProviderMBean.getVersion();

        String flag=theAuthenticationProviderMBean.getControlFlag();
        // The match ignores case, so "required" works; a null or unknown flag throws
        // IllegalArgumentException with the raw value appended.
        if ("REQUIRED".equalsIgnoreCase(flag))
            controlFlag=AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
        else if ("OPTIONAL".equalsIgnoreCase(flag))
            controlFlag=AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
        else if ("REQUISITE".equalsIgnoreCase(flag))
            controlFlag=AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
        else if ("SUFFICIENT".equalsIgnoreCase(flag))
            controlFlag=AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
        else
            throw new IllegalArgumentException("invalid flag value" + flag);
        // Boolean.valueOf(String) gives true only for "true" in any case; null, "yes" or "1" all
        // give false.
        guestAllowed = Boolean.valueOf(theAuthenticationProviderMBean.getguestAllowed());
        connectionMode=theAuthenticationProviderMBean.getconnectionMode();
        connectionRef=theAuthenticationProviderMBean.getconnectionReference();
        log = theAuthenticationProviderMBean.getlog();
        // Connection Mode Info
        if (connectionMode == null||"".equals(connectionMode.trim()))
            throw new IllegalArgumentException("Connection mode is not defined");
        // Trimmed before the mode comparisons below, so " DATASOURCE " matches.
        connectionMode = connectionMode.trim();
        // Connection Ref Info
        if (connectionRef == null ||"".equals(connectionRef.trim())){
          // A blank reference is rejected only for DATASOURCE or CUSTOM modes; any other mode
          // keeps it as it came, null or untrimmed.
          if ("DATASOURCE".equalsIgnoreCase(connectionMode) ||
                "CUSTOM".equalsIgnoreCase(connectionMode))
             throw new IllegalArgumentException("Connection Ref is not defined");
        }else
           connectionRef = connectionRef.trim();


    }

    protected HashMap getConfiguration() {
        HashMap map=super.getConfiguration();
        // Guest Allowed - default is false
        map.put("guestAllowed", guestAllowed);
        return map;
    }

    public AppConfigurationEntry getLoginModuleConfiguration() {

            HashMap map=getConfiguration();

            // Uses the controlFlag chosen in initialize; before initialize it is null, which the
            // AppConfigurationEntry constructor rejects.
            AppConfigurationEntry ace=new AppConfigurationEntry(WeblogicAuthOnlyLoginModuleImpl.class.getName(),controlFlag,map);
            return ace;
    }

}
