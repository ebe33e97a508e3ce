/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package weblogic.management.commo;

import weblogic.descriptor.DescriptorBean;

/** The MBean instance that wraps a descriptor bean. */
public class RequiredModelMBeanWrapper implements CommoMBeanInstance {
    public RequiredModelMBeanWrapper(DescriptorBean bean) {
    }
}
