/*
 * Declares no methods, so implementors take on no obligations.
 */
package app.util;

public interface EmptyListener {
}
