/*
 * Supplies JavaBeans metadata for the auth-only authenticator MBean: a bean descriptor naming the
 * implementation and interface classes, and property descriptors with descriptions and default
 * values. It fills the maps passed to the AuthenticatorMBeanImplBeanInfo hooks
 * buildBeanDescriptor, buildPropertyDescriptors and buildMethodDescriptors, then hands each map on
 * to the superclass. Each property is added only when the map lacks its key, so an entry already
 * present is kept. The inherited readOnly flag decides whether the four configurable properties
 * get setters.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.AuthenticatorMBeanImplBeanInfo;

public class
        ExtAuthOnlyAuthenticatorMBeanImplBeanInfo extends AuthenticatorMBeanImplBeanInfo{

    /**
     * Construct a ExtAuthOnlyAuthenticatorMBeanImplBeanInfo.
     */
    public ExtAuthOnlyAuthenticatorMBeanImplBeanInfo(boolean readOnly, String descriptionHTML)
            throws IntrospectionException{
        // readOnly is kept by the superclass and read later as the inherited field when choosing
        // setter names.
        super(readOnly, descriptionHTML);
    }

    /**
    * Construct a ExtAuthOnlyAuthenticatorMBeanImplBeanInfo.
    */
    public ExtAuthOnlyAuthenticatorMBeanImplBeanInfo() throws IntrospectionException{
    }

    /**
     * Class used for the bean descriptor if the implementation class cannot be loaded.
     */
    public static Class INTERFACE_CLASS=oracle.apps.fnd.ext.jaas.weblogic.ExtAuthOnlyAuthenticatorMBean.class;

    protected BeanDescriptor buildBeanDescriptor(){
    // falls back to the interface class if the implementation class cannot be loaded
    Class c;
    try
    {
      c= ExtAuthOnlyAuthenticatorMBeanImpl.class;
    }
    catch (Throwable t)
    {
      c= INTERFACE_CLASS;
    }
    // Marks the bean dynamic and records its package, a placeholder description and the interface
    // name as a string.
    BeanDescriptor bd=new BeanDescriptor(c, null);bd.setValue("dynamic",Boolean.TRUE);bd.setValue("package","oracle.apps.fnd.ext.jaas.weblogic");String description="No description provided. ";bd.setShortDescription(description);bd.setValue("description",description);bd.setValue("interfaceclassname","oracle.apps.fnd.ext.jaas.weblogic.ExtAuthOnlyAuthenticatorMBean");
    // Flags the descriptor as produced by the WebLogic info-binder tooling.
    bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return bd;
    }

    protected void buildPropertyDescriptors(Map mappings) throws IntrospectionException{
    PropertyDescriptor pd;
    String getterName;String setterName;
        if (!mappings.containsKey("Description")){
            // A null setter name makes the property read-only; the PropertyDescriptor constructor
            // throws IntrospectionException if the named getter is missing from the interface.
            pd=new PropertyDescriptor("Description", ExtAuthOnlyAuthenticatorMBean.class,
                     "getDescription",
                     null);
            mappings.put("Description", pd);
            // setPropertyDescriptorDefault is inherited and records the default shown to
            // management tools.
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"Provider that performs ebiz authentication");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("Name")){
            pd=new PropertyDescriptor("Name", ExtAuthOnlyAuthenticatorMBean.class,
                     "getName",
                     null);
            mappings.put("Name", pd);
            pd.setValue("description", " ");setPropertyDescriptorDefault(pd,"ExtAuthOnlyAuthenticator");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("ProviderClassName")){
            pd=new PropertyDescriptor("ProviderClassName", ExtAuthOnlyAuthenticatorMBean.class,
                     "getProviderClassName",
                     null);
            mappings.put("ProviderClassName", pd);
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"oracle.apps.fnd.ext.jaas.weblogic.AuthOnlyAuthenticationProviderImpl");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        // Realm gets no default; it is marked as a reference relationship and transient.
        if (!mappings.containsKey("Realm")){
            pd=new PropertyDescriptor("Realm", ExtAuthOnlyAuthenticatorMBean.class,
                     "getRealm",
                     null);
            mappings.put("Realm", pd);
            pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
            pd.setValue("relationship", "reference");
            pd.setValue("transient",Boolean.TRUE);
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("Version")){
            pd=new PropertyDescriptor("Version", ExtAuthOnlyAuthenticatorMBean.class,
                     "getVersion",
                     null);
            mappings.put("Version", pd);
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"1.0");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("connectionMode")){
            getterName="getconnectionMode";
            setterName=null;
            // The setter is named only for writable BeanInfo; otherwise the property stays
            // read-only.
            if (!readOnly) setterName="setconnectionMode";
                pd=new PropertyDescriptor("connectionMode", ExtAuthOnlyAuthenticatorMBean.class,
                         getterName,
                         setterName);
            mappings.put("connectionMode", pd);
            // The default "DATASOURCE" is one of the modes for which initialize demands a
            // connection reference, which the "jdbc/AppsDS" default below supplies.
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"DATASOURCE");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("connectionReference")){
            getterName="getconnectionReference";
            setterName=null;
            if (!readOnly) setterName="setconnectionReference";
                pd=new PropertyDescriptor("connectionReference", ExtAuthOnlyAuthenticatorMBean.class,
                         getterName,
                         setterName);
            mappings.put("connectionReference", pd);
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"jdbc/AppsDS");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("guestAllowed")){
            getterName="getguestAllowed";
            setterName=null;
            if (!readOnly) setterName="setguestAllowed";
                pd=new PropertyDescriptor("guestAllowed", ExtAuthOnlyAuthenticatorMBean.class,
                         getterName,
                         setterName);
            mappings.put("guestAllowed", pd);
            // The string "false" becomes Boolean false in the provider's initialize.
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"false");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
        if (!mappings.containsKey("log")){
            getterName="getlog";
            setterName=null;
            if (!readOnly) setterName="setlog";
                pd=new PropertyDescriptor("log", ExtAuthOnlyAuthenticatorMBean.class,
                         getterName,
                         setterName);
            mappings.put("log", pd);
            // The log default is the string "false"; it is copied into the login options
            // unchanged.
            pd.setValue("description", "No description provided. ");setPropertyDescriptorDefault(pd,"false");
            pd.setValue("dynamic",Boolean.FALSE);
        }
    
    // The superclass runs after the entries above are in the map.
    super.buildPropertyDescriptors(mappings);
    }


    private void fillinFactoryMethodInfos(Map mappings) throws IntrospectionException,
            NoSuchMethodException{
    }


    private void fillinCollectionMethodInfos(Map mappings) throws IntrospectionException,
            NoSuchMethodException{
    }

    private void fillinFinderMethodInfos(Map mappings) throws IntrospectionException,
            NoSuchMethodException{
    }



    private void fillinOperationMethodInfos(Map mappings) throws IntrospectionException,
            NoSuchMethodException{
    }

    /**
     * The fill-in helpers add no entries, so method descriptors come from the superclass call at
     * the end.
     */
    protected void buildMethodDescriptors(Map mappings) throws IntrospectionException,
            NoSuchMethodException{
        fillinFinderMethodInfos(mappings);
        // Collection and factory helpers run only when the BeanInfo is writable.
        if (!readOnly){
            fillinCollectionMethodInfos(mappings);
            fillinFactoryMethodInfos(mappings);
        }

        fillinOperationMethodInfos(mappings);
        super.buildMethodDescriptors(mappings);
    }

    /**
     * No event sets are described.
     */
    protected void buildEventSetDescriptors(Map mappings) throws IntrospectionException{
    }

}
