/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.utils.codegen;

public interface RoleInfoImplementationFactory extends ImplementationFactory {
    String[] getInterfacesWithRoleInfo();
    String getRoleInfoImplementationFactoryTimestamp();
}
