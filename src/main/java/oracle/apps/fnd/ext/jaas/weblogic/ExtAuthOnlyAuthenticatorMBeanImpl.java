/*
 * Holds the configuration of an authentication provider as a descriptor bean whose properties are
 * each identified by an integer index shared by the bean, its Helper and SchemaHelper2. Each
 * constructor first initializes the root bean, then creates a customizer around a wrapper of this
 * bean, and then assigns every default through _initializeProperty(-1). Setters for the
 * connection, guest, log, name and compatibility properties report old and new values through
 * _postSet, and the _isSet flags for those indexes drive Helper's hashing and copying. Helper
 * diffs, applies updates and copies beans by property name, while SchemaHelper2 translates indexes
 * to and from hyphenated XML element names.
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

/**
 * Provider that performs EBiz authentication.
 */
public class ExtAuthOnlyAuthenticatorMBeanImpl extends AuthenticatorMBeanImpl implements ExtAuthOnlyAuthenticatorMBean, Serializable {
    /**
     * Backing fields; each field's index is fixed across this class, for example 2 for provider
     * class name, 9 for connection mode, 10 for connection reference, 11 for log and 12 for guest
     * allowed.
     */
    private String _CompatibilityObjectName;
    private String _Description;
    private String _Name;
    private String _ProviderClassName;
    private RealmMBean _Realm;
    private String _Version;
    private String _connectionMode;
    private String _connectionReference;
    /**
     * Created in each constructor around a RequiredModelMBeanWrapper of this bean; getRealm and
     * getCompatibilityObjectName return its values, not those in _Realm and
     * _CompatibilityObjectName.
     */
    private ExtAuthOnlyAuthenticatorImpl _customizer;
    private String _guestAllowed;
    private String _log;
    /**
     * Static, so the first call to _getSchemaHelper2 on any instance creates the single helper
     * that all instances then share.
     */
    private static SchemaHelper2 _schemaHelper;
    
