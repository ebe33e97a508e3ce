/*
 * Immutable cache key of application name, message name and language code. equals and hashCode
 * both use these three fields through Objects, so null fields compare equal and keys built from
 * equal strings find the same map entry. Matching is case-sensitive: "US" and "us" are different
 * keys.
 */
package oracle.apps.fnd.ext.common;

import java.util.Objects;

/**
 * A message by application, name and language; a cache key.
 */
public class Resource
{
  private final String appName;
  private final String mesgName;
  private final String langCode;

  public Resource(String appName, String mesgName, String langCode)
  {
    this.appName = appName;
    this.mesgName = mesgName;
    this.langCode = langCode;
  }

  public String getAppName() { return appName; }

  public String getMesgName() { return mesgName; }

  public String getLangCode() { return langCode; }

  public boolean equals(Object o)
  {
    if (!(o instanceof Resource))
      return false;
    Resource r = (Resource) o;
    return Objects.equals(appName, r.appName) && Objects.equals(mesgName, r.mesgName)
        && Objects.equals(langCode, r.langCode);
  }

  public int hashCode()
  {
    return Objects.hash(appName, mesgName, langCode);
  }
}
