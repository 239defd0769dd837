/*
 * Loads the native flvmuxer library when the class loads and exposes its flvmux call.
 */
package com.p2p.core.utils;

import android.util.Log;

public class TransFlv {
	static {
		Log.e("rec", "loadLibrary");
		System.loadLibrary("flvmuxer");
		Log.e("rec", "loadLibrary success");
	}

	public native void flvmux(String avFile,String ifile, String ofile);
}
