/*
 * Implements Marker without adding any members of its own.
 */
package app.util;

public final class EmptyImpl implements Marker {
}
