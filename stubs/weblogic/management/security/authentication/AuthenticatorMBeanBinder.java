/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

/** Binds the attributes every authenticator has; ControlFlag. */
public class AuthenticatorMBeanBinder implements AttributeBinder {
    private final DescriptorBean bean;

    protected AuthenticatorMBeanBinder(DescriptorBean bean) {
        this.bean = bean;
    }

    public DescriptorBean getBean() {
        return bean;
    }

    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        if (!"ControlFlag".equals(name))
            throw new IllegalArgumentException("No attribute " + name + " can be bound");
        try {
            ((AuthenticatorMBeanImpl) bean).setControlFlag((String) value);
        } catch (InvalidAttributeValueException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        return this;
    }
}
