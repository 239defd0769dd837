/*
 * Declares a component that is initialized, prepared with a Context, told of clicks and touches
 * along with a URL, view and activity, fed raw input events, and asked for a signal string. Every
 * step except handleEvent and getSignal returns a c0_2 value.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface InteractionTracker {
public com.google.common.util.concurrent.c0_2 initialize();
public com.google.common.util.concurrent.c0_2 prepare(Context context);
public com.google.common.util.concurrent.c0_2 reportClick(Context context, String clickUrl, View view, Activity activity);
public void handleEvent(InputEvent inputEvent);
public com.google.common.util.concurrent.c0_2 reportTouch(Context context, String touchUrl, View view, Activity activity);
public String getSignal();
}
