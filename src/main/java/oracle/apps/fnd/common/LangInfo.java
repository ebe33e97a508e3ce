/*
 * Immutable value holding the six columns of one language row, taken in constructor order: code,
 * NLS language, territory, codeset, installed flag, description. Only the code, NLS language and
 * flag have getters. toString joins all six with single spaces, so a null field prints as "null".
 */
package oracle.apps.fnd.common;

/**
 * One row of FND_LANGUAGES_VL.
 */
public class LangInfo
{
  private final String langCode;
  private final String nlsLanguage;
  private final String nlsTerritory;
  private final String nlsCodeset;
  private final String installedFlag;
  private final String description;

  public LangInfo(String langCode, String nlsLanguage, String nlsTerritory, String nlsCodeset,
                  String installedFlag, String description)
  {
    this.langCode = langCode;
    this.nlsLanguage = nlsLanguage;
    this.nlsTerritory = nlsTerritory;
    this.nlsCodeset = nlsCodeset;
    this.installedFlag = installedFlag;
    this.description = description;
  }

  public String getLangCode() { return langCode; }

  public String getNLSLanguage() { return nlsLanguage; }

  /** 'B' for the base language, 'I' for an installed one. */
  public String getInstalledFlag() { return installedFlag; }

  public String toString()
  {
    return langCode + " " + nlsLanguage + " " + nlsTerritory + " " + nlsCodeset + " "
        + installedFlag + " " + description;
  }
}
