/*
 * Holds one SharedComponent created at class initialization and shared through a static field.
 */
package app.util;

public abstract class SharedInstances {
public static final SharedComponent sharedInstance = new SharedComponent();
}
