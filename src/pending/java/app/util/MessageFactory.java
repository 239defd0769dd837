package app.util;

import dramerex.DefaultMessage;

/**
 * Provider whose get returns a new DefaultMessage on each call.
 */
public final class MessageFactory implements InstanceProvider {
  @Override
  public Object get() {
    return new DefaultMessage();
  }
}
