package oracle.apps.fnd.common;

/**
 * A token of a message: "&amp;NAME" in the text is replaced by the value, or, for a translated
 * token, by the text of the message that the value names.
 */
public class MessageToken
{
  private final String tokenName;
  private final String tokenValue;
  private final boolean translated;

  public MessageToken(String tokenName, String tokenValue, boolean translated)
  {
    this.tokenName = tokenName;
    this.tokenValue = tokenValue;
    this.translated = translated;
  }

  public String getTokenName() { return tokenName; }

  public String getTokenValue() { return tokenValue; }

  public boolean isTranslated() { return translated; }
}
