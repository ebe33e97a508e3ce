/*
 * Principal identified only by its name: equals and hashCode both use the name, so a set of
 * principals keeps one per name. A null name makes equals and hashCode throw NullPointerException.
 */
package oracle.apps.fnd.ext.jaas.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * An Apps user or role on a Subject; equal by name.
 */
public class AppsPrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String name;

  public AppsPrincipal(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public boolean equals(Object o)
  {
    return (o instanceof AppsPrincipal) && name.equals(((AppsPrincipal) o).name);
  }

  public int hashCode()
  {
    return name.hashCode();
  }
}
