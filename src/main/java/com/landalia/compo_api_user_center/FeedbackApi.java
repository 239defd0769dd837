/*
 * Declares a plain feedback launch and one taking type, message and read time.
 */
package com.landalia.compo_api_user_center;

import app.componentlocator.LifecycleMountable;

public interface FeedbackApi extends LifecycleMountable {

    void startLaunchFeedback();

    void startFeedbackImpl(int type, String message, long readtime);
}
