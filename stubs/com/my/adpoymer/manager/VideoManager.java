package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;

import com.my.adpoymer.interfaces.VideoListener;

/** MY (Meiyue) ad SDK stand-in: reward videos; a request reports no fill and nothing is ever ready. */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();

    public static VideoManager getInstance(Context context) {
        return INSTANCE;
    }

    public void request(Activity activity, String spaceId, String rewardName, String userId, int orientation, int amount, VideoListener listener) {
        MyAdEntrance.post(() -> listener.onAdFailed(MyAdEntrance.NO_FILL));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
