/*
 * Holds one Serializer created at class initialization and shared through a static field.
 */
package app.util;

public abstract class DefaultSerializer {


public static final Serializer defaultSerializer = new Serializer();
}
