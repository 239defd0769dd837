/*
 * Loads one banner ad for an app and position and shows it inside a container the caller supplies.
 * loadAd checks its inputs, starts a timeout and requests the ad data through ApiClient. A valid
 * picture response goes to displayAdData, which inflates the banner layout and lets Glide load the
 * image into it. The isLoadingFinished flag is shared by every path: loadAd sets it false, and the
 * timeout and finishing errors set it back to true, after which late image callbacks are ignored;
 * results reach the caller only through the optional AdCloseListener, and the activity's destroy
 * event cancels the timer and the request.
 */
package com.raltara.gwAdvertise.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;
import com.raltara.GWAdSDK.R;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.dh.ApiClient;
import app.dh.ResultCallback;

import io.reactivex.disposables.Disposable;

import ads.AdUtils;
import ads.TimeoutHelper;

import ad.callback.AdCloseListener;

import logging.Logger2;

import com.bumptech.glide.request.target.Target;

/**
 * Banner类型横幅广告
 */
public class GwBannerAd implements TimeoutHelper.TimeoutListener, LifecycleObserver {
    private static final String TAG = "GwBannerAd";
    private Activity activity;
    private AdCloseListener adListener = null;
    private String appId;
    /**
     * Cleared and refilled by setContentView each time a picture ad is shown, and cleared again
     * when the close button is tapped.
     */
    private ViewGroup adContainner;
    private TextView mClose;
    private ImageView mIvDisplayView;
    private View contentVeiw;
    private String positionId;
    /**
     * Last response that passed the type and URL checks in displayAdData; the click handlers read
     * it, and it stays null until then.
     */
    private GwAdInfoEntity gwAdInfo;

    /**
     * Banner size in pixels or a LayoutParams constant; a value of zero or less in either field
     * makes setContentView derive both from the container or screen.
     */
    private int contentWidth;
    private int contentHeight;
    private Handler mHandler;
    private TimeoutHelper timeOutUtil;
    /**
     * True while idle: it starts true so the first loadAd can proceed, loadAd sets it false, and
     * the timeout or a finishing error sets it back.
     */
    private boolean isLoadingFinished;
    /**
     * Set only once Glide reports the image ready; it gates the onCloseClick and onAdClick
     * callbacks.
     */
    private boolean loadedSuccessful;
    /**
     * Subscription of the current ad request, kept so that the timeout and activity destroy can
     * dispose it.
     */
    private Disposable uploadAdInfoDisposable;


    public GwBannerAd(Activity activity, String appId, String positionId,
                      ViewGroup adContainner) {
       // Zeros select the default timeout and a banner size derived in setContentView.
       this(activity,appId,positionId,adContainner,0,0,0);
    }

    public GwBannerAd(Activity activity, String appId, String positionId, ViewGroup adContainer, int time, int contentWidth, int contentHeight) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
        this.adContainner = adContainer;
        //倒计时
        mHandler = new Handler();
        // A timeout of zero or less is replaced by 5000 before it is handed to TimeoutHelper.
        if (time <= 0) {
            time = 5000;
        }
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;

        timeOutUtil = new TimeoutHelper(mHandler, time);
        timeOutUtil.setListener(this);

