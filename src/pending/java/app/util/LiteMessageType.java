package app.util;

/**
 * Marker interface extending MessageContract without adding members.
 */
public interface LiteMessageType extends MessageContract {}
