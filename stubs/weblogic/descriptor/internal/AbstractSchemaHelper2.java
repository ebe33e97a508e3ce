/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor.internal;

/** The elements that every authentication provider has: control-flag, index 8. */
public abstract class AbstractSchemaHelper2 implements SchemaHelper {
    public int getPropertyIndex(String elementName) {
        return "control-flag".equals(elementName) ? 8 : -1;
    }

    public String getElementName(int propIndex) {
        return propIndex == 8 ? "control-flag" : null;
    }

    public SchemaHelper getSchemaHelper(int propIndex) {
        return null;
    }

    public boolean isBean(int propIndex) {
        return false;
    }
}
