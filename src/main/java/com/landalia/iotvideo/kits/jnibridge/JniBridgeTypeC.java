/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.landalia.iotvideo.kits.jnibridge;

public final class JniBridgeTypeC {
}
