/*
 * Provides the feedback entry points through a lazily created singleton. startFeedbackImpl sends
 * the user either to the plugin's helper page or to QuestionFeedbackActivity. startLaunchFeedback
 * opens LaunchFeedbackActivity from the application context. Mount and unmount do nothing.
 */
package com.landalia.user_center.feedback;

import android.content.Intent;

import com.landalia.compo_api_user_center.FeedbackApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;

public class FeedbackApiImpl implements FeedbackApi {
    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static FeedbackApiImpl sInstance;

    private FeedbackApiImpl() {
    }

    public static FeedbackApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (FeedbackApiImpl.class) {
                // The second null check inside the lock stops two callers that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new FeedbackApiImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onMount() {
    }

    @Override
    public void onUnmount() {
    }

    @Override
    public void startFeedbackImpl(int BizType, String userInfo, long iTopicId) {
        IPluginApi iPluginApi = ServiceLocator.getInstance().getApi(IPluginApi.class);
        // The in-app feedback screen opens when no plugin API is registered or isPrinodexApp
        // returns true. Only a registered API that returns false gets the helper page, and it
        // receives userInfo but not BizType or iTopicId.
        if (iPluginApi != null && !iPluginApi.isPrinodexApp()) {
            iPluginApi.openHelperPage(userInfo);
        } else {
            QuestionFeedbackActivity.startFeedBackActivity(AppBuildInfo.application, BizType, userInfo, iTopicId);
        }
    }

    @Override
    public void startLaunchFeedback() {
        Intent intent = new Intent(AppBuildInfo.application, LaunchFeedbackActivity.class);
        // The application context is not an activity, so NEW_TASK is needed for startActivity to
        // launch from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppBuildInfo.application.startActivity(intent);
    }
}
