/*
 * Holds one ObjectFactory created at class initialization and shared through a static field.
 */
package app.util;

public abstract class DefaultFactory {


public static final ObjectFactory defaultFactory = new ObjectFactory();
}
