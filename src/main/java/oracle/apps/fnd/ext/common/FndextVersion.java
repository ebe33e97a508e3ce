package oracle.apps.fnd.ext.common;

import oracle.apps.fnd.common.VersionInfo;

/**
 * Class to hold various Version Information.
 * <br/>
 * <ul>
 * <li><strong>RCS_ID</strong> - Revision Control System Id, generated upon file checkin  </li>
 * <li><strong>RCS_ID_RECORDED</strong> - boolean flag, denotes whether versions of this class are already recorded</li>
 * <li><strong>EBS_SDK_VERSION</strong> - EBS SDK Version</li>
 * </ul>
 *
 */

public class FndextVersion {
	
	/** RCS Identity, generated upon file checkin */
	public static final String RCS_ID = "$Header: FndextVersion.java 120.8 2012/05/23 09:10:51 adoe noship $";
		
	/** Flag if this file has been loaded */ 
	public static final boolean RCS_ID_RECORDED = VersionInfo.recordClassVersion(RCS_ID,
			"oracle.apps.fnd.ext.common");
	
	/**
	 * EBS SDK Version
	 */
	private static final String EBS_SDK_VERSION = "2.0.1";
	
	/**
	 * Main function, prints the version
	 */
	public static void main(String [] args)
	{
			// Only the SDK version constant is printed. Loading the class for main still runs the
			// recordClassVersion call behind RCS_ID_RECORDED.
			System.out.println("EBS SDK Version : " + EBS_SDK_VERSION);
	}
}