    /** 
     * Creates a root bean with default property values.
     */
    public ExtAuthOnlyAuthenticatorMBeanImpl() {
        super();
        // The root bean is initialized before the customizer is built, and defaults are assigned
        // only after the customizer exists.
        _initializeRootBean(getDescriptor());
        try {
            _customizer = new ExtAuthOnlyAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception ex) {
            // Runtime exceptions from building the customizer propagate unchanged; checked ones
            // are wrapped in UndeclaredThrowableException because the constructor declares none.
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        // A negative index makes _initializeProperty fall through every case, so all properties
        // receive their defaults.
        _initializeProperty(-1);
    }
    
    /** 
     * @param parent bean that owns this instance.
     * @param initialize passed on to the parent constructor.
     */
    public ExtAuthOnlyAuthenticatorMBeanImpl(DescriptorBean parent, int initialize) {
        // Same order as the no-argument constructor, after the parent constructor has linked this
        // bean to its parent.
        super(parent, initialize);
        _initializeRootBean(getDescriptor());
        try {
            _customizer = new ExtAuthOnlyAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (Exception ex) {
            if (ex instanceof RuntimeException)
                throw (RuntimeException) ex;
            throw new UndeclaredThrowableException(ex);
        }
        _initializeProperty(-1);
    }
    
    public String getProviderClassName() {
        return _ProviderClassName;
    }
    
    public boolean isProviderClassNameSet() {
        return _isSet(2);
    }
    
    public void setProviderClassName(String param0) throws InvalidAttributeValueException {
        // Stores the value as given, with no trimming.
        _ProviderClassName = param0;
    }
    
    public String getDescription() {
        return _Description;
    }
    
    public boolean isDescriptionSet() {
        return _isSet(3);
    }
    
    public void setDescription(String param0) throws InvalidAttributeValueException {
        _Description = param0;
    }
    
    public String getVersion() {
        return _Version;
    }
    
    public boolean isVersionSet() {
        return _isSet(4);
    }
    
    public void setVersion(String param0) throws InvalidAttributeValueException {
        _Version = param0;
    }
    
    public RealmMBean getRealm() {
        // Returns the customizer's realm; the value written by setRealm is held separately in
        // _Realm.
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
    
    public void setRealm(RealmMBean param0) throws InvalidAttributeValueException {
        _Realm = param0;
    }
    
    public String getName() {
        return _Name;
    }
    
    public boolean isNameSet() {
        return _isSet(6);
    }
    
    public void setconnectionMode(String param0) throws InvalidAttributeValueException {
        String _oldVal = _connectionMode;
        _connectionMode = param0;
        // Passes index 9 with the old and new value to the framework; isconnectionModeSet reads
        // the state for the same index through _isSet(9).
        _postSet(9, _oldVal, param0);
    }
    
    public String getconnectionReference() {
        return _connectionReference;
    }
    
    public boolean isconnectionReferenceSet() {
        return _isSet(10);
    }
    
    public void setName(String param0) throws InvalidAttributeValueException {
        // Surrounding whitespace is removed and null stays null, so "  Auth  " is stored as
        // "Auth".
        param0 = (param0 == null) ? null : param0.trim();
        String _oldVal = _Name;
        _Name = param0;
        _postSet(6, _oldVal, param0);
    }
    
    public String getCompatibilityObjectName() {
        // Reads through the customizer, so the value stored by setCompatibilityObjectName is not
        // what this returns.
        return _customizer.getCompatibilityObjectName();
    }
    
    public boolean isCompatibilityObjectNameSet() {
        return _isSet(7);
    }
    
    public void setCompatibilityObjectName(String param0) throws InvalidAttributeValueException {
        // Trimmed the same way as setName before the old value is captured for _postSet.
        param0 = (param0 == null) ? null : param0.trim();
        String _oldVal = _CompatibilityObjectName;
        _CompatibilityObjectName = param0;
        _postSet(7, _oldVal, param0);
    }
    
    public void setconnectionReference(String param0) throws InvalidAttributeValueException {
        String _oldVal = _connectionReference;
        _connectionReference = param0;
        _postSet(10, _oldVal, param0);
    }
    
    public String getlog() {
        return _log;
    }
    
    public boolean islogSet() {
        return _isSet(11);
    }
    
    public void setlog(String param0) throws InvalidAttributeValueException {
        String _oldVal = _log;
        _log = param0;
        _postSet(11, _oldVal, param0);
    }
    
    public String getguestAllowed() {
        return _guestAllowed;
    }
    
    public boolean isguestAllowedSet() {
        return _isSet(12);
    }
    
    public void setguestAllowed(String param0) throws InvalidAttributeValueException {
        String _oldVal = _guestAllowed;
        _guestAllowed = param0;
        _postSet(12, _oldVal, param0);
    }
    
    public Object _getKey() {
        return super._getKey();
    }
    
    public void _validate() throws IllegalArgumentException {
        super._validate();
    }
    
    protected void _unSet(int propIndex) {
        // For an index this class knows, _initializeProperty restores the default and the set flag
        // is cleared; for any other index, such as 0, 1 or 8, the parent class unsets it. For
        // example, _unSet(11) puts _log back to "false".
        if (!_initializeProperty(propIndex))
            super._unSet(propIndex);
        else{ _markSet(propIndex, false); }
    }
    
    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }
    
    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }
    
    // A negative index initializes every property; otherwise only the given one.
    private boolean _initializeProperty(int propIndex) {
        // Relies on switch fall-through: for a root call each "if (!isRoot) break" is skipped, so
        // execution runs from the first label through every assignment to default.
        boolean isRoot = propIndex <= -1;
        // Starting at 7 works because case 7 is the first label in the switch; starting at any
        // later label would skip the defaults above it.
        if (isRoot) propIndex = 7;
        try {
            switch (propIndex) {
                case 7: 
                    _CompatibilityObjectName = null;
                    if (!isRoot) break;
                case 3: 
                    _Description = "Provider that performs ebiz authentication"
                     ;
                    if (!isRoot) break;
                case 6: 
                    _Name = "ExtAuthOnlyAuthenticator";
                    if (!isRoot) break;
                case 2: 
                    _ProviderClassName = "oracle.apps.fnd.ext.jaas.weblogic.AuthOnlyAuthenticationProviderImpl";
                    if (!isRoot) break;
                case 5: 
                    _Realm = null;
                    if (!isRoot) break;
                case 4: 
                    _Version = "1.0";
                    if (!isRoot) break;
                case 9: 
                    _connectionMode = "DATASOURCE"
                     ;
                    if (!isRoot) break;
                case 10: 
                    _connectionReference = "jdbc/AppsDS"
                     ;
                    if (!isRoot) break;
                case 12:
                    _guestAllowed = "false";
                    if (!isRoot) break;
                case 11:
                    _log = "false";
                    if (!isRoot) break;
                default: 
                    // Reached directly only for an unknown index on a single-property call, which
                    // returns false so _unSet defers to the parent; a root call breaks here and
                    // returns true.
                    if (isRoot) break;
                    return false;
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // Plain field assignments cannot throw checked exceptions, so any that appears is
            // wrapped as an AssertionError.
            throw (Error) new AssertionError("Impossible Exception").initCause(e);
        }
        return true;
    }
    
    /**
     * Gives the descriptor framework name-to-index lookups plus the hash, diff, update and copy
     * logic for this bean's own properties, deferring everything else to the parent helper.
     */
    protected static class Helper extends AuthenticatorMBeanImpl.Helper {
        private ExtAuthOnlyAuthenticatorMBeanImpl bean;
        
        protected Helper(ExtAuthOnlyAuthenticatorMBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }
        
        /**
         * Returns the camel-case property name for an index; indexes not listed here are resolved
         * by the parent helper.
         */
        public String getPropertyName(int propIndex) {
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
                    return "connectionMode"
                     ;
                case 10: 
                    return "connectionReference"
                     ;
                case 11: 
                    return "log";
                case 12: 
                    return "guestAllowed";
            }
            return super.getPropertyName(propIndex);
        }
        
        /**
         * Case-sensitive inverse of getPropertyName; hyphenated XML names such as
         * "connection-mode" are not matched here, and a null name throws NullPointerException at
         * the first equals.
         */
        public int getPropertyIndex(String propName) {
            if (propName.equals("CompatibilityObjectName")) {
                return 7;
            }
            if (propName.equals("Description")) {
                return 3;
            }
            if (propName.equals("Name")) {
                return 6;
            }
            if (propName.equals("ProviderClassName")) {
                return 2;
            }
            if (propName.equals("Realm")) {
                return 5;
            }
            if (propName.equals("Version")) {
                return 4;
            }
            if (propName.equals("connectionMode")) {
                return 9;
            }
            if (propName.equals("connectionReference")) {
                return 10;
            }
            if (propName.equals("guestAllowed")) {
                return 12;
            }
            if (propName.equals("log")) {
                return 11;
            }
            return super.getPropertyIndex(propName);
        }
        
        public Iterator getChildren() {
            // This bean has no child beans, so the combined iterator is built from an empty list
            // and yields nothing.
            ArrayList<Iterator> iters = new ArrayList<Iterator>(0);
            return new CombinedIterator(iters);
        }
        
        /**
         * Builds one string from the parent's hash (when nonzero) plus name and value for each
         * property whose set flag is on, in a fixed order, then feeds its bytes to crc. For
         * example, with a parent hash of 0 and only log set to "true", the string is "logtrue".
         * Unset properties add nothing, so their values do not affect the hash.
         */
        protected long computeHashValue(CRC32 crc) {
            try {
                StringBuffer buf = new StringBuffer();
                long superValue = super.computeHashValue(crc);
                if (superValue != 0L) {
                    buf.append(String.valueOf(superValue));
                }
                if (bean.isCompatibilityObjectNameSet()) {
                    buf.append("CompatibilityObjectName");
                    // String.valueOf writes a null value as "null", so a set property holding null
                    // still changes the hash.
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
                    buf.append(String.valueOf(bean.getRealm()));
                }
                if (bean.isVersionSet()) {
                    buf.append("Version");
                    buf.append(String.valueOf(bean.getVersion()));
                }
                if (bean.isconnectionModeSet()) {
                    buf.append("connectionMode"
                     );
                    buf.append(String.valueOf(bean.getconnectionMode()));
                }
                if (bean.isconnectionReferenceSet()) {
                    buf.append("connectionReference"
                     );
                    buf.append(String.valueOf(bean.getconnectionReference()));
                }
                if (bean.isguestAllowedSet()) {
                    buf.append("guestAllowed");
                    buf.append(String.valueOf(bean.getguestAllowed()));
                }
                if (bean.islogSet()) {
                    buf.append("log");
                    buf.append(String.valueOf(bean.getlog()));
                }
                // getBytes uses the platform default charset, so non-ASCII values can hash
                // differently across platforms.
                crc.update(buf.toString().getBytes());
                return crc.getValue();
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception").initCause(e);
            }
        }
        
        /**
         * Runs the parent's diff first, then compares six of this bean's properties by name
         * between the current and proposed beans. A proposed bean of another class fails the cast,
         * and that ClassCastException is rethrown as an AssertionError by the catch below.
         */
        protected void computeDiff(AbstractDescriptorBean bean) {
            try {
                super.computeDiff(bean);
                ExtAuthOnlyAuthenticatorMBeanImpl proposedBean = (ExtAuthOnlyAuthenticatorMBeanImpl) bean;
                computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), proposedBean.getCompatibilityObjectName(), false);
                computeDiff("Name", this.bean.getName(), proposedBean.getName(), false);
                computeDiff("connectionMode", this.bean.getconnectionMode(), proposedBean.getconnectionMode(), false);
                computeDiff("connectionReference", this.bean.getconnectionReference(), proposedBean.getconnectionReference(), false);
                computeDiff("guestAllowed", this.bean.getguestAllowed(), proposedBean.getguestAllowed(), false);
                computeDiff("log", this.bean.getlog(), proposedBean.getlog(), false);
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception").initCause(e);
            }
        }
        
