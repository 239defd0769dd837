/*
 * Iterator variant whose nextByte hands back a primitive byte instead of a boxed element.
 */
package app.util;

import java.util.Iterator;

public interface ByteIterator extends Iterator {
public byte nextByte();
}
