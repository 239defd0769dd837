/*
 * Extends MessageBase and declares no members of its own.
 */
package app.util;

public interface ExtendedMessage extends MessageBase {
}
