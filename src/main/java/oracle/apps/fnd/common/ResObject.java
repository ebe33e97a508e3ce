/*
 * Immutable holder of the six parts of a message result, of which only the text has a getter.
 * toString gives the text, then the number, type, log severity, category and severity in brackets,
 * separated by commas.
 */
package oracle.apps.fnd.common;

/**
 * A message as FND_MESSAGE.GET_MESSAGE_INTERNAL returns it.
 */
public class ResObject
{
  private final String text;
  private final String number;
  private final String type;
  private final int logSeverity;
  private final String category;
  private final String severity;

  public ResObject(String text, String number, String type, int logSeverity, String category,
                   String severity)
  {
    this.text = text;
    this.number = number;
    this.type = type;
    this.logSeverity = logSeverity;
    this.category = category;
    this.severity = severity;
  }

  public String getText() { return text; }

  public String toString()
  {
    return text + " [" + number + "," + type + "," + logSeverity + "," + category + "," + severity + "]";
  }
}
