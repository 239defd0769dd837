package app.util;

/**
 * Provider whose get returns a new Session on each call.
 */
public final class SessionFactory implements InstanceProvider {
  @Override
  public Object get() {
    return new dramerex.Session();
  }
}
