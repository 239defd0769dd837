package app.util;

/**
 * Holds one shared SingletonState created when the class initializes.
 */
public abstract class Singletons {
  public static final SingletonState INSTANCE = new SingletonState();
}
