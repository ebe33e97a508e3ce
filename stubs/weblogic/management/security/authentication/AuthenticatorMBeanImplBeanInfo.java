/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.security.authentication;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The BeanInfo of an authenticator MBean, built through the build* methods that the subclasses
 * override; the attributes' defaults are under the descriptor value "default".
 */
public class AuthenticatorMBeanImplBeanInfo extends SimpleBeanInfo {
    protected boolean readOnly;

    public AuthenticatorMBeanImplBeanInfo() throws IntrospectionException {
        this(false, null);
    }

    /**
     * The infoVersion argument is ignored here, whereas WebLogic's BeanInfo uses it to leave out
     * attributes newer than that version.
     */
    public AuthenticatorMBeanImplBeanInfo(boolean readOnly, String infoVersion) throws IntrospectionException {
        this.readOnly = readOnly;
    }

    protected BeanDescriptor buildBeanDescriptor() {
        return new BeanDescriptor(AuthenticatorMBean.class);
    }

    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
        if (!descriptors.containsKey("ControlFlag")) {
            PropertyDescriptor pd = new PropertyDescriptor("ControlFlag", AuthenticatorMBean.class,
                "getControlFlag", readOnly ? null : "setControlFlag");
            setPropertyDescriptorDefault(pd, "REQUIRED");
            descriptors.put("ControlFlag", pd);
        }
    }

    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    protected void setPropertyDescriptorDefault(PropertyDescriptor pd, Object value) {
        pd.setValue("default", value);
    }

    public BeanDescriptor getBeanDescriptor() {
        return buildBeanDescriptor();
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        Map<String, PropertyDescriptor> descriptors = new LinkedHashMap<String, PropertyDescriptor>();
        try {
            buildPropertyDescriptors(descriptors);
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        return descriptors.values().toArray(new PropertyDescriptor[0]);
    }
}
