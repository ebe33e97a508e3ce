/*
 * Describes ExtAuthenticatorMBean to JavaBeans introspection. It builds a bean descriptor naming
 * the implementation class and its interface, and property descriptors whose defaults match the
 * values ExtAuthenticatorMBeanImpl assigns in _initializeProperty. It also assembles method
 * descriptors in a fixed order. Each build method adds its own entries before calling the
 * superclass with the same map. The inherited readOnly flag decides whether connectionMode,
 * connectionReference and log get setter names, and whether collection and factory method infos
 * are gathered.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.authentication.AuthenticatorMBeanImplBeanInfo;

public class ExtAuthenticatorMBeanImplBeanInfo
	extends AuthenticatorMBeanImplBeanInfo
{
  
	public ExtAuthenticatorMBeanImplBeanInfo(boolean readOnly, String infoVersion)
		throws IntrospectionException
	{
		// readOnly and infoVersion are kept by the superclass; readOnly is later read by the build
		// methods here.
		super(readOnly, infoVersion);
	}
	
	public ExtAuthenticatorMBeanImplBeanInfo()
		throws IntrospectionException
	{  }
	
	/**
	 * Fallback class for the bean descriptor when the implementation class cannot be resolved.
	 */
	public static Class INTERFACE_CLASS = oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean.class ;
	
	protected BeanDescriptor buildBeanDescriptor()
	{
		BeanDescriptor result;
		Class clazz = null;
		// If resolving the implementation class throws anything, such as a linkage error, the
		// descriptor is built on the interface instead.
		try { clazz = ExtAuthenticatorMBeanImpl.class; } catch (Throwable t) { clazz = INTERFACE_CLASS; }
		
		
		result = new BeanDescriptor(clazz,null);
		// Keyed values on the descriptor carry the package, description, interface name and
		// generator marker alongside the class.
		result.setValue("dynamic",Boolean.TRUE);
		
		result.setValue("package", "oracle.apps.fnd.ext.jaas.weblogic");
		
		String description = "No description provided. ";
		result.setShortDescription( description );
		
		result.setValue("description", description );
		
		result.setValue("interfaceclassname", "oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean");
		
        result.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
		
		return result;
		
	}
	
	
	
	/**
	 * Each property is added only when its key is absent, so an entry already in the map keeps its
	 * descriptor.
	 */
	protected void buildPropertyDescriptors(Map pds) throws IntrospectionException
	{
			
			PropertyDescriptor pd = null;
		
			
			if (!pds.containsKey("Description")) {
				// The write method is null, so Description, Name, ProviderClassName, Realm and
				// Version are exposed read-only.
				pd = new PropertyDescriptor("Description", oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean.class, "getDescription", null);
				pds.put("Description",pd);
				
				
				pd.setValue("description", "No description provided. ");
				setPropertyDescriptorDefault(pd,"Provider that performs ebiz authentication");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
				if (!pds.containsKey("Name")) {
				pd = new PropertyDescriptor("Name", ExtAuthenticatorMBean.class, "getName", null);
				pds.put("Name",pd);
				
				
				pd.setValue("description", " ");
				setPropertyDescriptorDefault(pd,"ExtAuthenticator");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
		    if (!pds.containsKey("ProviderClassName")) {
				pd = new PropertyDescriptor("ProviderClassName", oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean.class, "getProviderClassName", null);
				pds.put("ProviderClassName",pd);
				
				
				pd.setValue("description", "No description provided. ");
				setPropertyDescriptorDefault(pd,"oracle.apps.fnd.ext.jaas.weblogic.AuthenticationProviderImpl");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
            
		    // Realm gets no default; it is flagged as a transient reference relationship instead.
		    if (!pds.containsKey("Realm")) {
				pd = new PropertyDescriptor("Realm", oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean.class, "getRealm", null);
				pds.put("Realm",pd);
				
				
				pd.setValue("description", "Returns the realm that contains this security provider. Returns null if this security provider is not contained by a realm. ");
				pd.setValue("relationship", "reference");
				pd.setValue("transient", Boolean.TRUE);
				pd.setValue("dynamic",Boolean.valueOf(false));
            }

            
			if (!pds.containsKey("Version")) {
				pd = new PropertyDescriptor("Version", ExtAuthenticatorMBean.class, "getVersion", null);
				pds.put("Version",pd);
				
				
				pd.setValue("description", "No description provided. ");
				setPropertyDescriptorDefault(pd,"1.0");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
			if (!pds.containsKey("connectionMode")) {
                // Gets a write method only when readOnly is false; otherwise the null setter makes
                // it read-only, like the five properties above.
                pd = new PropertyDescriptor("connectionMode", ExtAuthenticatorMBean.class, "getconnectionMode", readOnly ?  null : "setconnectionMode" );
                pds.put("connectionMode",pd);
				
                
                pd.setValue("description", "No description provided. ");
                setPropertyDescriptorDefault(pd,"DATASOURCE");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
		    if (!pds.containsKey("connectionReference")) {
                pd = new PropertyDescriptor("connectionReference", ExtAuthenticatorMBean.class, "getconnectionReference", readOnly ?  null : "setconnectionReference" );
                pds.put("connectionReference",pd);
				
			   
                pd.setValue("description", "No description provided. ");
                setPropertyDescriptorDefault(pd,"jdbc/AppsDS");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
		    if (!pds.containsKey("log")) {
                pd = new PropertyDescriptor("log", ExtAuthenticatorMBean.class, "getlog", readOnly ?  null : "setlog" );
                pds.put("log",pd);
             
                pd.setValue("description", "No description provided. ");
                setPropertyDescriptorDefault(pd,"false");
				pd.setValue("dynamic",Boolean.valueOf(false));
            }
			
			// Runs after this class's entries are in the map, so inherited properties are added
			// last.
			super.buildPropertyDescriptors(pds);
		
	}
	
	
	private void fillinFactoryMethodInfos(Map mds)
		throws IntrospectionException, NoSuchMethodException
	{
	
	}
	
	private void fillinCollectionMethodInfos(Map mds)
		throws IntrospectionException, NoSuchMethodException
	{
	
	}
	
	private void fillinFinderMethodInfos(Map mds)
		throws IntrospectionException, NoSuchMethodException
	{

    }
	
	private void fillinOperationMethodInfos(Map mds)
		throws IntrospectionException, NoSuchMethodException
    {

    }
    

		
	/**
	 * Finder infos are gathered first, collection and factory infos only when the bean is
	 * writable, then operation infos, then the superclass descriptors.
	 */
	protected void buildMethodDescriptors(Map mds)
		throws IntrospectionException, NoSuchMethodException
	{
		fillinFinderMethodInfos( mds );
		if (!readOnly)
		{
            fillinCollectionMethodInfos( mds );
            fillinFactoryMethodInfos( mds );
	    }
        fillinOperationMethodInfos(mds);
		
        super.buildMethodDescriptors(mds);
	}
	
	
	
	protected void buildEventSetDescriptors(Map esds)
		throws IntrospectionException
	{
		
	}
	
	
}
