/*
 * Channel layout codes, with mono and stereo between the UNKNOWN and END sentinels.
 */
package com.gw.player.codec;

public interface ChannelLayout {
  int GW_CHANNEL_LAYOUT_UNKNOWN = 0;

  int GW_CHANNEL_LAYOUT_MONO = 4;

  int GW_CHANNEL_LAYOUT_STEREO = 12;

  int GW_CHANNEL_LAYOUT_END = 0x10000000;
}
