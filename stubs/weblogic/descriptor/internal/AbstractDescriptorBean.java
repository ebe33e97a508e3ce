/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor.internal;

import java.io.Serializable;
import java.util.BitSet;

import weblogic.descriptor.DescriptorBean;

/** A bean of settings that knows which of its properties, by index, are set. */
public abstract class AbstractDescriptorBean implements DescriptorBean, Serializable {
    private final BitSet setProperties = new BitSet();
    private transient AbstractDescriptorBeanHelper helper;

    protected AbstractDescriptorBean() {
    }

    protected AbstractDescriptorBean(DescriptorBean parent, int propIndex) {
    }

    protected Object getDescriptor() {
        return this;
    }

    protected void _initializeRootBean(Object descriptor) {
    }

    protected boolean _isSet(int propIndex) {
        return setProperties.get(propIndex);
    }

    protected void _markSet(int propIndex, boolean set) {
        setProperties.set(propIndex, set);
    }

    protected void _postSet(int propIndex, Object oldValue, Object newValue) {
        _markSet(propIndex, true);
    }

    /** Subclasses restore the default of the properties they own. */
    protected void _unSet(int propIndex) {
        _markSet(propIndex, false);
    }

    protected void _conditionalUnset(boolean unset, int propIndex) {
        if (unset)
            _unSet(propIndex);
    }

    public boolean _isAnythingSet() {
        return !setProperties.isEmpty();
    }

    public Object _getKey() {
        return null;
    }

    public void _validate() throws IllegalArgumentException {
    }

    protected abstract AbstractDescriptorBeanHelper _createHelper();

    public abstract SchemaHelper _getSchemaHelper2();

    public AbstractDescriptorBeanHelper _getHelper() {
        if (helper == null)
            helper = _createHelper();
        return helper;
    }
}
