/*
 * Holds one Registry created at class initialization and shared through a static field.
 */
package app.util;

public abstract class DefaultRegistry {


public static final Registry defaultRegistry = new Registry();
}
