package app.util;

/**
 * Holds one shared ServiceDirectory created when the class initializes.
 */
public abstract class ServiceLocator {
  public static final ServiceDirectory INSTANCE = new ServiceDirectory();
}
