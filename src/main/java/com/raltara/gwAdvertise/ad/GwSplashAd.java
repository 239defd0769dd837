/*
 * Shows a splash advertisement inside a caller-supplied container. loadAd checks its inputs,
 * starts the request timeout and asks ApiClient for the ad record, and displayAdData validates the
 * reply before loadPictureAd loads the image with Glide. Once the image is ready, the request
 * timeout is swapped for a display countdown whose ticks drive the skip text and end the ad at
 * zero. The flag isLoadingFinished is shared by all these paths: it rejects a second load while
 * one runs and makes late image callbacks after a timeout do nothing. TimeoutHelper and
 * CountdownTimer post on one Handler created in the constructor, which therefore needs a thread
 * with a Looper.
 */
package com.raltara.gwAdvertise.ad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.raltara.GWAdSDK.R;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import io.reactivex.disposables.Disposable;

import app.dh.ApiClient;
import app.dh.ResultCallback;

import ad.callback.SplashAdListener;

import ads.AdUtils;
import ads.CountdownTimer;
import ads.TimeoutHelper;

import logging.Logger2;

/**
 * Splash AD class
 */
public final class GwSplashAd implements TimeoutHelper.TimeoutListener, CountdownTimer.OnProgressListener, LifecycleObserver {
    private static final String TAG = "GwSplashAd";

    private Activity activity;
    private String appId;
    private String positionId;
    /**
     * Host view group; setContentView clears all of its children on every image load.
     */
    private ViewGroup adContainner;
    private TextView skipView;

    /**
     * Fires onTimeOut unless cancelled by a successful image load or by an error that finishes the
     * load.
     */
    private TimeoutHelper timeOutUtil;
    /**
     * Display countdown, started only in onLoadAdDataSuccessful; its ticks arrive in
     * onExecuteProgress.
     */
    private CountdownTimer gwCountdownUtils;
    /**
     * Shared by both timers, so clearing its messages on destroy stops pending work from either
     * one.
     */
    private Handler mHandler;

    private SplashAdListener adListener = null;
    /**
     * Set only when the image has loaded, and never cleared by this class; the container's click
     * handler reports onAdClick only when it is true.
     */
    private boolean loadedSuccessful;
    /**
     * 广告加载结束
     * Advertising end
     */
    private boolean isLoadingFinished;

    /**
     * Response accepted by displayAdData; read later by loadPictureAd and by the click handler.
     */
    private GwAdInfoEntity gwAdInfo;
    private FrameLayout contentVeiw;
    /**
     * Handle from the request's onStart, kept so that onTimeOut and activity destroy can cancel
     * the request.
     */
    private Disposable uploadAdInfoDisposable;

    /**
     * @param activity    activity
     * @param appId       app id
     * @param positionId  position id
     * @param contentView 启动页频道内容层
     * @param skipView    skip view
     * @param timeout     广告请求超时设置，如果timeout大于0，则使用；否则使用默认值（5s）
     * @param delayed     广告加载完成展示超时时长，如果delayed大于0，则使用；否则使用默认值（3s）
     */
    public GwSplashAd(Activity activity, String appId, String positionId, ViewGroup contentView, TextView skipView
            , int timeout, int delayed) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
        this.adContainner = contentView;
        this.skipView = skipView;

        // timeout
        mHandler = new Handler();
        // Values are milliseconds: for example, 0 or -200 becomes 5000, while 8000 is kept as is;
        // delayed falls back to 3000 the same way.
        timeout = (timeout <= 0) ? 5 * 1000 : timeout;
        delayed = (delayed <= 0) ? 3 * 1000 : delayed;

        timeOutUtil = new TimeoutHelper(mHandler, timeout);
        gwCountdownUtils = new CountdownTimer(delayed);

        timeOutUtil.setListener(this);
        gwCountdownUtils.setHandler(mHandler);
        gwCountdownUtils.setListener(this);

