/*
 * Binds named configuration attributes onto an authenticator MBean implementation for WebLogic.
 * Both constructors keep a typed reference to the same bean the superclass holds, and
 * bindAttribute uses it to write four string attributes directly. Any other name goes to the
 * superclass binder. Checked failures from the setters are turned into unchecked ones, so callers
 * only see IllegalArgumentException, AssertionError or the original runtime exception.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class ExtAuthenticatorMBeanBinder extends AuthenticatorMBeanBinder implements AttributeBinder
{
   /**
    * Same object as the superclass bean, kept with its concrete type so the attribute setters
    * below can be called without a cast each time.
    */
   private ExtAuthenticatorMBeanImpl bean;
   /**
    * Throws ClassCastException if the descriptor bean is not an ExtAuthenticatorMBeanImpl.
    */
   protected ExtAuthenticatorMBeanBinder(DescriptorBean descriptorBean) {
      super(descriptorBean);
      this.bean = (ExtAuthenticatorMBeanImpl)descriptorBean;
   }

   public ExtAuthenticatorMBeanBinder()
   {
      // Creates a fresh bean and reads it back from the superclass, so the field and getBean()
      // always refer to one instance.
      super(new ExtAuthenticatorMBeanImpl());
      this.bean = (ExtAuthenticatorMBeanImpl)this.getBean();
   }

   public AttributeBinder bindAttribute(String name, Object v)
      throws IllegalArgumentException
   {
      try {
         AttributeBinder result = this;
         // A blank value is ignored and the bean keeps its current setting; for example v = "   "
         // trims to length 0 and returns at once.
         if (!(result instanceof SecurityReadOnlyMBeanBinder) && v != null && v.toString().trim().length() == 0)
         {

            return result;
         }
         // A null name binds nothing and just returns this binder.
         if (name != null) {
            if (name.equals("CompatibilityObjectName")) {
               throw new AssertionError("can't set read-only property CompatibilityObjectName");
            }

            if (name.equals("Name")) {
               try {
                  this.bean.setName((String)v);
               }
               catch (BeanAlreadyExistsException ex) {
                  // A duplicate name is reported on standard output and binding continues rather
                  // than failing.
                  System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
               }
            }

            else if (name.equals("connectionMode")) {
               try {
                  this.bean.setconnectionMode((String)v);
               }
               catch (BeanAlreadyExistsException ex) {
                  System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
               }
            }

            else if (name.equals("connectionReference")) {
               try {
                  this.bean.setconnectionReference((String)v);
               }
               catch (BeanAlreadyExistsException ex) {
                  System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
               }
            }

            else if (name.equals("log")) {
               try {
                  this.bean.setlog((String)v);
               }
               catch (BeanAlreadyExistsException ex) {
                  System.out.println("Warning: multiple definitions with same name: " + ex.getMessage());
               }
            }

            else
               result = super.bindAttribute(name, v);
         }
         return result;
      }
      catch (ClassCastException cce)
      {
         // Logs the attribute name and the actual value class before rethrowing, which shows which
         // attribute got a non-String value.
         System.out.println(cce + " name: " + name + " class: " + v.getClass().getName());
         throw cce;
      }
      catch (RuntimeException re) {
         // Rethrown as is so runtime exceptions are not wrapped by the generic Exception branch
         // below.
         throw re;
      }
      catch (Exception e) {
         if (e instanceof DistributedManagementException)
           throw new AssertionError("impossible exception: " + e);
         // An invalid value is reported to the caller as IllegalArgumentException, keeping only
         // its message.
         if (e instanceof InvalidAttributeValueException) {
           throw new IllegalArgumentException(e.getMessage());
         }
         throw new AssertionError("unexpected exception: " + e);
      }
   }
}
