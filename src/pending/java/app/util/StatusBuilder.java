package app.util;

import dramerex.MessageBuilder;
import dramerex.StatusMessage;

/**
 * Builder for a StatusMessage. setActive marks presence bit 1 and sets active to true, while
 * setStatus marks bit 2 and stores the integer status. Each one calls ensureMutable before
 * writing.
 */
public final class StatusBuilder extends MessageBuilder {
  public StatusBuilder() {
    super(StatusMessage.defaultInstance());
  }

  public void setActive() {
    ensureMutable();
    StatusMessage message = (StatusMessage) this.instance;
    StatusMessage.setBitField(message, StatusMessage.bitField(message) | 1);
    StatusMessage.setActive(message, true);
  }

  public void setStatus(int value) {
    ensureMutable();
    StatusMessage message = (StatusMessage) this.instance;
    StatusMessage.setBitField(message, StatusMessage.bitField(message) | 2);
    StatusMessage.setStatus(message, value);
  }
}
