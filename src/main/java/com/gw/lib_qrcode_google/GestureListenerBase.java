/*
 * Abstract gesture-listener base that declares nothing, so concrete subclasses implement every
 * callback.
 */
package com.gw.lib_qrcode_google;

import android.view.GestureDetector;

public abstract class GestureListenerBase implements GestureDetector.OnGestureListener {

}