        loadedSuccessful = false;
        // True here means no load is in progress, so the first loadAd passes its duplicate check.
        isLoadingFinished = true;
    }

    /**
     * @param activity
     * @param appId
     * @param positionId
     * @param contentView 启动页频道内容层
     * @param skipView
     */
    public GwSplashAd(Activity activity, String appId, String positionId, ViewGroup contentView, TextView skipView) {
        // Passing zeros selects the defaults of 5000 ms for the request and 3000 ms for display.
        this(activity, appId, positionId, contentView, skipView, 0, 0);
    }

    /**
     * Register an AD data loading listener
     *
     * @param adListener adListener
     */
    public void setAdListener(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Load AD data
     */
    public void loadSplashAd() {
        loadAd();
    }

    /**
     * Load AD data
     *
     * @param adListener adListener
     * @see {@link #loadSplashAd()}
     */
    public void loadSplashAd(SplashAdListener adListener) {
        this.adListener = adListener;
        loadAd();
    }

    /**
     * Checks run in order, and the first one that fails reports its code through onLoadError,
     * which also marks the load finished. The duplicate check is different: it passes false, so a
     * rejected second call leaves the running load's flag and timeout untouched.
     */
    private void loadAd() {
        if (null == activity) {
            Logger2.error(TAG, "null == activity");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1002);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Logger2.error(TAG, "app id is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1000);
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            Logger2.error(TAG, "positionId is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1003);
            return;
        }
        if (null == adContainner) {
            Logger2.error(TAG, "adContainner is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1001);
            return;
        }
        if (!isLoadingFinished) {
            Logger2.error(TAG, "isLoadingFinished:" + isLoadingFinished);
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011, false);
            return;
        }

        // Only AppCompatActivity exposes a Lifecycle here; for other activities the destroy
        // cleanup below never runs.
        if (activity instanceof AppCompatActivity) {
            Logger2.debug(TAG, "register lifecycle");
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        // Cleared before the timer and the request start, so a call made while this load is
        // pending is rejected with 1011.
        isLoadingFinished = false;
        timeOutUtil.start();
        ApiClient.getInstance().getRequest(appId, positionId, new ResultCallback<com.google.gson.JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                uploadAdInfoDisposable = d;
            }

            @Override
            public void onNext(com.google.gson.JsonObject jsonObject) {
                Logger2.debug(TAG, "jsonObject:" + jsonObject);
                // A null body and a body that fails to parse both give 1005, which onLoadError
                // turns into onNoAd rather than onError.
                if (null == jsonObject) {
                    Logger2.debug(TAG, "null == jsonObject");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }
                GwAdInfoEntity adInfoEntity = AdUtils.fromJson(jsonObject.toString(), GwAdInfoEntity.class);
                if (null == adInfoEntity) {
                    Logger2.debug(TAG, "null == adInfoEntity");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }
                // Any nonzero server code is reported as 1006, whatever its value.
                if (adInfoEntity.getCode() != 0) {
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1006);
                    return;
                }
                displayAdData(adInfoEntity);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.debug(TAG, "throwable:" + e.getMessage());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004);
            }
        }, true);
    }

    /**
     * Display AD data
     */
    private void displayAdData(GwAdInfoEntity adInfoEntity) {
        // Checks run in order: data present, advType equal to 1, then a non-empty url. onAdLoad
        // fires only after all three pass but before the file checks, so a listener can get
        // onAdLoad followed by onError.
        if (null == adInfoEntity.getData()) {
            Logger2.debug(TAG, "null == adInfoEntity.getData()");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
            return;
        }

        if (1 != adInfoEntity.getData().getAdvType()) {
            Logger2.debug(TAG, "current position is not splash position id");
            // 当前广告渠道id非启动页广告
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1007);
            return;
        }

        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            Logger2.debug(TAG, "the url of ad is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
            return;
        }

        if (null != adListener) {
            adListener.onAdLoad(adInfoEntity);
        }

        gwAdInfo = adInfoEntity;
        // fileType 2 goes to loadVideoAd, which reports 1008; any type other than 1 or 2 also ends
        // with 1008.
        if (2 == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        } else {
            if (1 == adInfoEntity.getData().getFileType()) {
                if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                    Logger2.debug(TAG, "file format is null :" + adInfoEntity.getData().getExtendName());
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                    return;
                }
                // The comparison ignores case and needs the dot: ".JPG" passes, while "jpg" fails
                // with 1009.
                if (!(".png".equalsIgnoreCase(adInfoEntity.getData().getExtendName()) ||
                        ".jpg".equalsIgnoreCase(adInfoEntity.getData().getExtendName()) ||
                        ".gif".equalsIgnoreCase(adInfoEntity.getData().getExtendName()))) {
                    Logger2.debug(TAG, "don't support file format :" + adInfoEntity.getData().getExtendName());
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                    return;
                }
                loadPictureAd();
            } else {
                Logger2.debug(TAG, "don't support file type:" + adInfoEntity.getData().getFileType());
                //当前不支持该文件类型
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
            }
        }
    }

    /**
     * Load images and display
     */
    private void loadPictureAd() {
        String fileFormat = gwAdInfo.getData().getExtendName();
        Logger2.debug(TAG, "loadPictureAd,fileFormat:" + fileFormat);

        String url = gwAdInfo.getData().getUrl();
        final String linkUrl = gwAdInfo.getData().getLinkUrl();

        // The view is attached before loading starts, so Glide draws into a view that is already
        // in the layout.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // First added to page
        setContentView(imageView);

        RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failure without an exception notifies nobody, and the request timeout then
                // ends the load.
                if (null != e) {
                    e.printStackTrace();
                    onLoadAdDataFailed(e.getMessage());
                }
                // Returning false from both callbacks leaves Glide's normal handling in place, so
                // it still sets the drawable into the view on success.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }
        };
        // The time-based signature gives every call a new cache key, so copies cached by earlier
        // calls are never matched, although DiskCacheStrategy.ALL still stores each result.
        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).signature(new ObjectKey(System.currentTimeMillis())).listener(imageLoadListener).into(imageView);
    }

    /**
     * Load video advertising
     */
    private void loadVideoAd() {
        Logger2.debug(TAG, "loadVideoAd - not supported, fallback to error");
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
    }

    /**
     * The lifecycle registry calls these annotated methods; create, pause, resume and stop only
     * log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onActivitOnCreated() {
        Logger2.debug(TAG, "onActivitOnCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy() {
        Logger2.debug(TAG, "onActivitOnDestroy");
        // Cancels an in-flight request so its callbacks cannot reach a destroyed activity.
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
        timeOutUtil.cancel();
        gwCountdownUtils.stop();
        // Drops countdown ticks already posted, so none reaches the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onActivitOnPaused() {
        Logger2.debug(TAG, "onActivitOnPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivitOnResume() {
        Logger2.debug(TAG, "onActivitOnResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onActivitOnStop() {
        Logger2.debug(TAG, "onActivitOnStop");
    }

    /**
     * Notify current advertising data load failed
     */
    private void onLoadAdDataFailed(String reason) {
        Logger2.debug(TAG, "onLoadAdDataFailed,reason:" + reason + "; isLoadingFinished:" + isLoadingFinished);
        // After a timeout, an earlier error or the end of the countdown, a late image failure is
        // ignored; otherwise it ends the load with 1010.
        if (isLoadingFinished) {
            // 这里的表示超过定时，不再处理了
            return;
        }

        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
    }

    /**
     * Notify current advertising data has been successfully loaded
     */
    private void onLoadAdDataSuccessful(String linkUrl) {
        // The order matters: the success flag is set before onAdShowed runs, and the timeout is
        // cancelled before the countdown starts, so the two timers never both run.
        Logger2.debug(TAG, "onLoadAdDataSuccessful, isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            // 这里的表示超过定时，不再处理了
            return;
        }

        if (null != skipView) {
            // A default skip view is created hidden in setContentView and is shown here only once
            // the image is ready.
            skipView.setVisibility(View.VISIBLE);
        }

        loadedSuccessful = true;
        timeOutUtil.cancel();
        gwCountdownUtils.start();
        if (null != adListener) {
            adListener.onAdShowed(linkUrl);
        }
    }

    /**
     * The default form treats the error as finishing the current load.
     */
    private void onLoadError(GwAdvertiseErrorCode error) {
        onLoadError(error, true);
    }

    /**
     * The parameter shadows the field, so the field is written through this.
     */
    private void onLoadError(GwAdvertiseErrorCode error, boolean isLoadingFinished) {
        if (isLoadingFinished) {
            this.isLoadingFinished = true;
        }
        // Only 1005 maps to onNoAd; with a null error or no listener, only the state changes.
        if (null != error && null != adListener) {
            if (GwAdvertiseErrorCode.ERROR_CODE_1005.equals(error)) {
                adListener.onNoAd();
            } else {
                adListener.onError(error.errorCode, error.errorReason);
            }
        }
        // The request timeout is stopped on every error that finishes the load, but not on a
        // rejected duplicate load.
        if (isLoadingFinished) {
            timeOutUtil.cancel();
        }
    }

    /**
     * @param contentView Advertising content display layer
     */
    private void setContentView(View contentView) {
        // Every child is removed, so a caller-supplied skip view placed directly in this container
        // would be removed too.
        adContainner.removeAllViews();
        ViewGroup.LayoutParams contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        contentVeiw = new FrameLayout(activity);
        adContainner.addView(contentVeiw, contentLayoutParams);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentVeiw.addView(contentView, lp);

        // onAdClick needs the image to have loaded, but the browser opens for openWayType 2
        // whenever gwAdInfo is set, even before the image is ready.
        contentVeiw.setOnClickListener(v -> {
            Logger2.debug(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
            if (null != adListener && loadedSuccessful) {
                adListener.onAdClick(null != gwAdInfo ? gwAdInfo.getData().getLinkUrl() : null,
                        null != gwAdInfo ? gwAdInfo.getData().getOpenWayType() : 0);
            }

            // 广告点击事件：如果当前广告拉取成功，且打开类型是在浏览器中打开链接
            if (null != gwAdInfo && 2 == gwAdInfo.getData().getOpenWayType()) {
                Logger2.debug(TAG, "onAdClick,open link in browse");
                AdUtils.openInBrowser(activity, gwAdInfo.getData().getLinkUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A default skip view is built only when the caller supplied none; later loads reuse the
        // same field.
        if (null == skipView) {
            skipView = new TextView(activity);
            // call back text is as follows: "跳过 5s" 中，"5" 为点击时的剩余刷新时长
            skipView.setText(activity.getString(R.string.skip_view_text));
            skipView.setGravity(Gravity.CENTER);
            skipView.setTextColor(activity.getResources().getColor(R.color.white));
            skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            skipView.setBackgroundResource(R.drawable.shape_bg_dialog_btn);

            FrameLayout.LayoutParams skipViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            skipViewParams.gravity = Gravity.TOP | Gravity.END;
            skipViewParams.rightMargin = Utils.dip2px(activity, 16);
            // The top offset is 6 dp below the status bar; for example, a 24 dp status bar places
            // the button 30 dp from the top.
            skipViewParams.topMargin = Utils.dip2px(activity, 6) + AdUtils.getStatusBarHeight(activity);
            skipViewParams.width = Utils.dip2px(activity, 73);
            skipViewParams.height = Utils.dip2px(activity, 32);
            contentVeiw.addView(skipView, skipViewParams);
            skipView.setVisibility(View.GONE);
        }
        // The skip listener is set on both a supplied view and a created one, and it only reports
        // onSkipClick; stopping the ad is left to the listener.
        skipView.setOnClickListener(v -> {
            if (null != adListener) {
                adListener.onSkipClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onTimeOut() {
        Logger2.debug(TAG, "onTimeOut");
        isLoadingFinished = true;
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    @Override
    public void onExecuteProgress(int millis) {
        // Integer division truncates, so 2999 ms shows as 2; the string resource's placeholder
        // receives that number as text.
        int time = millis / 1000;
        if (null != skipView) {
            skipView.setText(String.format(activity.getString(R.string.skip_view_text), time + ""));
        }
        if (null != adListener) {
            // The listener gets the raw milliseconds, not the rounded seconds shown in the skip
            // text.
            adListener.onRemainingTime(millis);
        }

        // At zero the countdown stops and the load is marked finished, which also lets a new
        // loadAd pass the duplicate check.
        if (0 == millis) {
            gwCountdownUtils.stop();
            isLoadingFinished = true;
            // 广告播放结束
            if (null != adListener) {
                adListener.onAdFinished();
            }
        }
    }
}
