/*
 * Contract for loading and showing ads, returning c0_2 values for each load, each show and
 * readiness. It also reports an SDK version string and accepts input events.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

public interface AdLoader {

  com.google.common.util.concurrent.c0_2 loadAd(Context context);

  /**
   * Variant of loadAd that also takes an ad unit id, a container view and the hosting activity.
   */
  com.google.common.util.concurrent.c0_2 loadAdWithView(
      Context context,
      String adUnitId,
      View containerView,
      Activity activity);

  com.google.common.util.concurrent.c0_2 showAd(
      Context context,
      String adUnitId,
      View containerView,
      Activity activity);

  String getSdkVersion();

  com.google.common.util.concurrent.c0_2 getReadyFuture();

  void handleInput(InputEvent input);
}
