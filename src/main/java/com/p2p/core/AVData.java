/*
 * Holds one paired audio and video sample with their lengths, frame count and timestamps, filled
 * by InitData with private copies of the caller's buffers.
 */
package com.p2p.core;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class AVData {

	public int audiolen;
	public int audioframes;
	public byte[] audiobuffer;
	public long audiopts;
	public int videolen;
	public byte[] videobuffer;
	public long videopts;

	public void InitData(byte[] AudioBuffer, int AudioLen, int AudioFrames,
			long AudioPTS, byte[] VideoBuffer, int VideoLen, long VideoPTS) {
		// Copies only the first AudioLen bytes, so AudioBuffer must be at least that long or an
		// ArrayIndexOutOfBoundsException follows; a length of zero gives an empty array.
		audiobuffer = new byte[AudioLen];
		for (int i = 0; i < audiobuffer.length; i++) {
			audiobuffer[i] = AudioBuffer[i];
		}
		audiolen = AudioLen;
		audioframes = AudioFrames;
		audiopts = AudioPTS;
		// The video copy follows the same rule: VideoBuffer needs at least VideoLen bytes.
		videobuffer = new byte[VideoLen];
		for (int i = 0; i < videobuffer.length; i++) {
			videobuffer[i] = VideoBuffer[i];
		}
		videolen = VideoLen;
		videopts = VideoPTS;
	}

}
