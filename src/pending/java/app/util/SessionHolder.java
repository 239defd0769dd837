package app.util;

/**
 * Holds one shared SessionStore created when the class initializes.
 */
public abstract class SessionHolder {
  public static final SessionStore INSTANCE = new SessionStore();
}
