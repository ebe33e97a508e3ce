/*
 * Holds a user name and password through the superclass, plus an optional array of role names, and
 * copies them into a JAAS Subject as AppsPrincipal entries. Because getUsername upper-cases the
 * inherited name, the user principal is added in upper case, while role names are added exactly as
 * stored.
 */
package oracle.apps.fnd.ext.jaas.security.auth.login;

import javax.security.auth.Subject;

import oracle.apps.fnd.common.VersionInfo;
import oracle.apps.fnd.ext.jaas.security.AppsPrincipal;
import oracle.apps.fnd.security.UserPwd;

class
AppsUserRoles extends UserPwd{

//This is the RCS id of this file version
public static final String RCS_ID=
"$Header: AppsUserRoles.java 120.6 2011/12/27 12:35:54 jdoe ship $";
//Records the class version with VersionInfo when the class is initialized
public static final boolean RCS_ID_RECORDED =
            VersionInfo.recordClassVersion(RCS_ID,
            " oracle.apps.fnd.ext.jaas.security.auth.login");


//Roles of the user
private String[] userRoles;

    AppsUserRoles(String user, String passwd) {
        super(user, passwd);
    }

    AppsUserRoles(String user, String passwd, String[] userRoles) {
        this(user,passwd);
        this.userRoles=userRoles;
    }

    public String getUsername() {
        // Uses the default-locale toUpperCase, so "jsmith" becomes "JSMITH".
        return(super.getUsername().toUpperCase());
    }

    String[] getUserRoles(){
        return(this.userRoles);
    }
  
    void setuserRoles(String[] userRoles){
        this.userRoles=userRoles;
    }

    @Deprecated
    void addPrincipals(Subject subject, boolean addUser){
        if(addUser){
        	subject.getPrincipals().add(new AppsPrincipal(this.getUsername()));
        }
        // A null roles array adds no role principals; at most the user principal is added.
        if(userRoles!=null){
            for(int i=0;i < userRoles.length;i++){
                subject.getPrincipals().add(new AppsPrincipal(userRoles[i]));
            }
        }
    }
}
