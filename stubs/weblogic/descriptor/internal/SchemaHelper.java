/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor.internal;

/** Maps a bean's XML element names to its property indexes. */
public interface SchemaHelper {
    String getRootElementName();
    int getPropertyIndex(String elementName);
    String getElementName(int propIndex);
}
