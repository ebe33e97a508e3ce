/*
 * Adds WebLogic user and group principals to the JAAS Subject during an authentication-only login.
 * The shared login flow in the superclass calls these two hooks, and they fill in the subject and
 * principalsInSubject fields it owns.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.auth.login.AppsAuthOnlyLoginModule;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * Adds WebLogic user and group principals to the Subject and records each one in
 * principalsInSubject, so logout removes them.
 */
public class WeblogicAuthOnlyLoginModuleImpl extends AppsAuthOnlyLoginModule
{

  public static final String RCS_ID="$Header: WeblogicAuthOnlyLoginModuleImpl.java 120.1 2011/12/27 13:35:43 devuser1 noship $";;
  /**
   * Evaluated once when the class is loaded, so the version header is recorded as a side effect of
   * class initialisation.
   */
  public static final boolean RCS_ID_RECORDED =  VersionInfo.recordClassVersion(RCS_ID,
     "oracle.apps.fnd.ext.jaas.weblogic");


    @Override
    protected void addGroupsForSubject(String[] groups)
    {
     // A null group array adds no group principals, and the user principal is unaffected.
     if(groups == null)
      return;

      for (int i=0; i < groups.length; i++)
      {
      // Each group name becomes its own WLSGroupImpl, added to the Subject and tracked in the same
      // order as the array.
      WLSGroupImpl wlsGrp = new WLSGroupImpl(groups[i]);
      subject.getPrincipals().add(wlsGrp);
      principalsInSubject.add(wlsGrp);
      }
      return;
    }

    @Override
    protected void addUserForSubject(String userName)
    {
       WLSUserImpl wlsUser = new WLSUserImpl(userName);
       subject.getPrincipals().add(wlsUser);
       principalsInSubject.add(wlsUser);

    }

}
