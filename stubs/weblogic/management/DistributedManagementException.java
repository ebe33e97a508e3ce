/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management;

public class DistributedManagementException extends Exception {
}
