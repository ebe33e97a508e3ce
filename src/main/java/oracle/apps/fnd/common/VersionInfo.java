package oracle.apps.fnd.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the RCS header of each loaded class, keyed by its package and file name.
 */
public class VersionInfo
{
  private static final Map<String, String> versions = new ConcurrentHashMap<String, String>();

  private VersionInfo() {}

  /**
   * Records a class's header, e.g. "$Header: JDBC.java 120.4 ..." under "pkg.JDBC".
   *
   * @return true, so that the result can initialize an RCS_ID_RECORDED constant
   */
  public static boolean recordClassVersion(String header, String packageName)
  {
    String[] words = header.split("\\s+");
    String file = (words.length > 1) ? words[1].replaceFirst("\\.java$", "") : header;
    versions.put(packageName.trim() + "." + file, header);
    return true;
  }

  /**
   * Records the header held in the class's RCS_ID constant.
   */
  public static boolean recordClassVersion(Class cls)
  {
    try
    {
      versions.put(cls.getName(), String.valueOf(cls.getField("RCS_ID").get(null)));
    }
    catch (ReflectiveOperationException e)
    {
      versions.put(cls.getName(), "");
    }
    return true;
  }
}
