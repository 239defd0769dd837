package app.util;

import dramerex.MalformedMessageException;

/**
 * Array-backed decoder whose signed and unsigned 32-bit reads both delegate to readRawVarint32, so
 * the two paths return identical values.
 */
public final class StreamReader extends dramerex.ArrayDecoder {

  public StreamReader(byte[] buffer, int off, int len, boolean copy) {
    super(buffer, off, len, copy);
  }

  @Override
  public int readInt32() throws MalformedMessageException {
    return readRawVarint32();
  }

  @Override
  public int readUInt32() throws MalformedMessageException {
    return readRawVarint32();
  }
}
