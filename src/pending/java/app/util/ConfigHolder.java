package app.util;

/**
 * Holds one shared ConfigStore created when the class initializes.
 */
public abstract class ConfigHolder {
  public static final ConfigStore INSTANCE = new ConfigStore();
}
