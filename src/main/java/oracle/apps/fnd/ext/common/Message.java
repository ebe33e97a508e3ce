package oracle.apps.fnd.ext.common;

/**
 * A message of the Apps message dictionary.
 */
public interface Message
{
  /** @return the message text, tokens not yet replaced */
  String getText();
}
