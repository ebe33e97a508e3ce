/*
 * Supplies the WebLogic principal types for the superclass login module. When the superclass hands
 * these hooks a user name or a group array, they create WLSUserImpl and WLSGroupImpl principals.
 * Each principal goes both into the Subject and into principalsInSubject.
 */
package oracle.apps.fnd.ext.jaas.weblogic;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.auth.login.AppsLoginModule;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

public class WeblogicLoginModuleImpl extends AppsLoginModule
{

  public static final String RCS_ID="$Header: WeblogicLoginModuleImpl.java 120.1 2011/12/27 13:37:36 devuser1 noship $";;
  /**
   * Runs at class load and records the version header string.
   */
  public static final boolean RCS_ID_RECORDED =  VersionInfo.recordClassVersion(RCS_ID,
     "oracle.apps.fnd.ext.jaas.weblogic");


    @Override
    protected void addGroupsForSubject(String[] groups)
    {
     // Null means no groups; an empty array also adds nothing, because the loop never runs.
     if(groups == null)
      return;


      // One variable is reused across iterations, but each pass still creates a new principal
      // object.
      WLSGroupImpl   wlsGrp;
      for (int i=0; i < groups.length; i++)
      {
        wlsGrp = new WLSGroupImpl(groups[i]);
        subject.getPrincipals().add(wlsGrp);
        principalsInSubject.add(wlsGrp);
      }//end of loop through the roles

    }//end of addGroupsForSubject

    @Override
    protected void addUserForSubject(String userName)
    {
       WLSUserImpl wlsUser = new WLSUserImpl(userName);
       subject.getPrincipals().add(wlsUser);
       principalsInSubject.add(wlsUser);

    }

}
