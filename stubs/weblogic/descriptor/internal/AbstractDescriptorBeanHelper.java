/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor.internal;

import java.util.List;
import java.util.Objects;
import java.util.zip.CRC32;

import weblogic.descriptor.BeanUpdateEvent;

/**
 * Copies, hashes and diffs a bean, and applies updates to it; subclasses handle their own
 * properties and hand the rest on. The public methods are how WebLogic's edit uses them.
 */
public abstract class AbstractDescriptorBeanHelper {
    private final AbstractDescriptorBean bean;
    private BeanUpdateEvent diff;

    protected AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) {
        this.bean = bean;
    }

    public String getPropertyName(int propIndex) {
        return null;
    }

    public int getPropertyIndex(String propName) {
        return -1;
    }

    protected long computeHashValue(CRC32 crc) {
        return 0L;
    }

    protected void computeDiff(AbstractDescriptorBean proposed) {
        diff = new BeanUpdateEvent(bean, proposed);
    }

    /** Records an update where the value or whether it is set differs. */
    protected void computeDiff(String propName, Object value, Object proposedValue, boolean derived) {
        int index = getPropertyIndex(propName);
        AbstractDescriptorBean proposed = (AbstractDescriptorBean) diff.getProposedBean();
        boolean proposedSet = proposed._isSet(index);
        if (!Objects.equals(value, proposedValue) || bean._isSet(index) != proposedSet)
            diff.addPropertyUpdate(new BeanUpdateEvent.PropertyUpdate(propName, !proposedSet, derived));
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean update, List annotations) {
        return copy;
    }

    protected void inferSubTree(Class clazz, Object annotation) {
    }

    protected void inferSubTree(Object child, Class clazz, Object annotation) {
    }

    /** A copy of the bean's set properties on a new bean, less those named in annotations. */
    public AbstractDescriptorBean copy(AbstractDescriptorBean newBean, List annotations) {
        return finishCopy(newBean, true, annotations);
    }

    public BeanUpdateEvent diff(AbstractDescriptorBean proposed) {
        computeDiff(proposed);
        return diff;
    }

    public void apply(BeanUpdateEvent event) {
        for (BeanUpdateEvent.PropertyUpdate update : event.getUpdateList())
            applyPropertyUpdate(event, update);
    }

    public long hash() {
        return computeHashValue(new CRC32());
    }
}
