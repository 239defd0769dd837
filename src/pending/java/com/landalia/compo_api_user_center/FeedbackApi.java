package com.landalia.compo_api_user_center;

import app.componentlocator.MountAware;

public interface FeedbackApi extends MountAware {

    void startLaunchFeedback();

    void startFeedbackImpl(int type, String message, long readtime);
}
