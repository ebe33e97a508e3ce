package oracle.apps.fnd.ext.jaas.weblogic;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.auth.login.AppsAuthOnlyLoginModule;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * Adds WebLogic user and group principals straight to the Subject.
 */
public class WeblogicAuthOnlyLoginModuleImpl extends AppsAuthOnlyLoginModule
{

  public static final String RCS_ID="$Header: WeblogicAuthOnlyLoginModuleImpl.java 120.1 2011/12/27 13:35:43 devuser1 noship $";;
  public static final boolean RCS_ID_RECORDED =  VersionInfo.recordClassVersion(RCS_ID,
     "oracle.apps.fnd.ext.jaas.weblogic");


    @Override
    protected void addGroupsForSubject(String[] groups)
    {
     // A null array adds no group principals.
     if(groups == null)
      return;

      for (int i=0; i < groups.length; i++)
      {
      // Principals go only into the Subject, not into principalsInSubject.
      subject.getPrincipals().add(new WLSGroupImpl(groups[i]));
      }
      return;
    }

    @Override
    protected void addUserForSubject(String userName)
    {
       subject.getPrincipals().add(new WLSUserImpl(userName));

    }

}
