/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.security.spi;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;

public interface AuthenticationProviderV2 {
    void initialize(ProviderMBean mbean, SecurityServices services);
    void shutdown();
    String getDescription();
    AppConfigurationEntry getLoginModuleConfiguration();
    AppConfigurationEntry getAssertionModuleConfiguration();
    IdentityAsserterV2 getIdentityAsserter();
    PrincipalValidator getPrincipalValidator();
}
