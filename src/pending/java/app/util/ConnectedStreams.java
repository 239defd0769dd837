package app.util;

import dramerex.StreamConnection;
import dramerex.StreamSettings;

/**
 * StreamConnection built from a read stream, a write stream and stream settings, all passed
 * straight to the parent.
 */
public final class ConnectedStreams extends StreamConnection {
  public ConnectedStreams(DataStream readStream, DataStream writeStream, StreamSettings mtu) {
    super(readStream, writeStream, mtu);
  }
}
