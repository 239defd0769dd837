/*
 * Loads ads from the com.qq.e ad SDK into containers supplied by the caller, and reports progress
 * to a GwAdStatisticsListener. loadGwAD is the single entry point and sends each request by ad
 * type to the splash, banner or native path. Each path posts ON_START_LOAD first, then
 * ON_LOAD_SUCCESS or ON_LOAD_ERROR and later show and click events from SDK callbacks. The loader
 * is a process-wide singleton, so the inflated native layout, its child views and the most recent
 * banner live in shared fields that each later load reuses or replaces.
 */
package com.dradenia.chinacomponent.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.dradenia.chinacomponent.entity.GwAdTCLoadData;
import com.dradenia.chinacomponent.utils.ChinaUtils;
import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.R;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.Utils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import logger.AppLogger;

/**
 * Tencent ad implementation of GwAdLoader
 */
public class GwAdTecentLoader implements GwAdLoader {
    private static final String TAG = "GwAdTecentLoader";
    /**
     * The fields from here through mImagePoster are filled together on the first native load and
     * then reused by every later native load. Because the loader is a singleton, only one native
     * ad layout exists at a time.
     */
    private NativeAdContainer mContainer;
    private Button mDownloadButton;
    private MediaView mMediaView;
    private ImageView mImagePoster;
    private AQuery mAQuery;
    /**
     * The root of the inflated native layout, created at most once per loader. It is moved into
     * whichever container the latest native load supplies.
     */
    private View inflateView;
    /**
     * Holds the banner from the most recent loadBannerAD call and is replaced on each call.
     */
    private UnifiedBannerView bannerView;

    private GwAdTecentLoader(){
        AppLogger.d(TAG, "china ad sdk buildTime:01-22_10-40,isJenkins upload:true");
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE_HOLDER only when getInstance first
     * touches this class, and class initialization makes that creation thread-safe without
     * locking.
     */
    public static class LoaderHolder {
        private static final GwAdLoader INSTANCE_HOLDER = new GwAdTecentLoader();

        private LoaderHolder() {
        }
    }

    public static GwAdLoader getInstance(){
        return LoaderHolder.INSTANCE_HOLDER;
    }

    @Override
    public void initSDK(Context context, String chinaAppId, GwAdSdkCallBack gwAdSdkCallBack){
    }

    @Override
    public void openGoogleTest(Context context){
    }

    @Override
    public void clearUserId(){
    }
    @Override
    public void onDestroyAdLoader(){
    }

    @Override
    public void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot mAdSlot, GwAdStatisticsListener adListener) {
        AppLogger.d(TAG, "loadGwAD, positionInfo:" + positionInfo.toString());
        // Only types 2 (native), 3 (banner) and 4 (splash) are loaded. Types 1, 5, 6 and any other
        // value report ERROR_CODE_15 and load nothing.
        switch (positionInfo.getAdType()){
            case 1:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
            case 2:
                loadNativeUnifiedAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case 3:
                loadBannerAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case 4:
                fetchSplashAD(activity, positionInfo, mAdSlot, adListener);
                break;
            case 5:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
            case 6:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
                break;
            default:
                onErrorFeedback(GwAdErrorCode.ERROR_CODE_15, adListener);
        }
    }

