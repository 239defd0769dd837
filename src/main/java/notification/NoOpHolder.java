/*
 * An empty final class that declares no fields, methods or constructors.
 */
package notification;

public final class NoOpHolder {
}
