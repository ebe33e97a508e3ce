/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

/** The updates that turn a source bean into the proposed one. */
public class BeanUpdateEvent {
    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;
    private final List<PropertyUpdate> updates = new ArrayList<PropertyUpdate>();

    public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean) {
        this.sourceBean = sourceBean;
        this.proposedBean = proposedBean;
    }

    public DescriptorBean getSourceBean() {
        return sourceBean;
    }

    public DescriptorBean getProposedBean() {
        return proposedBean;
    }

    public void addPropertyUpdate(PropertyUpdate update) {
        updates.add(update);
    }

    public PropertyUpdate[] getUpdateList() {
        return updates.toArray(new PropertyUpdate[0]);
    }

    public static class PropertyUpdate {
        /** the update type of a changed property */
        public static final int CHANGE = 1;

        private final String propertyName;
        private final boolean unsetUpdate;
        private final boolean derivedUpdate;

        public PropertyUpdate(String propertyName, boolean unsetUpdate, boolean derivedUpdate) {
            this.propertyName = propertyName;
            this.unsetUpdate = unsetUpdate;
            this.derivedUpdate = derivedUpdate;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getUpdateType() {
            return CHANGE;
        }

        /** the proposed bean leaves the property unset, so the source goes back to its default */
        public boolean isUnsetUpdate() {
            return unsetUpdate;
        }

        public boolean isDerivedUpdate() {
            return derivedUpdate;
        }

        public String toString() {
            return propertyName + (unsetUpdate ? " (unset)" : "");
        }
    }
}
