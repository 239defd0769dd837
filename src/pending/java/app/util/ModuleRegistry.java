package app.util;

/**
 * Looks up modules by interface class, either checking for presence or returning a handle.
 */
public interface ModuleRegistry {
  boolean hasModule(Class moduleInterface);

  ModuleHandle getModule(Class moduleInterface);
}