        loadedSuccessful = false;
        isLoadingFinished = true;
    }

    public void loadBannerAd() {
        loadAd();
    }

    /**
     * The listener must be set here or through setAdListener before loading; without one, results
     * are only logged.
     */
    public void loadBannerAd(AdCloseListener adListener) {
        this.adListener = adListener;
        loadAd();
    }

    /**
     * Each failed check reports its own code and ends the load, so with both appId and positionId
     * empty only the appId error (1000) is reported.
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

        // A call during an in-flight load is reported with isFinished false, so the running load
        // keeps its flag and its timer.
        if (!isLoadingFinished) {
            Logger2.error(TAG, "isLoadingFinished:" + isLoadingFinished);
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011, false);
            return;
        }

        // Lifecycle observation is only possible for an AppCompatActivity; with a plain Activity
        // nothing cancels the timer or request on destroy.
        if (activity instanceof AppCompatActivity) {
            Logger2.info(TAG, "register lifecycle");
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        // Marked busy before the timer and request start, so any callback from them sees a load in
        // progress.
        isLoadingFinished = false;

        timeOutUtil.start();

        // A null or unparsable response maps to 1005, which the caller receives as onNoAd; a
        // request failure maps to 1004.
        ApiClient.getInstance().getRequest(appId, positionId, new ResultCallback<com.google.gson.JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                uploadAdInfoDisposable = disposable;
            }

            @Override
            public void onNext(com.google.gson.JsonObject jsonObject) {
                Logger2.info(TAG, "jsonObject:" + jsonObject);
                if (null == jsonObject) {
                    Logger2.info(TAG, "null == jsonObject");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }

                GwAdInfoEntity adInfoEntity = AdUtils.fromJson(jsonObject.toString(), GwAdInfoEntity.class);
                if (null == adInfoEntity) {
                    Logger2.info(TAG, "null == adInfoEntity");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }

                // Any server result code other than 0 ends the load with 1006.
                if (0 != adInfoEntity.getCode()) {
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1006);
                    return;
                }

                displayAdData(adInfoEntity);
            }

            @Override
            public void onError(Throwable tr) {
                Logger2.info(TAG, "throwable:" + tr.getMessage());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004);
            }
        }, true);
    }


    /**
     * onAdLoad fires once the data passes the type and URL checks, before the picture is fetched,
     * so a caller can still receive onError or onTimeOut after it.
     */
    private void displayAdData(GwAdInfoEntity adInfoEntity) {
        if (null == adInfoEntity.getData()) {
            Logger2.info(TAG, "null == adInfoEntity.getData()");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
            return;
        }

        // only banner position types 2 and 3 are accepted
        if (2 != adInfoEntity.getData().getAdvType()
                && 3 != adInfoEntity.getData().getAdvType()) {
            Logger2.info(TAG, "current position is not splash position id");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1012);
            return;
        }

        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            Logger2.info(TAG, "the url of ad is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
            return;
        }

        if (null != adListener) {
            adListener.onAdLoad(adInfoEntity);
        }

        // The extension is overwritten with ".jpg" before branching, so for file type 1 the format
        // checks below see ".jpg" whatever the response held.
        gwAdInfo = adInfoEntity;
        gwAdInfo.getData().setExtendName(".jpg");
        // file type 2 is video, 1 is picture
        if (2 == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        } else if (1 == adInfoEntity.getData().getFileType()) {
            if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                Logger2.info(TAG, "file format is null :" + adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
                return;
            }

            if (".png".equalsIgnoreCase(adInfoEntity.getData().getExtendName())
                    || ".jpg".equalsIgnoreCase(adInfoEntity.getData().getExtendName())
                    || ".gif".equalsIgnoreCase(adInfoEntity.getData().getExtendName())) {

                loadPictureAd();

            } else {
                Logger2.info(TAG, "don't support file format :" + adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
            }
        } else {
            Logger2.info(TAG, "don't support file type:" + adInfoEntity.getData().getFileType());
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
        }
    }


    private void loadPictureAd() {
        Logger2.info(TAG, "loadPictureAd,fileFormat:" + gwAdInfo.getData().getExtendName());
        String pictureUrl = gwAdInfo.getData().getUrl();
        String linkUrl = gwAdInfo.getData().getLinkUrl();
        boolean isGif = ".gif".equals(gwAdInfo.getData().getExtendName().toLowerCase());
        // The layout must be inflated first, since it creates mIvDisplayView, the Glide target.
        setContentView();
        // Both callbacks return false, so Glide still applies the result to the view itself; a
        // failure without an exception reports nothing, leaving the timeout to end the load.
        final RequestListener glideRequestListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                if (null != e) {
                    onLoadAdDataFailed(e.getMessage());
                    e.printStackTrace();

                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }

        };
        Logger2.debug(TAG, "loadPictureAd pictureUrl:" + pictureUrl);
        RequestBuilder requestBuilder = null;
        // the current time is used as signature so the picture is not taken from cache
        requestBuilder = Glide.with(activity.getApplicationContext())
                .load(pictureUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .listener(glideRequestListener);
        requestBuilder.into(mIvDisplayView);
    }



    private void loadVideoAd() {
        // Video ads are not supported; reported as an error.
        Logger2.info(TAG, "loadVideoAd - not supported, fallback to error");
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
    }

    /**
     * Ignored once loading has finished, so after a timeout the caller does not also receive this
     * error.
     */
    private void onLoadAdDataFailed(String extra) {
        Logger2.info(TAG, "onLoadAdDataFailed,reason:" + extra + "; isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            return;
        }
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
    }

    /**
     * Shows the close button, marks success and stops the timer before notifying onAdShowed; it
     * does nothing if the timeout already ended the load.
     */
    private void onLoadAdDataSuccessful(String linkUrl) {
        Logger2.info(TAG, "onLoadAdDataSuccessful, isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            return;
        }
        if(null != mClose)
        {
            mClose.setVisibility(View.VISIBLE);
        }
        loadedSuccessful = true;
        timeOutUtil.cancel();
        if (null != adListener) {
            adListener.onAdShowed(linkUrl);
        }

    }


    private void onLoadError(GwAdvertiseErrorCode errCode) {
        onLoadError(errCode, true);
    }

    /**
     * With isFinished false only the listener is told; the flag and timer are left for the load
     * that is still running.
     */
    private void onLoadError(GwAdvertiseErrorCode errCode, boolean isFinished) {
        if (isFinished) {
            isLoadingFinished = true;
        }
        if (null != errCode && null != adListener) {
            // "No data" (1005) is reported as onNoAd instead of as an error code.
            if (GwAdvertiseErrorCode.ERROR_CODE_1005.equals(errCode)) {
                adListener.onNoAd();
            } else {
                adListener.onError(errCode.errorCode, errCode.errorReason);
            }
        }
        if (isFinished) {
            timeOutUtil.cancel();
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onActivitOnCreated() {
        Logger2.info(TAG, "onActivitOnCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onActivitOnResume() {
        Logger2.info(TAG, "onActivitOnResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onActivitOnPaused() {
        Logger2.info(TAG, "onActivitOnPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onActivitOnStop() {
        Logger2.info(TAG, "onActivitOnStop");

    }

    /**
     * Cancelling here keeps onTimeOut from firing on a destroyed activity, and disposing stops a
     * pending response from reaching displayAdData.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy() {
        Logger2.info(TAG, "onActivitOnDestroy");
        timeOutUtil.cancel();

        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }

    }

    /**
     * Replaces the container's content with a freshly inflated banner layout and wires its close
     * button and image clicks.
     */
    private void setContentView() {
        adContainner.removeAllViews();
        // Automatic size keeps a 6:1 ratio: a measured width of 1080 gives height 180; an
        // unmeasured container gets MATCH_PARENT width and one sixth of the screen width as
        // height.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = adContainner.getMeasuredWidth();
            Logger2.debug(TAG, "contentWidth : adContainner = " + adContainner.getMeasuredWidth());
            if (contentWidth <= 0) {
                contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                contentHeight = AdUtils.getScreenWidth(activity) / 6;
            } else {
                contentHeight = contentWidth / 6;
            }
        }
        Logger2.info(TAG, "contentWidth:" + contentWidth + "; contentHeight:" + contentHeight);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidth, contentHeight);
        // Inflated without a parent, so the size comes only from the params passed to addView.
        contentVeiw = LayoutInflater.from(activity).inflate(
                R.layout.layout_gw_banner, null);
        adContainner.addView(contentVeiw, params);

        mClose = (TextView) contentVeiw.findViewById(R.id.tv_close);
        mIvDisplayView = contentVeiw.findViewById(R.id.iv_content);
        // onCloseClick fires only after a successful load, but the banner is removed in every
        // case.
        mClose.setOnClickListener(v -> {
            Logger2.info(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
            if ((null != adListener && loadedSuccessful)) {
                adListener.onCloseClick();
            }
            mClose.setVisibility(View.GONE);
            if (adContainner != null) {
                adContainner.removeAllViews();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // onAdClick needs a successful load, while opening the browser for open way type 2 only
        // needs gwAdInfo to be set.
        mIvDisplayView.setOnClickListener(v -> {
            Logger2.info(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
            if ((null != adListener && loadedSuccessful)) {
                adListener.onAdClick(null != gwAdInfo ? gwAdInfo.getData().getLinkUrl() : null,
                        null != gwAdInfo ? gwAdInfo.getData().getOpenWayType() : 0);
            }
            // open way type 2 opens the link in the browser
            if (null != gwAdInfo && 2 == gwAdInfo.getData().getOpenWayType()) {
                Logger2.info(TAG, "onAdClick,open link in browse");
                AdUtils.openInBrowser(activity, gwAdInfo.getData().getLinkUrl());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The close button stays hidden until onLoadAdDataSuccessful shows it.
        mClose.setVisibility(View.GONE);
        // FIT_XY stretches the image to the banner size without keeping its aspect ratio.
        mIvDisplayView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onTimeOut() {
        Logger2.info(TAG, "onTimeOut");
        isLoadingFinished = true;
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    public void setAdListener(AdCloseListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Takes effect at the next setContentView; passing zero or less for either value restores
     * automatic sizing.
     */
    public void setContentWH(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }
}
