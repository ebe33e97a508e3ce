/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.security.principal;

public class WLSUserImpl extends WLSAbstractPrincipal {
    public WLSUserImpl(String name) {
        super(name);
    }
}
