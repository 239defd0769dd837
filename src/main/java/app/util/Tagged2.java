package app.util;

/**
 * Marker interface with no methods.
 */
public interface Tagged2 {
}
