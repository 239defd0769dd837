/*
 * Fetches a single floating banner ad for an app and position, checks that the returned data is an
 * advert of type 4 with an image file, then inflates a banner into the caller's container and
 * loads the image with Glide, reporting each outcome to an optional AdListener. The flag
 * isLoadingFinished is shared by every path: a load sets it false, and an error, a timeout or a
 * shown image sets it true again, so results that arrive after that are dropped. A TimeoutHelper
 * runs from the request's start until success or error; if it fires first, the request's
 * Disposable is disposed. Set the listener before calling loadFloatingBannerAd, or pass it in that
 * call, to receive any callbacks.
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.JsonObject;
import com.raltara.GWAdSDK.R;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.raltara.gwAdvertise.utils.GwAdvertiseErrorCode;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dh.ApiClient;
import app.dh.ResultCallback;

import ad.callback.AdListener;

import io.reactivex.disposables.Disposable;

import ads.TimeoutHelper;
import ads.AdUtils;

import logging.Logger2;

import com.bumptech.glide.request.target.Target;

public class GwFloatingBannerAd implements TimeoutHelper.TimeoutListener, LifecycleObserver {

    private static final String TAG = "GwFloatingBannerAd";
    private Activity activity;
    private ViewGroup adContainner;
    /**
     * True when no load is running; starts true so the first loadAd passes the busy check, and any
     * later call made while this is false is refused with error 1011.
     */
    private boolean isLoadingFinished;
    private AdListener adListener = null;
    /**
     * Set only when the image is ready, and never reset, so clicks on the banner reach the
     * listener only after a successful display.
     */
    private boolean loadedSuccessful;
    private Disposable uploadAdInfoDisposable;
    private String appId, positionId;
    private TimeoutHelper timeOutUtil;
    private Handler mHandler;

    private View contentVeiw;
    /**
     * Zero or negative width or height means the size is taken from the container when the banner
     * is inflated.
     */
    private int contentWidth;
    private int contentHeight;
    private TextView mClose;
    private GwAdInfoEntity gwAdInfo;
    private ImageView mIvDisplayView;

    public GwFloatingBannerAd(Activity activity, String appId, String positionId, ViewGroup adContainner) {
        this(activity, appId, positionId, adContainner, 0, 0, 0);
    }

    /**
     * A timeout of zero or less becomes 5000 before it is handed to the TimeoutHelper; width and
     * height may be 0 to size the banner from the container.
     */
    public GwFloatingBannerAd(Activity activity, String appId, String positionId, ViewGroup adContainner, int timeout, int width, int height) {
        this.activity = activity;
        this.appId = appId;
        this.positionId = positionId;
        this.adContainner = adContainner;
        this.mHandler = new Handler();
        // 超时时间为5秒
        if (timeout <= 0) {
            timeout = 5000;
        }
        this.contentWidth = width;
        this.contentHeight = height;

        timeOutUtil = new TimeoutHelper(mHandler, timeout);
        timeOutUtil.setListener(this);
        loadedSuccessful = false;
        this.isLoadingFinished = true;
    }

    /**
     * Checks run in order and stop at the first failure: missing data gives 1005, an advert type
     * other than 4 gives 1013, and an empty url gives 1010.
     */
    private void displayAdData(GwAdInfoEntity adInfoEntity) {
        if (null == adInfoEntity.getData()) {
            Logger2.info(TAG, "null == adInfoEntity.getData()");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
            return;
        }

        if (4 != adInfoEntity.getData().getAdvType()) {
            Logger2.info(TAG, "current position is not splash position id");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1013);
            return;
        }

        if (TextUtils.isEmpty(adInfoEntity.getData().getUrl())) {
            Logger2.info(TAG, "the url of ad is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
            return;
        }

        // onAdLoad fires before the file type is checked, so a listener can receive onAdLoad and
        // then onError for the same load.
        if (null != adListener) {
            adListener.onAdLoad(adInfoEntity);
        }
        this.gwAdInfo = adInfoEntity;
        adInfoEntity.getData().setExtendName(".jpg");
        // File type 2 goes to loadVideoAd, which only reports 1008; type 1 is an image, and any
        // other type also reports 1008.
        if (2 == adInfoEntity.getData().getFileType()) {
            loadVideoAd();
        } else if (1 == adInfoEntity.getData().getFileType()) {
            if (TextUtils.isEmpty(adInfoEntity.getData().getExtendName())) {
                Logger2.info(TAG, "file format is null :" + adInfoEntity.getData().getExtendName());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1009);
            } else if (".png".equals(adInfoEntity.getData().getExtendName().toLowerCase())
                    || ".jpg".equals(adInfoEntity.getData().getExtendName().toLowerCase())
                    || ".gif".equals(adInfoEntity.getData().getExtendName().toLowerCase())) {
                // Only the extensions .png, .jpg and .gif, in any case, lead to the Glide load;
                // anything else reports 1009.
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
     * Disposing here stops the ad request's callbacks after the activity is gone; an image load
     * already handed to Glide is not cancelled here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivitOnDestroy() {
        Logger2.info(TAG, "onActivitOnDestroy");
        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }
    }


    /**
     * Each argument check calls onLoadError, which marks loading finished and cancels the timer,
     * so a failed check leaves the object ready to retry.
     */
    private void loadAd() {
        if (null == activity) {
            Logger2.warn(TAG, "null == activity");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1002);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            Logger2.warn(TAG, "app id is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1000);
            return;
        }

        if (TextUtils.isEmpty(positionId)) {
            Logger2.warn(TAG, "positionId is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1003);
            return;
        }

        if (null == adContainner) {
            Logger2.warn(TAG, "adContainner is null");
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1001);
            return;
        }

        // Passing false keeps isLoadingFinished false, so the load already in progress still owns
        // the flag.
        if (!isLoadingFinished) {
            Logger2.warn(TAG, "isLoadingFinished:" + isLoadingFinished);
            onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1011, false);
            return;
        }

        // Only an AppCompatActivity has a lifecycle to observe; for other activities the request
        // is not disposed on destroy.
        if (activity instanceof AppCompatActivity){
            Logger2.info(TAG, "register lifecycle");
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        // The flag is cleared before the timer starts, so a timeout can end this load and make
        // late results return early.
        this.isLoadingFinished = false;
        timeOutUtil.start();
        ApiClient.getInstance().getRequest(appId, positionId, new ResultCallback<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                // Kept so that onTimeOut and onActivitOnDestroy can dispose the running request.
                uploadAdInfoDisposable = disposable;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                Logger2.info(TAG, "jsonObject:" + jsonObject);
                if (null == jsonObject) {
                    Logger2.info(TAG, "null == jsonObject");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }

                GwAdInfoEntity infoEntity = AdUtils.fromJson(jsonObject.toString(), GwAdInfoEntity.class);
                if (null == infoEntity) {
                    Logger2.info(TAG, "null == adInfoEntity");
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1005);
                    return;
                }

                // A nonzero code in the response body is treated as a server refusal and reported
                // as 1006, not as "no ad".
                if (0 != infoEntity.getCode()) {
                    onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1006);
                    return;
                }
                displayAdData(infoEntity);
            }

            @Override
            public void onError(Throwable throwable) {
                Logger2.info(TAG, "throwable:" + throwable.getMessage());
                onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1004);
            }
        }, true);
    }

    /**
     * Releases the loading flag; use the two-argument form only when the flag must stay held.
     */
    private void onLoadError(GwAdvertiseErrorCode error) {
        onLoadError(error, true);
    }

    private void onLoadError(GwAdvertiseErrorCode error, boolean canCancel) {
        if (canCancel) {
            this.isLoadingFinished = true;
        }

        if (null != error && null != adListener) {
            // Error 1005 is reported as onNoAd rather than onError, so a listener sees "no ad" for
            // a missing response, an unparsable entity or missing data.
            if (GwAdvertiseErrorCode.ERROR_CODE_1005.equals(error)) {
                adListener.onNoAd();
            } else {
                adListener.onError(error.errorCode, error.errorReason);
            }
        }
        // The timer is cancelled on every error, including the refused busy call.
        timeOutUtil.cancel();
    }

    private void onLoadAdDataSuccessful(String reason) {
        Logger2.info(TAG, "onLoadAdDataSuccessful, isLoadingFinished:" + isLoadingFinished);
        // Ends quietly when the load already finished by error, timeout or success, so a late image
        // result never reports onAdShowed. loadedSuccessful is set only here, which gates the click
        // callback.
        if (isLoadingFinished) {
            return;
        }
        this.isLoadingFinished = true;
        loadedSuccessful = true;
        timeOutUtil.cancel();
        if (null != adListener) {
            adListener.onAdShowed(reason);
        }
    }

    /**
     * A failure after the load has already ended, for example after a timeout, is ignored so the
     * listener gets only one final outcome.
     */
    private void onLoadAdDataFailed(String reason) {
        Logger2.info(TAG, "onLoadAdDataFailed,reason:" + reason + "; isLoadingFinished:" + isLoadingFinished);
        if (isLoadingFinished) {
            return;
        }
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1010);
    }


    private void setContentView() {
        // Clearing the container first means a repeated load replaces the old banner instead of
        // stacking a second one.
        adContainner.removeAllViews();
        // The given size is used only when both values are positive; otherwise both come from the
        // container. For example, a container measured at 720 by 0 gives 720 by 720, and an
        // unmeasured container gives 300 by 300.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = adContainner.getMeasuredWidth();
            contentHeight = adContainner.getMeasuredHeight();
            if (contentWidth <= 0) {
                contentWidth = 300;
            }
            if (contentHeight <= 0) {
                contentHeight = contentWidth;
            }
        }

        Logger2.info(TAG, "contentWidth:" + contentWidth + "; contentHeight:" + contentHeight);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(contentWidth, contentHeight);
        contentVeiw = LayoutInflater.from(activity).inflate(R.layout.layout_gw_banner, null);
        adContainner.addView(contentVeiw, params);


        mClose = contentVeiw.findViewById(R.id.tv_close);
        mIvDisplayView = contentVeiw.findViewById(R.id.iv_content);
        mIvDisplayView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Logger2.info(TAG, "onAdClick,loadedSuccessful:" + loadedSuccessful);
                // 当广告加载成功后才能点击
                if (null != adListener && loadedSuccessful) {
                    // When gwAdInfo is null the listener gets a null link and open way 0.
                    adListener.onAdClick(null != gwAdInfo ? gwAdInfo.getData().getLinkUrl() : null, null != gwAdInfo ? gwAdInfo.getData().getOpenWayType() : 0);
                }
                // 判断跳转方式为浏览器打开，调用我们内部方法调起浏览器
                if (null != gwAdInfo && 2 == gwAdInfo.getData().getOpenWayType()) {
                    Logger2.info(TAG, "onAdClick,open link in browse");
                    AdUtils.openInBrowser(activity, gwAdInfo.getData().getLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close label in the layout is hidden, so the banner has no close control of its own.
        mClose.setVisibility(View.GONE);
        mIvDisplayView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void loadPictureAd() {
        String pictureUrl = gwAdInfo.getData().getUrl();
        String linkUrl = gwAdInfo.getData().getLinkUrl();
        Logger2.info(TAG, "loadPictureAd,fileFormat:" + gwAdInfo.getData().getExtendName());
        setContentView();
        // Both callbacks return false, so Glide still applies its own result to the ImageView
        // after this listener runs.
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // A failure reported with a null exception is not passed on, so such a load ends
                // only by the timeout.
                if (null != e) {
                    e.printStackTrace();
                    onLoadAdDataFailed(e.getMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The click link, not the image url, is what onAdShowed receives as its reason.
                onLoadAdDataSuccessful(linkUrl);
                return false;
            }
        };
        Logger2.debug(TAG, "loadPictureAd pictureUrl:" + pictureUrl);
        com.bumptech.glide.Glide.with(activity.getApplicationContext())
                .load(pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .listener(listener)
                .into(mIvDisplayView);
    }

    /**
     * Video ads are refused with the same code as an unknown file type.
     */
    private void loadVideoAd() {
        Logger2.info(TAG, "loadVideoAd - not supported, fallback to error");
        onLoadError(GwAdvertiseErrorCode.ERROR_CODE_1008);
    }


    public void loadFloatingBannerAd() {
        loadAd();
    }

    public void loadFloatingBannerAd(AdListener callback) {
        adListener = callback;
        loadAd();
    }


    /**
     * Marks loading finished first, so an image that arrives later hits the early return in
     * onLoadAdDataSuccessful and never reports onAdShowed.
     */
    @Override
    public void onTimeOut() {
        Logger2.info(TAG, "onTimeOut");
        this.isLoadingFinished = true;

        if (null != uploadAdInfoDisposable && !uploadAdInfoDisposable.isDisposed()) {
            uploadAdInfoDisposable.dispose();
        }

        if (null != adListener) {
            adListener.onTimeOut();
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * 设置显示内容View的长宽
     */
    public void setContentWH(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
    }
}
