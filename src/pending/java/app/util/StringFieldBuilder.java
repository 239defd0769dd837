package app.util;

import dramerex.MessageBuilder;
import dramerex.StringValueMessage;

/**
 * Builder for a StringValueMessage. setValue calls ensureMutable, throws NullPointerException on a
 * null value and then stores the value, setting no presence bit.
 */
public final class StringFieldBuilder extends MessageBuilder {
  public StringFieldBuilder() {
    super(StringValueMessage.defaultInstance());
  }

  public void setValue(String value) {
    ensureMutable();
    StringValueMessage result = ((StringValueMessage) this.instance);
    result.getClass();
    value.getClass();
    StringValueMessage.setValue(result, value);
  }
}
