/*
 * Holds the configuration of a WebLogic authentication provider as a descriptor bean with nine
 * properties. Each property has a numeric index (2 to 7, and 9 to 11) that ties together its
 * field, its set flag, its default value and its names. Both constructors build a customizer
 * around a RequiredModelMBeanWrapper of the bean, then load every default through
 * _initializeProperty(-1). Realm and CompatibilityObjectName are read back through that customizer
 * rather than from their fields. The nested Helper maps indices to property names and drives
 * hashing, diffing, update application and copying. SchemaHelper2 maps the same indices to
 * hyphenated XML element names under the root element ext-authenticatorm.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.descriptor.internal.SchemaHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanImpl;
import weblogic.utils.collections.CombinedIterator;

public class ExtAuthenticatorMBeanImpl extends weblogic.management.security.authentication.AuthenticatorMBeanImpl
  implements ExtAuthenticatorMBean, Serializable
{
  
  private String _CompatibilityObjectName;
  private String _Description;
  private String _Name;
  private String _ProviderClassName;
  private RealmMBean _Realm;
  private String _Version;
  private String _connectionReference;
  private String _connectionMode;
  private String _log;
  /**
   * Built around a wrapper of this bean; it answers getRealm and getCompatibilityObjectName, so
   * those getters do not read the _Realm and _CompatibilityObjectName fields that their setters
   * write.
   */
  private ExtAuthenticatorImpl _customizer;
  
  /**
   * Static, so one schema helper is shared by every instance of this bean.
   */
  private static SchemaHelper2 _schemaHelper;
  
  public ExtAuthenticatorMBeanImpl()
  {
    _initializeRootBean(getDescriptor());
    try {
      _customizer = new ExtAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e) {
      // Runtime exceptions from building the customizer pass through unchanged; checked ones are
      // rethrown wrapped in UndeclaredThrowableException.
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new UndeclaredThrowableException(e);
    }
    // Runs once the customizer exists and fills all nine fields with defaults, e.g. connectionMode
    // becomes DATASOURCE and log becomes the string false; no set flag is marked by this.
    _initializeProperty(-1);
  }
  
  /**
   * Child-bean constructor: hands parent and initialize to the superclass first, then repeats the
   * customizer and default setup of the no-argument constructor.
   */
  public ExtAuthenticatorMBeanImpl(DescriptorBean parent, int initialize)
  {
    super(parent, initialize);
    _initializeRootBean(getDescriptor());
    try {
      _customizer = new ExtAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
    }
    catch (Exception e) {
      if (e instanceof RuntimeException) throw (RuntimeException) e;
      throw new UndeclaredThrowableException(e);
    }
    _initializeProperty(-1);
  }
  
  
  public String getProviderClassName()
  {
    return _ProviderClassName;
  }
  
  public boolean isProviderClassNameSet() {
    return _isSet(2);
  }
  
  /**
   * Assigns the field without the _postSet bookkeeping that setName uses, so the set flag for
   * index 2 is not touched here; setDescription, setVersion and setRealm behave the same way.
   */
  public void setProviderClassName(String param0)
    throws InvalidAttributeValueException
  {
    
    _ProviderClassName = param0;
  }
  
  public String getDescription()
  {
    return _Description;
  }
  
  public boolean isDescriptionSet() {
    return _isSet(3);
  }
  
  public void setDescription(String param0)
    throws InvalidAttributeValueException
  {
   
    _Description = param0;
  }
  
  public String getVersion()
  {
    return _Version;
  }
  
  public boolean isVersionSet() {
    return _isSet(4);
  }
  
  public void setVersion(String param0)
    throws InvalidAttributeValueException
  {
   
    _Version = param0;
  }
  
  /**
   * Comes from the customizer, not from the _Realm field that setRealm writes.
   */
  public RealmMBean getRealm()
  {
    return _customizer.getRealm();
  }
  
  
  public String getconnectionMode() {
    return _connectionMode;
  }

  public boolean isRealmSet() {
    return _isSet(5);
  }
  
  public boolean isconnectionModeSet() {
    return _isSet(9);
  }
  
  public void setRealm(RealmMBean param0)
    throws InvalidAttributeValueException
  {
    
    _Realm = param0;
  }
  
  public String getName()
  {
    return _Name;
  }
  
  public boolean isNameSet() {
    return _isSet(6);
  }
  
  /**
   * Passes the old and new value to _postSet under index 9, the same index that
   * isconnectionModeSet checks.
   */
  public void setconnectionMode(String param0) 
    throws InvalidAttributeValueException 
    { 
    String old = _connectionMode; 
    _connectionMode = param0; 
    _postSet(9, old, param0); 
   }
  public String getlog() {
    return _log;
  }
  
  public boolean islogSet() {
    return _isSet(10);
  }
  public void setName(String param0)
    throws InvalidAttributeValueException
  {
    // Trims surrounding whitespace before storing, so " ExtAuthenticator " is kept as
    // "ExtAuthenticator"; null stays null.
    param0 = (param0 == null) ? null : param0.trim();
    
    String old = _Name;
    _Name = param0;
    _postSet(6, old, param0);
  }
  
  public String getCompatibilityObjectName()
  {
    // Comes from the customizer, while setCompatibilityObjectName stores its trimmed value in the
    // field.
    return _customizer.getCompatibilityObjectName();
  }
  
  public boolean isCompatibilityObjectNameSet() {
    return _isSet(7);
  }
  
  public void setCompatibilityObjectName(String param0)
    throws InvalidAttributeValueException
  {
    param0 = (param0 == null) ? null : param0.trim();
    
    String old = _CompatibilityObjectName;
    _CompatibilityObjectName = param0;
    _postSet(7, old, param0);
  }
  
  public void setlog(String param0) 
    throws InvalidAttributeValueException 
    { 
    String old = _log; 
    _log = param0; 
    _postSet(10, old, param0); 
   }
  /**
   * Returns the reference to connection details
   **/
  public String getconnectionReference() {
    return _connectionReference;
  }
  
  public boolean isconnectionReferenceSet() {
    return _isSet(11);
  }
	  
  public void setconnectionReference(String param0)
    throws InvalidAttributeValueException 
	{
    // Recorded under index 11, which isconnectionReferenceSet and the unset handling use.
    String old = _connectionReference; 
    _connectionReference = param0; 
    _postSet(11, old, param0); 
  }
  
  public Object _getKey()
  {
    return super._getKey();
  }
  
  
  public void _validate()
    throws IllegalArgumentException
  {
    super._validate();
  }
  
  /**
   * Resets one property to its default. For indices 2 to 7 and 9 to 11, _initializeProperty writes
   * the default and returns true, after which the set flag is cleared. Any other index, such as 1
   * or 8, matches no case, returns false and is handed to the superclass. Example: _unSet(11) puts
   * connectionReference back to jdbc/AppsDS and marks it unset.
   */
  protected void _unSet(int propIndex)
  {
    if (!_initializeProperty(propIndex))
      super._unSet(propIndex);
    else {
      _markSet(propIndex, false);
    }
  }
  
  protected AbstractDescriptorBeanHelper _createHelper() {
    return new Helper(this);
  }
  
  public boolean _isAnythingSet()
  {
    return super._isAnythingSet();
  }
  
  
  // With -1 every property gets its default (cases fall through); otherwise only the given one is reset.
  private boolean _initializeProperty(int propIndex)
  {
    boolean oneProperty = propIndex > -1;
    // Case 7 is the first label, so a -1 call falls through all nine cases in turn.
    if (!oneProperty) propIndex = 7;
    try {
      switch (propIndex) {
      case 7: 
        _CompatibilityObjectName = null;
        if (oneProperty) return true;
      case 3: 
        _Description = "Provider that performs ebiz authentication";
        if (oneProperty) return true;
      case 6: 
        _Name = "ExtAuthenticator";
        if (oneProperty) return true;
      case 2: 
        _ProviderClassName = "oracle.apps.fnd.ext.jaas.weblogic.AuthenticationProviderImpl";
        if (oneProperty) return true;
      case 5: 
        _Realm = null;
        if (oneProperty) return true;
      case 4: 
        _Version = "1.0";
        if (oneProperty) return true;
      case 9: 
        _connectionMode = "DATASOURCE";
        if (oneProperty) return true;
      case 11: 
        _connectionReference = "jdbc/AppsDS";
        if (oneProperty) return true;
      case 10: 
        _log = "false";
        if (oneProperty) return true;
      }
      // Reached only when no case returned early: true after a full -1 pass, false for an index
      // this class does not own.
      return !oneProperty;
    }
    catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      // Checked exceptions are wrapped in an AssertionError instead of being declared.
      throw (Error) new AssertionError("Impossible Exception").initCause(e); } 
  }
  
  
  /**
   * Connects the superclass helper machinery to this bean's nine properties; the bean field is
   * what hashing, copying and subtree inference read from.
   */
  protected static class Helper extends AuthenticatorMBeanImpl.Helper
  {
    private ExtAuthenticatorMBeanImpl bean;
    
    protected Helper(ExtAuthenticatorMBeanImpl bean)
    {
      super(bean);
      this.bean = bean;
    }
    
    public String getPropertyName(int propIndex)
    {
      switch (propIndex) {
      case 7: 
        return "CompatibilityObjectName";
      case 3: 
        return "Description";
      case 6: 
        return "Name";
      case 2: 
        return "ProviderClassName";
      case 5: 
        return "Realm";
      case 4: 
        return "Version";
      case 9: 
        return "connectionMode"; 
      case 10 : return "log";
      case 11 : return "connectionReference";
      }
      
      
      // Indices not owned here, such as 8, get the superclass name.
      return super.getPropertyName(propIndex);
    }
    
    /**
     * Exact, case-sensitive match against the names given by getPropertyName; a null name throws
     * NullPointerException at the first equals call.
     */
    public int getPropertyIndex(String propName)
    {
    	
      if (propName.equals("CompatibilityObjectName")) return 7;
      if (propName.equals("Description")) return 3;
      if (propName.equals("Name")) return 6;
      if (propName.equals("ProviderClassName")) return 2;
      if (propName.equals("Realm")) return 5;
      if (propName.equals("Version")) return 4; 
      if (propName.equals("connectionMode")) return 9;
      if (propName.equals("connectionReference")) return 11;
      if (propName.equals("log")) return 10;
      
      
      return super.getPropertyIndex(propName);
    }
    
    public Iterator getChildren()
    {
      // No iterators are collected, so the combined iterator yields no child beans.
      ArrayList iterators = new ArrayList();
      
      
      return new CombinedIterator(iterators);
    }
    
    /**
     * Builds one string from the superclass hash, included only when non-zero, followed by a name
     * and value pair for each property whose set flag is on. The bytes of that string, in the
     * platform default charset, are then fed to crc. Example: with only Name set to
     * ExtAuthenticator and a zero superclass value, the checksummed text is NameExtAuthenticator.
     */
    protected long computeHashValue(CRC32 crc)
    {
      try 
      {
        StringBuffer buf = new StringBuffer();
        
        long superValue = super.computeHashValue(crc);
        if (superValue != 0L) {
          buf.append(String.valueOf(superValue));
        }
        
        if (bean.isCompatibilityObjectNameSet()) {
          buf.append("CompatibilityObjectName");
          buf.append(String.valueOf(bean.getCompatibilityObjectName()));
        }
        if (bean.isDescriptionSet()) {
          buf.append("Description");
          buf.append(String.valueOf(bean.getDescription()));
        }
        if (bean.isNameSet()) {
          buf.append("Name");
          buf.append(String.valueOf(bean.getName()));
        }
        if (bean.isProviderClassNameSet()) {
          buf.append("ProviderClassName");
          buf.append(String.valueOf(bean.getProviderClassName()));
        }
        if (bean.isRealmSet()) {
          buf.append("Realm");
          // Realm contributes the toString text of the customizer's realm, or the text null.
          buf.append(String.valueOf(bean.getRealm()));
        }
        if (bean.isVersionSet()) {
          buf.append("Version");
          buf.append(String.valueOf(bean.getVersion()));
        }
        if (bean.isconnectionModeSet()) {
          buf.append("connectionMode");
          buf.append(String.valueOf(bean.getconnectionMode()));
        }
        if (bean.isconnectionReferenceSet()) {
          buf.append("connectionReference");
          buf.append(String.valueOf(bean.getconnectionReference()));
        }
        if (bean.islogSet()) {
          buf.append("log");
          buf.append(String.valueOf(bean.getlog()));
        }
       
        crc.update(buf.toString().getBytes());
        
        return crc.getValue();
      } catch (Exception e) {
        // Any exception, including runtime ones, surfaces here as an AssertionError.
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    
    }
    
    /**
     * After the superclass comparison, only CompatibilityObjectName, Name, connectionMode,
     * connectionReference and log are compared. The cast fails for any other bean type and, like
     * every exception here, becomes an AssertionError.
     */
    protected void computeDiff(AbstractDescriptorBean bean)
    {
      try
      {
        super.computeDiff(bean);
        
        ExtAuthenticatorMBeanImpl proposedBean = (ExtAuthenticatorMBeanImpl)bean;
        
        computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), proposedBean.getCompatibilityObjectName(), false);
        computeDiff("Name", this.bean.getName(), proposedBean.getName(), false);
        computeDiff("connectionMode", this.bean.getconnectionMode(), proposedBean.getconnectionMode(), false);
        computeDiff("connectionReference", this.bean.getconnectionReference(), proposedBean.getconnectionReference(), false);
        computeDiff("log", this.bean.getlog(), proposedBean.getlog(), false);
        
      }
      catch (Exception e)
      {
        
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    
    }
    
    
    /**
     * Copies one changed property from the proposed bean onto the original, selected by the
     * property name in the update.
     */
    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
      try
      {
    	
        ExtAuthenticatorMBeanImpl original = (ExtAuthenticatorMBeanImpl)event.getSourceBean();
        ExtAuthenticatorMBeanImpl proposed = (ExtAuthenticatorMBeanImpl)event.getProposedBean();
        
        String propName = update.getPropertyName();
        
        
        // Derived updates are ignored for every property, including those the superclass would
        // handle.
        if (update.isDerivedUpdate())
        {
          return;
        }
        if (propName.equals("CompatibilityObjectName")) {
          // For CompatibilityObjectName only the set flag is handled; the value is not copied from
          // the proposed bean.
          original.
            _conditionalUnset(
            update.isUnsetUpdate(), 7);
        }
        else if (propName.equals("Description")) {
          // read-only property, nothing to apply
        }
        else if (propName.equals("Name")) {
          // The value goes through the setter first, so it is trimmed and passed to _postSet
          // before _conditionalUnset receives the update's unset flag.
          original.setName(proposed.getName());
          original.
            _conditionalUnset(
            update.isUnsetUpdate(), 6);
        }
        else if (propName.equals("ProviderClassName")) {
          // read-only property, nothing to apply
        }
        else if (propName.equals("Realm")) {
          // read-only property, nothing to apply
        }
        else if (propName.equals("Version")) {
          // read-only property, nothing to apply
        }
        else if (propName.equals("connectionMode")) {
            original.setconnectionMode(proposed.getconnectionMode());
            original.
              _conditionalUnset(
              update.isUnsetUpdate(), 9);
          }
        else if (propName.equals("connectionReference")) {
            original.setconnectionReference(proposed.getconnectionReference());
            original.
              _conditionalUnset(
              update.isUnsetUpdate(), 11);
          }
         else if (propName.equals("log")) {
              original.setlog(proposed.getlog());
              original.
                _conditionalUnset(
                update.isUnsetUpdate(), 10);
         }
          else {
          // Names not matched above, including those of inherited properties, are applied by the
          // superclass.
          super.applyPropertyUpdate(event, update);
        }
      }
      catch (RuntimeException re)
      {
        throw re;
      } catch (Exception e) {
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    
    }
    
    
    /**
     * Copies each set property into the given bean unless its name is in annotations; a null list
     * excludes nothing. Returns the same bean that was passed in.
     */
    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean update, List annotations)
    {
      try
      {
        ExtAuthenticatorMBeanImpl copy = (ExtAuthenticatorMBeanImpl)initialCopy;
        
        super.finishCopy(copy, update, annotations);
        // This branch is empty, so only Name, connectionMode, connectionReference and log are
        // copied here, each through its setter, which also trims Name.
        if (((annotations == null) || (!annotations.contains("CompatibilityObjectName"))) && (bean.isCompatibilityObjectNameSet()))
        {
          
        }
         if (((annotations == null) || (!annotations.contains("Name"))) && (bean.isNameSet()))
        {
          copy.setName(bean.getName());
        }
         if (((annotations == null) || (!annotations.contains("connectionMode"))) && (bean.isconnectionModeSet())) {
             copy.setconnectionMode(bean.getconnectionMode());
         }
         if (((annotations == null) || (!annotations.contains("connectionReference"))) && (bean.isconnectionReferenceSet())) {
             copy.setconnectionReference(bean.getconnectionReference());
         }
         if (((annotations == null) || (!annotations.contains("log"))) && (bean.islogSet())) {
             copy.setlog(bean.getlog());
         }
        return copy;
      }
      catch (RuntimeException re)
      {
        throw re;
      } catch (Exception e) {
        throw (Error) new AssertionError("Impossible Exception").initCause(e);
      }
    
    }
    
    
    /**
     * After the superclass pass, also walks the realm obtained from the customizer.
     */
    protected void inferSubTree(Class clazz, Object annotation)
    {
      super.inferSubTree(clazz, annotation);
      
      
      inferSubTree(bean.getRealm(), clazz, annotation);
    }
  }
  

  public Munger.SchemaHelper _getSchemaHelper()
  {
    // Element names are taken from _getSchemaHelper2 instead, as _getElementName shows.
    return null;
  }

  public String _getElementName(int propIndex) {
    return _getSchemaHelper2().getElementName(propIndex);
  }

  protected String getTargetNamespace()
  {
    return "http://xmlns.oracle.com/weblogic/security/extension";
  }

  public SchemaHelper _getSchemaHelper2()
  {
    // A oneProperty static helper is shared by every instance and created on first use.
    if (_schemaHelper == null) {
      _schemaHelper = new SchemaHelper2();
    }
    return _schemaHelper;
  }
  
  public static class SchemaHelper2 extends AbstractSchemaHelper2
    implements SchemaHelper
  {
    /**
     * Switches on length before comparing, so each name is tested against at most one candidate.
     * Example: connection-mode has 15 characters and maps to 9, while an unmatched name of any
     * length goes to the superclass.
     */
    public int getPropertyIndex(String name)
    {
      switch (name.length()) {
      case 3: 
          if (name.equals("log")) return 10;
          break;
      case 4: 
        if (name.equals("name")) return 6; 
        break;
      case 5: 
        if (name.equals("realm")) return 5;
        break;
      case 7: 
        if (name.equals("version")) return 4;
        break;
      case 11 : 
          if (name.equals("description")) return 3;
          break;
      case 15: 
          if (name.equals("connection-mode")) return 9;
          break;
      case 19: 
          if (name.equals("provider-class-name")) return 2;
          break;
      case 20 : 
          if (name.equals("connection-reference")) return 11;
          break;
      case 25: 
          if (name.equals("compatibility-object-name")) return 7;
          break;
      }
      
      return super.getPropertyIndex(name);
    }
    
    public SchemaHelper getSchemaHelper(int propIndex)
    {
      // Only the default branch exists, so every index is answered by the superclass; isBean works
      // the same way.
      switch (propIndex) {
      default: 
        return super.getSchemaHelper(propIndex);
      }
    }
    
    public String getRootElementName()
    {
      return "ext-authenticatorm";
    }
    
    /**
     * Inverse of getPropertyIndex above: index 11 gives connection-reference, and indices such as
     * 8 go to the superclass.
     */
    public String getElementName(int propIndex)
    {
      switch (propIndex) {
      case 2: 
        return "provider-class-name";
      case 3: 
        return "description";
      case 4: 
        return "version";
      case 5: 
        return "realm";
      case 6: 
        return "name";
      case 7: 
        return "compatibility-object-name";
      case 9: 
        return "connection-mode";
      case 10 : 
        return "log";
      case 11 : 
        return "connection-reference";
      }
      
      return super.getElementName(propIndex);
    }
    
    
    
    public boolean isBean(int propIndex)
    {
      switch (propIndex) {
      default: 
        return super.isBean(propIndex);
      }
    }
  }  
  /**
   * Same interface name that the BeanInfo records under interfaceclassname.
   */
  public String wls_getInterfaceClassName() {
      return "oracle.apps.fnd.ext.jaas.weblogic.ExtAuthenticatorMBean";
  }
}
