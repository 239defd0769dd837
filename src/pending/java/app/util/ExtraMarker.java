/*
 * Extends MessageBase and declares nothing beyond what it inherits.
 */
package app.util;

public interface ExtraMarker extends MessageBase {
}