        /**
         * Copies one changed property from the proposed bean into the original. Derived updates
         * are skipped, the Description, ProviderClassName, Realm and Version branches do nothing,
         * and unrecognized names go to the parent helper.
         */
        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            try {
                ExtAuthOnlyAuthenticatorMBeanImpl original = (ExtAuthOnlyAuthenticatorMBeanImpl) event.getSourceBean();
                ExtAuthOnlyAuthenticatorMBeanImpl proposed = (ExtAuthOnlyAuthenticatorMBeanImpl) event.getProposedBean();
                String propName = update.getPropertyName();
                if (update.isDerivedUpdate()) return;
                if (propName.equals("CompatibilityObjectName")) {
                    // Only the unset state is applied for this property; no value is copied from
                    // the proposed bean.
                    original._conditionalUnset(update.isUnsetUpdate(), 7);
                } else if (propName.equals("Description")) {
                } else if (propName.equals("Name")) {
                    // The setter runs first, so the new value is recorded before _conditionalUnset
                    // receives the unset flag and index 6.
                    original.setName(proposed.getName());
                    original._conditionalUnset(update.isUnsetUpdate(), 6);
                } else if (propName.equals("ProviderClassName")) {
                } else if (propName.equals("Realm")) {
                } else if (propName.equals("Version")) {
                } else if (propName.equals("connectionMode")) {
                    // Same pattern as Name: copy through the setter, then pass the unset flag with
                    // index 9.
                    original.setconnectionMode(proposed.getconnectionMode());
                    original
                    ._conditionalUnset(update.isUnsetUpdate(), 9);
                } else if (propName.equals("connectionReference"))
                {  
                    original.setconnectionReference(proposed.getconnectionReference());
                    original
                    ._conditionalUnset(update.isUnsetUpdate(), 10);
                } else if (propName.equals("guestAllowed")) {
                    original.setguestAllowed(proposed.getguestAllowed());
                    original
                    ._conditionalUnset(update.isUnsetUpdate(), 12);
                } else if (propName.equals("log")) {
                    original.setlog(proposed.getlog());
                    original
                    ._conditionalUnset(update.isUnsetUpdate(), 11);
                } else {
                    super.applyPropertyUpdate(event, update);
                }
            } catch (RuntimeException re) {
                // Runtime exceptions keep their type here, unlike in computeHashValue and
                // computeDiff, which wrap them.
                throw re;
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception").initCause(e);
            }
        }
        
        /**
         * After the parent copies its part, each of the five properties below is copied only if it
         * is set on the source and its name is absent from annotations. For example, with
         * annotations ["log"] and both log and name set, only name is copied.
         */
        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean update, List annotations) {
            try {
                ExtAuthOnlyAuthenticatorMBeanImpl copy = (ExtAuthOnlyAuthenticatorMBeanImpl) initialCopy;
                super.finishCopy(copy, update, annotations);
                if ((annotations != null && annotations.contains("CompatibilityObjectName")) || 
                    bean.isCompatibilityObjectNameSet()) {
                }
                if ((annotations == null || !annotations.contains("Name")) && bean.isNameSet()) {
                    // Goes through setName, so the copied name is trimmed again and reported
                    // through _postSet on the copy.
                    copy.setName(bean.getName());
                }
                if ((annotations == null || !annotations.contains("connectionMode")) && bean.isconnectionModeSet()){
                    copy.setconnectionMode(bean.getconnectionMode());
                }
                if ((annotations == null || !annotations.contains("connectionReference")) && bean.isconnectionReferenceSet()){
                    copy.setconnectionReference(bean.getconnectionReference());
                }
                if ((annotations == null || !annotations.contains("guestAllowed")) && bean.isguestAllowedSet()){
                    copy.setguestAllowed(bean.getguestAllowed());
                }
                if ((annotations == null || !annotations.contains("log")) && bean.islogSet()){
                    copy.setlog(bean.getlog());
                }
                return copy;
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception e) {
                throw (Error) new AssertionError("Impossible Exception").initCause(e);
            }
        }
        
        protected void inferSubTree(Class clazz, Object annotation) {
            // Besides the parent's subtree, the realm returned by getRealm, which comes from the
            // customizer, is walked as well.
            super.inferSubTree(clazz, annotation);
            
            inferSubTree(bean.getRealm(), clazz, annotation);
        }
    }
    
    public Munger.SchemaHelper _getSchemaHelper() {
        return null;
    }
    
    public String _getElementName(int propIndex) {
        // Element names always come from the shared SchemaHelper2.
        return _getSchemaHelper2().getElementName(propIndex);
    }
    
    protected String getTargetNamespace() {
        return "http://xmlns.oracle.com/weblogic/security/extension";
    }
    
    public SchemaHelper _getSchemaHelper2() {
        // Created on first use; the check and the assignment are not synchronized.
        if (_schemaHelper == null) {
            _schemaHelper = new SchemaHelper2();
        }
        return _schemaHelper;
    }
    
    /**
     * Maps the hyphenated XML element names of this bean's properties to and from the same indexes
     * the bean and Helper use.
     */
    public static class SchemaHelper2 extends AbstractSchemaHelper2 implements SchemaHelper {
        public int getPropertyIndex(String name) {
            // Switching on length first leaves at most one equals test per name; for example
            // "connection-mode" has 15 characters and returns 9. Unknown names, and camel-case
            // ones such as "connectionMode", go to the parent.
            switch (name.length()) {
                case 3: 
                    if (name.equals("log")) {
                        return 11;
                    }
                    break;
                
                case 4: 
                    if (name.equals("name")) {
                        return 6;
                    }
                    break;
                case 5: 
                    if (name.equals("realm")) {
                        return 5;
                    }
                    break;
                case 7: 
                    if (name.equals("version")) {
                        return 4;
                    }
                    break;
                case 11: 
                    if (name.equals("description")) {
                        return 3;
                    }
                    break;
                case 13:
                    if (name.equals("guest-allowed")) {
                        return 12;
                    }
                    break;
                case 15: 
                    if (name.equals("connection-mode")) {
                        return 9;
                    }
                    break;
                case 19: 
                    if (name.equals("provider-class-name")) {
                        return 2;
                    }
                    break;
                case 20: 
                    if (name.equals("connection-reference")) {
                        return 10;
                    }
                    break;
                case 25: 
                    if (name.equals("compatibility-object-name")) {
                        return 7;
                    }
                    break;
            }
            return super.getPropertyIndex(name);
        }
        
        public SchemaHelper getSchemaHelper(int propIndex) {
            // No index is handled here, so every lookup goes to the parent.
            switch (propIndex) {
                
                default:
                    return super.getSchemaHelper(propIndex);
            }
        }
        
        public String getRootElementName() {
            return "ext-auth-only-authenticatorm"
            ;
        }
        
        /**
         * Inverse of getPropertyIndex for this class's indexes; any other index is named by the
         * parent.
         */
        public String getElementName(int propIndex) {
            switch (propIndex) {
                case 7: 
                    return "compatibility-object-name";
                case 3: 
                    return "description";
                case 6: 
                    return "name";
                case 2: 
                    return "provider-class-name";
                case 5: 
                    return "realm";
                case 4: 
                    return "version";
                case 9: 
                    return "connection-mode"
                    ;
                case 10: 
                    return "connection-reference"
                    ;
                case 11: 
                    return "log";
                case 12: 
                    return "guest-allowed";
            }
            return super.getElementName(propIndex);
        }
        
        public boolean isBean(int propIndex) {
            // No index is handled here, so the parent decides which properties are beans.
            switch (propIndex) {
                
                default:
                    return super.isBean(propIndex);
            }
        }
    }
    
    public String wls_getInterfaceClassName() {
        // Fully qualified name of the management interface that this class implements.
        return "oracle.apps.fnd.ext.jaas.weblogic.ExtAuthOnlyAuthenticatorMBean";
    }
}
