package app.util;

/**
 * CodecBase subclass that adds no members of its own.
 */
public final class DefaultCodec2 extends CodecBase {}
