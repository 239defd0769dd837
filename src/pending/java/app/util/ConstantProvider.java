package app.util;

import dramerex.ConstantValue;

/**
 * Provider whose get returns the same ConstantValue instance on every call.
 */
public final class ConstantProvider implements InstanceProvider {
  @Override
  public Object get() {
    return ConstantValue.INSTANCE;
  }
}
