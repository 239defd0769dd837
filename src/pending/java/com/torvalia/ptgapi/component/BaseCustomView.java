/*
 * Abstract LinearLayout base for ad views that holds the render, click and show listeners, tracks
 * whether the app is in the foreground, and offers a shake-to-click path plus a wiggle animation.
 * Each constructor runs initAttr then init in the subclass, then registers a lifecycle listener on
 * the application that refreshes isAppInBackground on every resume and stop. showControlView reads
 * the ad's AdEnhance to enable whole-view clicks, show the hot area and register a shake sensor.
 * Every click path funnels into doClickListener. destroy unregisters both the lifecycle listener
 * and the shake sensor.
 */
package com.torvalia.ptgapi.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.interf.AdRenderListener;
import com.torvalia.adsdk.lib.interf.AdShowListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdEnhance;
import com.torvalia.adsdk.lib.utils.ContextUtils;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;
import com.torvalia.ptgapi.utils.ClickUtil;
import com.torvalia.ptgapi.utils.ShakeHelper;
import com.torvalia.ptgapi.widget.ActivityLifecycleListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public abstract class BaseCustomView extends LinearLayout {
    public AdRenderListener adRenderListener;
    public AdClickListener adClickListener;
    public AdShowListener adShowListener;
    public View mRoot;

    private Animation rotateAnim;
    private AnimationSet animationSet;

    public BaseCustomView(Context context) {
        super(context);
        initAttr(null, 0);
        init(context);
        // The listener field is initialized before this constructor body runs, so it is non-null
        // here. Subclass field initializers run only after this constructor returns, so values a
        // subclass sets in initAttr or init can be overwritten by its own initializers.
        ContextUtils.getApplication(this).registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, 0);
        init(context);
        ContextUtils.getApplication(this).registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs, defStyleAttr);
        init(context);
        ContextUtils.getApplication(this).registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs, defStyleAttr);
        init(context);
        ContextUtils.getApplication(this).registerActivityLifecycleCallbacks(activityLifecycleListener);
    }

    /**
     * Called from every constructor before init; attrs is null for the one-argument form and
     * defStyleAttr is 0 for the one- and two-argument forms.
     */
    public abstract void initAttr(AttributeSet attrs, int defStyleAttr);

    public abstract void init(Context context);

    public abstract void startAnimation();

    public abstract void setAd(Ad ad);

    /**
     * Milliseconds of the last tagRenderSuccess call; shakes are ignored until getShakeInterval
     * has passed since it. Example: rendered at 10000 with interval 3000, a shake at 12000 gives
     * 2000 and is dropped, one at 13500 gives 3500 and clicks. While it stays 0, the elapsed value
     * is the whole current epoch time, so the check passes.
     */
    public long renderSuccessTime = 0;
    public void tagRenderSuccess() {
        renderSuccessTime = System.currentTimeMillis();
    }

    public void setAdRenderListener(AdRenderListener adRenderListener) {
        this.adRenderListener = adRenderListener;
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setAdShowListener(AdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }

    /**
     * Without this the application keeps a reference to this view through the lifecycle listener.
     * The shake animation is not cleared here; destroyShakeAnim does that.
     */
    public void destroy() {
        ContextUtils.getApplication(this).unregisterActivityLifecycleCallbacks(activityLifecycleListener);
        ShakeHelper.unregisterSensor();
    }


    /**
     * Changes only on activity resume and stop events, so it stays false until the first such
     * event after construction.
     */
    public boolean isAppInBackground = false;
    private final ActivityLifecycleListener activityLifecycleListener = new ActivityLifecycleListener() {

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            isAppInBackground = isApplicationInBackground();
            Log.e("aaaaaaad", "onActivityResumed");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            isAppInBackground = isApplicationInBackground();
            Log.e("aaaaaaad", "onActivityStopped");
        }
    };
    /**
     * Returns false as soon as a process at foreground importance lists this app's package name,
     * and true when no such process is found.
     */
    public boolean isApplicationInBackground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> taskList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : taskList) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String d : process.pkgList) {
                    if (d.equals(getContext().getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rotates between -10 and 10 degrees about the view's center, 200 ms per sweep, reversing each
     * repeat; 30 repeats plus the first run give 31 sweeps, about 6.2 seconds.
     */
    public void initShakeAnim() {
        rotateAnim = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setRepeatCount(30);
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnim);
    }

    /**
     * Does nothing before initShakeAnim or after destroyShakeAnim; clearing first restarts the
     * animation from its beginning.
     */
    public void startShakeAnim(View hotArea) {
        if (hotArea != null && animationSet != null) {
            hotArea.clearAnimation();
            hotArea.startAnimation(animationSet);
        }
    }

    /**
     * After this, startShakeAnim does nothing until initShakeAnim runs again.
     */
    public void destroyShakeAnim(View hotArea) {
        if (hotArea != null) {
            hotArea.clearAnimation();
        }
        rotateAnim = null;
        animationSet = null;
    }

    /**
     * Returns without changes when ad or its AdEnhance is null. The root's enabled state follows
     * isFullClick, and a disabled view does not deliver clicks, so the root listener fires only
     * when full-view clicking is on.
     */
    public void showControlView(Ad ad, View mRoot, TextView mHotArea, LinearLayout mEvokeShake) {
        if (ad == null) return;
        AdEnhance adEnhance = ad.getAdEnhance();
        if (adEnhance == null) return;
        if (mRoot != null) {
            mRoot.setEnabled(adEnhance.isFullClick());
            mRoot.setOnClickListener(v -> {
                // Root clicks count as enhanced clicks; hot-area clicks below do not.
                doClickListener(v, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (mHotArea != null) {
            mHotArea.setVisibility(adEnhance.isShowHotArea() ? VISIBLE : GONE);
            mHotArea.setOnClickListener(v -> {
                doClickListener(v, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // 摇一摇
        if (mEvokeShake != null) {
            mEvokeShake.setVisibility(adEnhance.isShowShake() ? VISIBLE : GONE);
            if (adEnhance.isShowShake()) {
                // Shakes are dropped while the app is in the background or before the interval
                // since tagRenderSuccess; the enhanced flag comes from useEnhance.
                ShakeHelper.registerSensor(adEnhance.getShakeStrength(), getContext(), () -> {
                    if (isAppInBackground) return;
                    if (System.currentTimeMillis() - renderSuccessTime < adEnhance.getShakeInterval()) return ;
                    doClickListener(mEvokeShake, adEnhance.useEnhance());
                });
            } else {
                ShakeHelper.unregisterSensor();
            }
        }
    }

    /**
     * Set by the first accepted click and never cleared in this class, so each instance passes at
     * most one click on.
     */
    private boolean haveToClick;
    /**
     * Drops the click when ClickUtil reports a fast repeat or a click already went through. The
     * flag is set before the listener check, so an accepted click with no listener still uses up
     * the single click. Enhanced clicks are recorded through SharedPreferencesUtil before the
     * listener is told.
     */
    public void doClickListener(View v, boolean isAdvanced) {
        //连续点击两次当一次
        if (ClickUtil.isFastClick()) return;
        if (haveToClick) return;
        haveToClick = true;
        if (isAdvanced) {
            SharedPreferencesUtil.advertEnhanceClick();
        }
        if (adClickListener != null) {
            adClickListener.onClick(v);
        }
    }

    /**
     * Set true on attach and not reset on detach within this class; volatile so reads on other
     * threads see the update.
     */
    public volatile boolean isAttachToWindow;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }


}
