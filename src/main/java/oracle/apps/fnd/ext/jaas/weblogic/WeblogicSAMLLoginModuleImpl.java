/*
 * Maps the user and groups produced by the SAML login superclass to WebLogic principals. Each
 * principal is added to the Subject and also to principalsInSubject. When the inherited debug flag
 * is set, both hooks print trace lines through a stream captured when the class loads.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import java.io.PrintStream;
import java.util.Arrays;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.auth.login.AppsSAMLLoginModule;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

public class WeblogicSAMLLoginModuleImpl extends AppsSAMLLoginModule {

  public static final String RCS_ID="$Header: WeblogicSAMLLoginModuleImpl.java 120.0 2012/05/21 12:22:39 devuser2 noship $";;
  public static final boolean RCS_ID_RECORDED =  VersionInfo.recordClassVersion(RCS_ID,
     "oracle.apps.fnd.ext.jaas.weblogic");
  
  /**
   * Captured once during class initialisation, so debug output keeps going to the original
   * standard output even if System.setOut is called later.
   */
  static PrintStream System_out = System.out;

  /** 
   * Adds the user as a WLSUserImpl principal to the Subject and to the principals recorded for it.
   */
  @Override
  protected void addUserForSubject(String userName) {
  	// Trace output appears only when the inherited debug flag is true.
  	if(debug) System_out.println("Adding WLSUserImpl for - "+userName);
  	WLSUserImpl wlsUser = new WLSUserImpl(userName);
  	subject.getPrincipals().add(wlsUser);
  	this.principalsInSubject.add(wlsUser);
  }

  @Override
  protected void addGroupsForSubject(String[] groups) {
    // map groups to WLSGroupImpl principals
    if(groups==null || groups.length==0) return;
    
    // Arrays.toString prints the names in bracketed, comma-separated form, for example [admin,
    // users].
    if(debug) System_out.println("Adding WLSGroupImpl to subject with rolenames --" +Arrays.toString(groups) );
    
    for(int i=0;groups!=null && i<groups.length;i++){
    	// Groups are added in array order, each as a separate WLSGroupImpl, to both the Subject
    	// and the tracked principals.
    	WLSGroupImpl wlsGrp = new WLSGroupImpl(groups[i]);
    	subject.getPrincipals().add(wlsGrp);
    	this.principalsInSubject.add(wlsGrp);
    }
    
  }


}
