package app.util;

/**
 * Exposes a flags constant set to zero in a static initializer that also looks up this class's
 * loader.
 */
public abstract class LoaderHolder {
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
    LoaderHolder.class.getClassLoader();
  }
}
