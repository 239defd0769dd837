/*
 * Holds one Codec created at class initialization and shared through a static field.
 */
package app.util;

public abstract class DefaultCodec {


public static final Codec defaultCodec = new Codec();
}
