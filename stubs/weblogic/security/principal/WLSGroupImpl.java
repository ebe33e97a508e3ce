/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.security.principal;

public class WLSGroupImpl extends WLSAbstractPrincipal {
    public WLSGroupImpl(String name) {
        super(name);
    }
}
