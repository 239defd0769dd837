/*
 * Passes raw-to-MP4 file conversion to native code and returns its integer result unchanged.
 */
package com.gw.player.kits

object VideoFileTransformKits {
    private external fun nRawToMp4(rawPath: String, mp4Path: String): Int;

    fun rawToMp4(rawFilePath: String, mp4PFilePath: String): Int {
        return nRawToMp4(rawFilePath, mp4PFilePath);
    }

}
