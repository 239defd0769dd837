/*
 * Fades a view out over 100 ms and then removes it from layout.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {
	public static void fadeOut(final View view) {
		Animation animation = new AlphaAnimation(1.1f, 0.0f);
		animation.setDuration(100);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// An AlphaAnimation does not keep its end state by default, so without GONE the
				// view would show again as before once the fade ends.
				view.setVisibility(View.GONE);
			}
		});

	}
}
