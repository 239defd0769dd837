/*
 * Combines click and touch callbacks and exposes bp1.a as a shared default instance.
 */
package app.util;

import dramerex.bp1;

import android.view.View;

public interface TouchClickListener extends View.OnClickListener, View.OnTouchListener {

public static final bp1 defaultListener = bp1.a;
}
