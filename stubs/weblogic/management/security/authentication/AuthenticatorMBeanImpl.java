/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.security.authentication;

import java.util.List;
import java.util.zip.CRC32;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/** The settings every authenticator has: ControlFlag, property index 8. */
public abstract class AuthenticatorMBeanImpl extends AbstractDescriptorBean implements AuthenticatorMBean {
    private static final String DEFAULT_CONTROL_FLAG = "REQUIRED";

    private String _ControlFlag = DEFAULT_CONTROL_FLAG;

    public AuthenticatorMBeanImpl() {
    }

    public AuthenticatorMBeanImpl(DescriptorBean parent, int propIndex) {
        super(parent, propIndex);
    }

    public String getControlFlag() {
        return _ControlFlag;
    }

    /**
     * Any string, null included, is stored and marked set here, whereas WebLogic's setter checks
     * the value against the legal control flags and throws InvalidAttributeValueException for
     * others.
     */
    public void setControlFlag(String controlFlag) throws InvalidAttributeValueException {
        String old = _ControlFlag;
        _ControlFlag = controlFlag;
        _postSet(8, old, controlFlag);
    }

    protected void _unSet(int propIndex) {
        if (propIndex == 8)
            _ControlFlag = DEFAULT_CONTROL_FLAG;
        super._unSet(propIndex);
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        private AuthenticatorMBeanImpl bean;

        protected Helper(AuthenticatorMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        public String getPropertyName(int propIndex) {
            return propIndex == 8 ? "ControlFlag" : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return "ControlFlag".equals(propName) ? 8 : super.getPropertyIndex(propName);
        }

        protected long computeHashValue(CRC32 crc) {
            if (!bean._isSet(8))
                return 0L;
            crc.update(("ControlFlag" + bean.getControlFlag()).getBytes());
            return crc.getValue();
        }

        protected void computeDiff(AbstractDescriptorBean proposed) {
            super.computeDiff(proposed);
            computeDiff("ControlFlag", bean.getControlFlag(), ((AuthenticatorMBeanImpl) proposed).getControlFlag(), false);
        }

        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            if (!update.getPropertyName().equals("ControlFlag"))
                return;
            AuthenticatorMBeanImpl original = (AuthenticatorMBeanImpl) event.getSourceBean();
            original._ControlFlag = ((AuthenticatorMBeanImpl) event.getProposedBean()).getControlFlag();
            original._markSet(8, true);
            original._conditionalUnset(update.isUnsetUpdate(), 8);
        }

        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean update, List annotations) {
            if ((annotations == null || !annotations.contains("ControlFlag")) && bean._isSet(8)) {
                ((AuthenticatorMBeanImpl) copy)._ControlFlag = bean.getControlFlag();
                ((AuthenticatorMBeanImpl) copy)._markSet(8, true);
            }
            return copy;
        }
    }
}
