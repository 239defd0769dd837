package app.util;

/**
 * Holds one shared SharedObject created when the class initializes.
 */
public abstract class SharedHolderB {
  public static final SharedObject INSTANCE = new SharedObject();
}
