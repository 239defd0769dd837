package app.util;

import dramerex.Signal;

/**
 * Provider whose get returns a new Signal on each call.
 */
public final class SignalFactory implements InstanceProvider {
  @Override
  public Object get() {
    return new Signal();
  }
}
