/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor;

/** Unchecked, since binders catch it around setters that do not declare it. */
public class BeanAlreadyExistsException extends RuntimeException {
}
