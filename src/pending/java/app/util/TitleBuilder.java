package app.util;

import dramerex.MessageBuilder;
import dramerex.TitleMessage;

/**
 * Builder for a TitleMessage. setTitle calls ensureMutable and then stores the title on the
 * current instance.
 */
public final class TitleBuilder extends MessageBuilder {
  public TitleBuilder() {
    super(TitleMessage.defaultInstance());
  }

  public void setTitle(String value) {
    ensureMutable();
    TitleMessage message = (TitleMessage) this.instance;
    message.getClass();
    TitleMessage.setTitle(message, value);
  }
}