    /**
     * Converts a GwAdErrorCode into the listener's onError(null, code, reason) call. Nothing is
     * reported when either the listener or the code is null.
     */
    private void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adStatisticsListener){
        AppLogger.d(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if(adStatisticsListener != null && errorCode != null) {
            adStatisticsListener.onError(null, errorCode.errorCode, errorCode.errorReason);
        }
    }
    /**
     * Forwards one statistics event to the listener, and does nothing if the listener or the event
     * is null.
     */
    private void onStatisFeedback(AdStatisticsEvent statisticEvent, GwAdStatisticsListener adStatisticsListener){
        AppLogger.d(TAG, "onStatisFeedback,AdStatisticsEvent:" + statisticEvent);
        if(adStatisticsListener != null && statisticEvent != null) {
            adStatisticsListener.onAdStatisticsEvent(statisticEvent);
        }
    }

    /**
     * The splash path fetches and displays in a single SDK call, so load and show events both come
     * from the SplashADListener below.
     */
    private void fetchSplashAD(final Activity activity, final GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener){
        TextView skipView = null;
        if(mAdSlot.getSplashSkipView() != null){
            skipView = mAdSlot.getSplashSkipView();
        }

        // setAdContainer is used here as a getter: it returns the ViewGroup that showAd renders
        // the splash into.
        final ViewGroup mAdContainer = adListener.setAdContainer();

        AppLogger.d(TAG, "timeView:" + (skipView == null) + "; skipView:" + (skipView == null));

        SplashAD splashAD = new SplashAD(activity, positionInfo.getPositionId(), new SplashADListener() {
            @Override
            public void onADClicked() {
                if(mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdClicked();
                }
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                AppLogger.d(TAG, "onADClicked");
            }

            @Override
            public void onADDismissed() {
                AppLogger.info(TAG, "onADDismissed");
                // onADTick may already have called notifyAdDismissed when under half a second
                // remained, so the slot can be notified from both places.
                mAdSlot.notifyAdDismissed();
            }

            @Override
            public void onADExposure() {
                AppLogger.d(TAG, "onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                AppLogger.info(TAG, "onADLoaded:" + expireTimestamp);
                // The splash renders itself, so the caller receives an empty GwAdTCLoadData that
                // carries no view or ad data.
                adListener.onAdLoad(new GwAdTCLoadData(), null, positionInfo, null);
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onADPresent() {
                AppLogger.d(TAG, "onADPresent");
                adListener.onAdShow(positionInfo, null);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                AppLogger.d(TAG, "onADTick:" + millisUntilFinished);
                if(mAdSlot.getSplashAdStatusLister() != null) {
                    mAdSlot.getSplashAdStatusLister().onAdTimeLeft(millisUntilFinished);
                    // Rounds the remaining time to the nearest second. For example, 499 ms gives
                    // 0.499 + 0.5 = 0.999, which casts to 0 and ends the ad; 500 ms gives 1.0,
                    // which casts to 1 and does not. The finish callbacks therefore fire once less
                    // than half a second remains, and only when a splash status listener is set.
                    if(((int) ((millisUntilFinished / 1000f) + 0.5)) <= 0){
                        mAdSlot.notifyAdDismissed();
                        mAdSlot.getSplashAdStatusLister().onAdShowFinished();
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                AppLogger.info(TAG, "onNoAD ," +  "errorCode:" +  error.getErrorCode() + "; errorMsg:" + error.getErrorMsg());
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                // The SDK's AdError is folded into ERROR_CODE_12 by ChinaUtils before it is
                // reported, so callers see one error family for all SDK failures.
                onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12, error), adListener);
            }
        });
        // ON_START_LOAD is posted after the SplashAD is built but before showAd, which starts the
        // request.
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        splashAD.showAd(mAdContainer);
    }

    /**
     * Banner size: the slot's image width, height at a 6.4:1 ratio.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity mActivity, GwAdSlot mAdSlot){
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int mWidth = mAdSlot.getImageSizeWidth();
        AppLogger.d(TAG, "banner containViewer, screenWidth:" + screenSize.x + "; settingWidth:" + mWidth + "; 40dpSize:" + Utils.dip2px(mActivity, 40));
        // Height is the slot width divided by 6.4 and rounded. For example, a width of 640 px
        // gives a height of 100 px. The screen size read above is only logged.
        return new FrameLayout.LayoutParams(mWidth, Math.round(mWidth / 6.4f));
    }

    private void loadBannerAD(final Activity activity, GwAdPositionInfo info, GwAdSlot mAdSlot, final GwAdStatisticsListener adListener){
        AppLogger.d(TAG, "loadBannerAD");
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // Empties the caller's container before the new banner is added, so an earlier banner view
        // does not stay on screen.
        adListener.setAdContainer().removeAllViews();
        // A one-slot array lets the anonymous listener reach the exact view built with it. The
        // bannerView field cannot serve this purpose, because a later load may overwrite it before
        // this request fails.
        final UnifiedBannerView[] requestedBanner = new UnifiedBannerView[1];
        bannerView = new UnifiedBannerView(activity, info.getPositionId(), new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                AppLogger.d(TAG, "onADClicked");
                if(mAdSlot.getBannerAdStatusLister() != null) {
                    mAdSlot.getBannerAdStatusLister().onAdClicked();
                }
            }
            @Override
            public void onADClosed() {
                AppLogger.d(TAG, "onADClosed");
                if(mAdSlot.getBannerAdStatusLister() != null) {
                    mAdSlot.getBannerAdStatusLister().onViewClickClose();
                }
            }

            @Override
            public void onADExposure() {
                AppLogger.d(TAG, "onADExposure");
                adListener.onAdShow(info, null);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onADLeftApplication() {
                AppLogger.d(TAG, "onADLeftApplication");
            }

            @Override
            public void onADReceive() {
                AppLogger.d(TAG, "onADReceive");
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
            }

            @Override
            public void onNoAD(AdError error) {
                AppLogger.d(TAG, "onNoAD errorCode:" + error.getErrorCode() + "; errorReason:" + error.getErrorMsg());
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12, error), adListener);
                // This destroys the banner that made this request.
                if(null != requestedBanner[0]){
                    requestedBanner[0].destroy();
                }
            }
        });

        // Filled only after the constructor returns, since the view cannot refer to itself inside
        // its own constructor argument. If onNoAD runs before this assignment, the null check
        // skips the destroy call.
        requestedBanner[0] = bannerView;

        adListener.setAdContainer().addView(bannerView,getUnifiedBannerLayoutParams(activity, mAdSlot));

        // loadAD starts the request after the view is already attached. Its result arrives later
        // through onADReceive or onNoAD.
        bannerView.loadAD();

        GwAdTCLoadData adLoadData = new GwAdTCLoadData();
        adLoadData.setBannerView(bannerView);
        // onAdLoad is sent right after loadAD is called, before the SDK confirms anything through
        // onADReceive. The data holds the banner view so the caller can manage it.
        adListener.onAdLoad(adLoadData, null, info, null);
        AppLogger.d(TAG, "loadBannerAD, bannerView:" + bannerView.hashCode());
    }

    private void loadNativeUnifiedAD(final Activity activity, GwAdPositionInfo positionInfo, final GwAdSlot mAdSlot, final GwAdStatisticsListener adListener){
        onStatisFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);
        // The native path runs in two stages. onADLoaded hands the raw ad list to the caller, then
        // renders the first ad into the caller's container through initAd.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, positionInfo.getPositionId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);
                GwAdTCLoadData adLoadData = new GwAdTCLoadData();
                adLoadData.setmAdData(list);
                adListener.onAdLoad(adLoadData, null, positionInfo, null);
                // Only the first ad is rendered, which matches the single ad requested by
                // loadData(1). The slot's banner status listener also receives the native ad's
                // click and close events.
                initAd(activity, mAdSlot, list.get(0), adListener.setAdContainer(), adListener, mAdSlot.getBannerAdStatusLister());
            }

            @Override
            public void onNoAD(AdError error) {
                AppLogger.info(TAG, "onNoAD ,errorCode:" + error.getErrorCode() + "; errorMsg:" + error.getErrorMsg());
                onStatisFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                onErrorFeedback(ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12, error), adListener);
            }
        });
        // Requests one ad, so onADLoaded normally gets a one-element list.
        nativeUnifiedAD.loadData(1);
    }

    private void initAd(final Context context, GwAdSlot mAdSlot, final NativeUnifiedADData nativeADData, final ViewGroup mAdContainer, final GwAdStatisticsListener adListener, GwAdSdkListener.BannerAdStatusLister mAdStatusLister) {
        // The layout is inflated and its views are looked up only on the first call. Later calls
        // reuse the same views, so they show the newest ad in place of the previous one.
        if (inflateView == null) {
            inflateView = LayoutInflater.from(context).inflate(R.layout.item_render_layout, null);

            mAQuery = new AQuery(inflateView.findViewById(R.id.root));
            mContainer = inflateView.findViewById(R.id.native_ad_container);
            mDownloadButton = inflateView.findViewById(R.id.btn_download);
            mMediaView = inflateView.findViewById(R.id.gdt_media_view);
            mImagePoster = inflateView.findViewById(R.id.img_poster);
        }
        mAdContainer.removeAllViews();
        // An Android View can have only one parent. The shared layout is therefore detached from
        // the container of an earlier load before addView, which would otherwise throw
        // IllegalStateException.
        if (inflateView.getParent() != null && inflateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) inflateView.getParent()).removeView(inflateView);
            AppLogger.d(TAG, "had remove history parent");
        }
        mAdContainer.addView(inflateView);
        View adView = (LinearLayout) inflateView.findViewById(R.id.mediaViewll);
        // Casting to FrameLayout.LayoutParams assumes mediaViewll sits directly inside a
        // FrameLayout in item_render_layout.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        // 注意：此步非常重要，控制组件大小。
        flp.width = mAdSlot.getImageSizeWidth();
        // Integer arithmetic gives one third of the picture scaled to the slot width. For example,
        // a 1280x720 picture at width 960 gives 720 * 960 / (1280 * 3) = 691200 / 3840 = 180 px.
        flp.height = nativeADData.getPictureHeight()  *  mAdSlot.getImageSizeWidth()  /  (nativeADData.getPictureWidth()  *  3);
        adView.setLayoutParams(flp);
        // The text and poster are filled before binding, so the bound container already shows this
        // ad's content.
        renderAdUi(mAdContainer, nativeADData, mAdStatusLister);
        List<View> clickableViews = new ArrayList<>();
        // Only the media block is registered as clickable, so SDK click handling is limited to
        // that area inside mContainer.
        clickableViews.add(adView);
        nativeADData.bindAdToView(context, mContainer, null, clickableViews);
        nativeADData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADClicked() {
                AppLogger.d(TAG, "onADClicked");
                onStatisFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                if(mAdStatusLister != null){
                    mAdStatusLister.onAdClicked();
                }
            }

            @Override
            public void onADError(AdError error) {
                AppLogger.d(TAG, "onADError");
                // SDK errors that occur after binding go straight to onError with the same
                // ERROR_CODE_12 mapping. No ON_LOAD_ERROR event is posted here.
                adListener.onError(null, ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12, error).errorCode, ChinaUtils.getFormatTCErrorInfo(GwAdErrorCode.ERROR_CODE_12, error).errorReason);
            }

            @Override
            public void onADExposed() {
                AppLogger.d(TAG, "onADExposed");
                // Unlike the splash and banner paths, the show callback passes null for the
                // position info.
                adListener.onAdShow(null, null);
                onStatisFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
            }

            @Override
            public void onADStatusChanged() {
                AppLogger.d(TAG, "onADError");
                // Refreshes the button label whenever the SDK reports a change in the ad's app
                // status.
                updateAdAction(mDownloadButton, nativeADData);
            }
        });

        // pattern type 2 is a video ad and needs the media view
        if (nativeADData.getAdPatternType() == 2) {
            // The media view receives the fixed playback options from getVideoOption. Of the media
            // callbacks, only a few write log lines.
            nativeADData.bindMediaView(mMediaView, getVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    AppLogger.verbose(TAG, "onVideoInit: ");
                }

                @Override
                public void onVideoLoading() {
                    AppLogger.verbose(TAG, "onVideoLoading: ");
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                    AppLogger.verbose(TAG, "onVideoPause: ");
                }

                @Override
                public void onVideoResume() {
                    AppLogger.verbose(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    AppLogger.verbose(TAG, "onVideoCompleted: ");
                }

                @Override
                public void onVideoError(AdError error) {
                    AppLogger.verbose(TAG, "onVideoError errorMsg=" + error.getErrorMsg() + ",errorCode=" + error.getErrorCode());
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    AppLogger.verbose(TAG, "onVideoLoaded: ");
                }

                @Override
                public void onVideoStop() {
                    AppLogger.verbose(TAG, "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    AppLogger.verbose(TAG, "onVideoClicked");
                }
            });
        }
        // Sets the initial button label; onADStatusChanged keeps it current after that.
        updateAdAction(mDownloadButton, nativeADData);
    }

    @Nullable
    public static VideoOption getVideoOption() {
        // Builds the same playback options on every call: muted autoplay, cover image, progress
        // bar, and the detail page turned on, with user controls hidden.
        VideoOption.Builder builder = new VideoOption.Builder();
        //  控制视频播放时的自动播放策略
        builder.setAutoPlayPolicy(0);
        //设置请求时是否请求静音播放
        builder.setAutoPlayMuted(true);
        //是否需要封面图片
        builder.setNeedCoverImage(true);
        //是否需要 ProgressBar
        builder.setNeedProgressBar(true);
        //设置是否启用视频详情页
        builder.setEnableDetailPage(true);
        //设置视频详情页上的控制栏是否可见
        builder.setEnableUserControl(false);
        return builder.build();
    }



    /**
     * 更新广告类型按钮所显示的文字
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        // Ads that are not app ads always show the browse label. App ads pick a label from their
        // status code, and any unlisted code falls back to browse.
        if (!ad.isAppAd()) {
            button.setText("浏览");
            return;
        }

        switch (ad.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                // Status 4 shows the SDK's progress value followed by a percent sign, for example
                // "42%".
                button.setText(ad.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }

    private void renderAdUi(ViewGroup mAdContainer, final NativeUnifiedADData nativeADData, final GwAdSdkListener.BannerAdStatusLister mAdStatusLister) {
        final int patternType = nativeADData.getAdPatternType();
        // pattern types 1 and 2 load the poster image, type 4 only clears it
        if (patternType == 2 || patternType == 1) {
            // The poster loads asynchronously through AQuery. Title and description are set right
            // away and do not wait for the image.
            mAQuery.id(R.id.img_poster).image(nativeADData.getImgUrl(), false, true, 0, 0, new BitmapAjaxCallback() {
                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    // The bitmap is applied only while the poster view is visible; otherwise the
                    // callback leaves the view unchanged.
                    if (iv.getVisibility() == View.VISIBLE) {
                        iv.setImageBitmap(bm);
                    }
                }
            });
            mAQuery.id(R.id.text_title).text(nativeADData.getTitle());
            mAQuery.id(R.id.text_desc).text(nativeADData.getDesc());
        } else if (patternType == 4) {
            // For pattern type 4, any earlier poster is cleared so a previous ad's image is not
            // shown.
            mAQuery.id(R.id.img_poster).clear();
            mAQuery.id(R.id.text_title).text(nativeADData.getTitle());
            mAQuery.id(R.id.text_desc).text(nativeADData.getDesc());
        }
        // The close button destroys the ad data, empties the caller's container and tells the
        // status listener. The shared layout stays detached until the next native load adds it
        // back.
        mAQuery.id(R.id.close_iv).clicked(v -> {
            if(nativeADData!=null) {
                nativeADData.destroy();
            }
            if(mAdContainer!=null) {
                mAdContainer.removeAllViews();
            }
            if(mAdStatusLister!=null) {
                mAdStatusLister.onViewClickClose();
            }

        });
    }
}
