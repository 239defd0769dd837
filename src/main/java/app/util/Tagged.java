/*
 * Declares no methods, so implementing it adds no behavior of its own.
 */
package app.util;

public interface Tagged {
}
