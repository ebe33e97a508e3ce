package oracle.apps.fnd.ext.common;

import java.sql.Connection;

import oracle.apps.fnd.common.ResObject;

/**
 * The message that MessageDirectory caches for a {@link Resource}, read from the database once.
 */
public class MessageResource implements Message
{
  private final String text;

  public MessageResource(Resource resource, MessageDirectory directory, Connection connection)
  {
    ResObject res = directory.getResourceObjectFromDB(resource, connection);
    String found = (res == null) ? null : res.getText();
    // where nothing comes back the text is the message name, which MessageDirectory does not cache
    text = (found == null) ? resource.getMesgName() : found;
  }

  public String getText()
  {
    return text;
  }
}
