/*
 * Implements WebLogic's AuthenticationProviderV2 by turning ExtAuthenticatorMBean attributes into
 * JAAS AppConfigurationEntry objects. initialize caches the description, control flag, connection
 * mode, connection reference and log in protected fields; the two configuration getters then build
 * entries sharing the same options and flag but naming different login module classes. Subclasses
 * reuse these fields and override getConfiguration to add options. No identity asserter or
 * principal validator is supplied, and shutdown does nothing.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import oracle.apps.fnd.common.VersionInfo;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

public class
        AuthenticationProviderImpl implements AuthenticationProviderV2{

//This is the RCS id of this file version
public static final String RCS_ID=
"$Header: AuthenticationProviderImpl.java 120.2 2012/05/21 12:02:58 rroe noship $";
//Records the class version with VersionInfo when the class is initialized
public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID,
            "oracle.apps.fnd.ext.jaas.weblogic");
    
    /**
     * Joined from the MBean description and version with a newline between them.
     */
    protected String description;
    /**
     * Null until initialize succeeds.
     */
    protected AppConfigurationEntry.LoginModuleControlFlag controlFlag;
    protected String connectionMode;
    protected String connectionRef;
    protected String log;

    public AuthenticationProviderImpl() {
        super();
    }

    public void initialize(ProviderMBean myMBean, SecurityServices securityServices){
        // Throws ClassCastException if the MBean is not an ExtAuthenticatorMBean.
        ExtAuthenticatorMBean theAuthenticationProviderMBean=(ExtAuthenticatorMBean)myMBean;
        description = theAuthenticationProviderMBean.getDescription()+"\n"+
                      theAuthenticationProviderMBean.getVersion();

        String flag=theAuthenticationProviderMBean.getControlFlag();
        // Case is ignored; a null or unrecognised flag throws IllegalArgumentException, stopping
        // initialization before the connection fields are read.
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

        connectionMode=theAuthenticationProviderMBean.getconnectionMode();
        connectionRef=theAuthenticationProviderMBean.getconnectionReference();
        log = theAuthenticationProviderMBean.getlog();
        
        // Null or whitespace-only mode is rejected; otherwise surrounding spaces are removed, so "
        // CUSTOM " becomes "CUSTOM".
        if (connectionMode == null||"".equals(connectionMode.trim()))
            throw new IllegalArgumentException("Connection mode is not defined");
        connectionMode = connectionMode.trim();
        // Connection Ref Info
        if (connectionRef == null ||"".equals(connectionRef.trim())){
          // Example: mode "DATASOURCE" with reference "  " throws, while another mode with the
          // same reference keeps "  " untrimmed.
          if ("DATASOURCE".equalsIgnoreCase(connectionMode) ||
                "CUSTOM".equalsIgnoreCase(connectionMode))
             throw new IllegalArgumentException("Connection Ref is not defined");
        }else
           connectionRef = connectionRef.trim();

    }

    /**
     * Nothing to release; the provider keeps only configuration strings.
     */
    public void shutdown(){

    }

    public String getDescription(){
        return description;
    }

    protected HashMap getConfiguration() {
        // A new map on each call, so the login and assertion entries never share one instance;
        // values may be null, which HashMap accepts.
        HashMap map=new HashMap();
        map.put("connectionMode", connectionMode);
        map.put("connectionReference", connectionRef);
        map.put("log", log);
        return map;
    }

    public AppConfigurationEntry getLoginModuleConfiguration() {

            HashMap map=getConfiguration();

            // Same options and flag as the assertion entry below, differing only in the module
            // class.
            AppConfigurationEntry ace=new AppConfigurationEntry(WeblogicLoginModuleImpl.class.getName(),controlFlag,map);
            return ace;
    }

    public AppConfigurationEntry getAssertionModuleConfiguration() {

            HashMap map=getConfiguration();

            AppConfigurationEntry ace=new AppConfigurationEntry(WeblogicSAMLLoginModuleImpl.class.getName(),controlFlag,map);
            return ace;
    }

    /**
     * Returning null means this provider supplies no identity asserter.
     */
    public IdentityAsserterV2 getIdentityAsserter() {
        // Do nothing
        return null;
    }

    /**
     * Returning null means no principal validator is supplied.
     */
    public PrincipalValidator getPrincipalValidator() {
        return null;
    }
}
