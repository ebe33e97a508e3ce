/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.internal.mbean;

/** The binder of a read-only MBean, which binds blank values too. */
public class SecurityReadOnlyMBeanBinder {
}
