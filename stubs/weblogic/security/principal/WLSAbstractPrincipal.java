/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.security.principal;

import java.io.Serializable;
import java.security.Principal;

/** A named principal, equal to one of the same class and name. */
public abstract class WLSAbstractPrincipal implements Principal, Serializable {
    private final String name;

    protected WLSAbstractPrincipal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && name.equals(((WLSAbstractPrincipal) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return getClass().getSimpleName() + ": " + name;
    }
}
