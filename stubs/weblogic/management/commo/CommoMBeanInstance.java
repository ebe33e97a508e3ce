/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.commo;

public interface CommoMBeanInstance {
}
