/*
 * Applies named attribute values to an ExtAuthOnlyAuthenticatorMBeanImpl, one bindAttribute call
 * per attribute. Name, connectionMode, connectionReference, guestAllowed and log go to the bean's
 * own setters; any other name is passed to AuthenticatorMBeanBinder, whose returned binder becomes
 * the result. Blank values are skipped so the bean keeps its current value, and checked exceptions
 * are turned into IllegalArgumentException or AssertionError.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.authentication.AuthenticatorMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

public class
        ExtAuthOnlyAuthenticatorMBeanBinder extends AuthenticatorMBeanBinder implements AttributeBinder{

    /**
     * Typed reference to the same bean the superclass holds, so the provider-specific setters can
     * be called directly.
     */
    private ExtAuthOnlyAuthenticatorMBeanImpl bean;

    protected ExtAuthOnlyAuthenticatorMBeanBinder(DescriptorBean bean){
        super(bean);
        // Throws ClassCastException if given any other DescriptorBean type.
        this.bean=(ExtAuthOnlyAuthenticatorMBeanImpl)bean;
    }

    public ExtAuthOnlyAuthenticatorMBeanBinder(){
        super(new ExtAuthOnlyAuthenticatorMBeanImpl());
        // Reads back the bean just passed to the superclass, so both references point to one
        // instance.
        this.bean=(ExtAuthOnlyAuthenticatorMBeanImpl)getBean();
    }

    public AttributeBinder bindAttribute(String attrName, Object attrValue) throws IllegalArgumentException{        
        AttributeBinder resultBinder=this;
        try{
            // A value like "  " returns at once without touching the bean unless this binder is a
            // SecurityReadOnlyMBeanBinder; null values still reach the setters.
            if((!(resultBinder instanceof SecurityReadOnlyMBeanBinder)) &&
                    attrValue!=null && attrValue.toString().trim().length()==0){
                return resultBinder;
            }
            // A null name binds nothing and returns this binder.
            if(attrName!=null){

                if(attrName.equals("CompatibilityObjectName")){
                    // AssertionError is an Error, so none of the handlers below catch it and it
                    // reaches the caller unchanged.
                    throw new AssertionError("can't set read-only property CompatibilityObjectName");
                }else if(attrName.equals("Name")){

                    try{
                        // A non-String value fails this cast and is caught below; a duplicate name
                        // only prints a warning and binding carries on.
                        bean.setName((java.lang.String)attrValue);
                    }catch(BeanAlreadyExistsException e){
                        System.out.println( "Warning: multiple definitions with same name: " + e.getMessage());
                    }

                }else if(attrName.equals("connectionMode")){

                    try{
                        bean.setconnectionMode((java.lang.String)attrValue);
                    }catch(BeanAlreadyExistsException e){
                        System.out.println( "Warning: multiple definitions with same name: " + e.getMessage());
                    }

                }else if(attrName.equals("connectionReference")){

                    try{
                        bean.setconnectionReference((java.lang.String)attrValue);
                    }catch(BeanAlreadyExistsException e){
                        System.out.println( "Warning: multiple definitions with same name: " + e.getMessage());
                    }

                }else if(attrName.equals("guestAllowed")){

                    try{
                        bean.setguestAllowed((java.lang.String)attrValue);
                    }catch(BeanAlreadyExistsException e){
                        System.out.println( "Warning: multiple definitions with same name: " + e.getMessage());
                    }

                }else if(attrName.equals("log")){

                    try{
                        bean.setlog((java.lang.String)attrValue);
                    }catch(BeanAlreadyExistsException e){
                        System.out.println( "Warning: multiple definitions with same name: " + e.getMessage());
                    }

                }else{
                    // Unknown names are left to the superclass binder, which may return a
                    // different binder.
                    resultBinder=super.bindAttribute(attrName,attrValue);
                }
            }

        }catch(ClassCastException c){
            // Logs the offending attribute name and value class before rethrowing the same
            // exception.
            System.out.println(c+" name: "+attrName+" class: "+attrValue.getClass().getName());
            throw c;
        }catch(RuntimeException r){
            // Runtime exceptions pass through untouched, so only checked exceptions reach the last
            // handler.
            throw r;
        }catch(Exception e){
            // InvalidAttributeValueException from a setter becomes IllegalArgumentException with
            // the same message; every other checked exception becomes AssertionError.
            if(e instanceof DistributedManagementException)
                throw new AssertionError("impossible exception: "+e);
            if(e instanceof InvalidAttributeValueException)
                throw new IllegalArgumentException(e.getMessage());
            else
                throw new AssertionError("unexpected exception: "+e);
        }
        return resultBinder;
    }
}
