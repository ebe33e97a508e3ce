/*
 * Serves a fixed table that maps two interface class names to their bean info class names, through
 * one shared instance. The static block fills the map once, and the lookup, the key list and the
 * empty role info list only read from it.
 */
package weblogic.management.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import weblogic.utils.codegen.ImplementationFactory;
import weblogic.utils.codegen.RoleInfoImplementationFactory;

public class FNDEXTBeanInfoFactory
  implements RoleInfoImplementationFactory
{
  private static final Map interfaceMap = new HashMap(2);
  private static final ArrayList roleInfoList = new ArrayList(0);

  private static final FNDEXTBeanInfoFactory SINGLETON =
    new FNDEXTBeanInfoFactory();

  public static final ImplementationFactory getInstance()
  {
    return SINGLETON;
  }

  static
  {
    interfaceMap.put("oracle.apps.fnd.ext.jaas.weblogic.ExtAuthOnlyAuthenticatorMBean", "oracle.apps.fnd.ext.jaas.weblogic.ExtAuthOnlyAuthenticatorMBeanImplBeanInfo");
    interfaceMap.put("oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean", "oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBeanImplBeanInfo");
  }

  public String getImplementationClassName( String interfaceClassName )
  {
    // Returns null for any name not in the table.
    return (String)interfaceMap.get(interfaceClassName);
  }

  public String[] getInterfaces()
  {
    Set set = interfaceMap.keySet();
    // HashMap keys have no set order, so the order of the array is not fixed.
    return (String[])set.toArray(new String[set.size()]);
  }

  public String[] getInterfacesWithRoleInfo()
  {
    // Nothing adds to this list, so the result is always an empty array.
    return (String[])roleInfoList.toArray(new String[roleInfoList.size()]);
  }

  public String getRoleInfoImplementationFactoryTimestamp()
  {
    return "1457444597168";
  }
}
