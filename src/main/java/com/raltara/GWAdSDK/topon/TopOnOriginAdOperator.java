/*
 * Loads one TopOn native ad into a container that the statistics listener supplies. After a fixed
 * 2.5 s delay it takes whatever ad the ATNative holds and renders it on the main thread. load
 * hides a fresh ATNativeAdView in the container, wires a close control, sets the local extras and
 * starts the request. The load callbacks only report statistics or record the failure text in a
 * one-element array, which the delayed path reads when no ad is available. TopOnOriginAdData holds
 * the ATNative and is destroyed on load failure, close, dislike, render failure and when no ad is
 * found.
 */
package com.raltara.GWAdSDK.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.raltara.GWAdSDK.R;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.raltara.GWAdSDK.utils.CloseViewUtil;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.GWAdSDK.utils.LoadFeedbackUtil;
import com.raltara.GWAdSDK.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logger.AppLogger;

/**
 * TopOn native ad custom render example
 */

public class TopOnOriginAdOperator {
	private static final String TAG = "TopOnOriginAdOperator";

    /**
     * Optional hook that receives the fetched NativeAd on the main thread, before event listeners
     * are attached and before anything is rendered.
     */
    public interface OnLoadOriginAdListener {
       public void onLoadAck(NativeAd ad);
    }

    /**
     * Simple rendering of Banner Native ads
     */
    private static void bindSelfRenderView(Context context, final ATNativeMaterial natMaterial, View contentView, ATNativePrepareInfo prepareInfo) {
        // Fills the inflated native_ad_item layout from the material and registers each populated
        // view with prepareInfo. An empty optional field is hidden instead of registered, so the
        // SDK only tracks views that actually show content. The 5dp padding on every side is why
        // 10dp is later taken off the screen width.
        int padding = Utils.dip2px(context, 5);
        contentView.setPadding(padding, padding, padding, padding);

        // Every id is looked up without a null check, so contentView must come from a layout that
        // defines all of them.
        TextView titleView = contentView.findViewById(R.id.native_ad_title);
        TextView descView = contentView.findViewById(R.id.native_ad_desc);
        TextView adFromView = contentView.findViewById(R.id.native_ad_from);
        TextView ctaView = contentView.findViewById(R.id.native_ad_install_btn);
        FrameLayout iconImageContainer = contentView.findViewById(R.id.native_ad_image);
        FrameLayout videoContainer = contentView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView adlogo = contentView.findViewById(R.id.native_ad_logo);
        View closeButton = contentView.findViewById(R.id.native_ad_close);
        // Gathers each view that received content; it becomes the non-creative click area at the
        // end.
        List<View> clickViews = new ArrayList<>();

        String title = natMaterial.getTitle();
        // Empty title collapses with GONE so the description moves up; the description below
        // follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            prepareInfo.setTitleView(titleView);
            clickViews.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String descriptionText = natMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(descriptionText)) {
            descView.setText(descriptionText);
            prepareInfo.setDescView(descView);
            clickViews.add(descView);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        // A network-supplied icon view wins over an icon URL. The container is cleared first so an
        // icon from an earlier bind is not stacked under the new one.
        View logoView = natMaterial.getAdIconView();
        String iconUrl = natMaterial.getIconImageUrl();
        iconImageContainer.removeAllViews();
        ATNativeImageView image = new ATNativeImageView(context);
        if (logoView != null) {
            iconImageContainer.addView(logoView);
            prepareInfo.setIconView(logoView);
            clickViews.add(logoView);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            iconImageContainer.addView(image);
            image.setImage(iconUrl);
            prepareInfo.setIconView(image);
            clickViews.add(image);
            iconImageContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike the GONE used for text, keeps the icon's space so the text layout
            // does not shift.
            iconImageContainer.setVisibility(View.INVISIBLE);
        }

        String callToActionText = natMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            ctaView.setText(callToActionText);
            prepareInfo.setCtaView(ctaView);
            clickViews.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        // The media view may be null for image-only material, in which case the main image URL is
        // used below.
        View videoView = natMaterial.getAdMediaView(videoContainer);
        int imageHeight = natMaterial.getMainImageHeight();
        int imageWidth = natMaterial.getMainImageWidth();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Usable width is the screen width minus the 5dp padding on both sides.
        int screenWidth = displayMetrics.widthPixels - Utils.dip2px(context, 10);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only landscape images with known sizes keep their own ratio. For example, a 1280x720
        // image on a 1060 px usable width gives 720*1060/1280 = 596 px. Square, portrait or
        // unknown sizes use a fixed 1024:600 ratio, so 1060*600/1024 = 621 px, with integer
        // division.
        if (imageWidth > 0 && imageHeight > 0 && imageWidth > imageHeight) {
            int adImageHeight = imageHeight * screenWidth / imageWidth;
            videoParams.width = screenWidth;
            videoParams.height = adImageHeight;
        } else {
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = screenWidth * 600 / 1024;
        }
        videoContainer.removeAllViews();
        if (videoView != null) {
            // A media view can still be attached from an earlier render, and adding a view that
            // already has a parent throws IllegalStateException.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(videoParams);
            videoContainer.addView(videoView, videoParams);
            clickViews.add(videoView);
            videoContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(natMaterial.getMainImageUrl())) {
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(natMaterial.getMainImageUrl());
            imageView.setLayoutParams(videoParams);
            videoContainer.addView(imageView, videoParams);
            prepareInfo.setMainImageView(imageView);
            clickViews.add(imageView);
            videoContainer.setVisibility(View.VISIBLE);
        } else {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        }

        // An ad-choice URL is preferred and is the only form registered with prepareInfo. A bitmap
        // logo is just shown, and with neither the image is cleared and hidden.
        String adChoicesIconUrl = natMaterial.getAdChoiceIconUrl();
        Bitmap adChoice = natMaterial.getAdLogo();
        if (!TextUtils.isEmpty(adChoicesIconUrl)) {
            adlogo.setImage(adChoicesIconUrl);
            prepareInfo.setAdLogoView(adlogo);
            adlogo.setVisibility(View.VISIBLE);
        } else if (adChoice != null) {
            adlogo.setImageBitmap(adChoice);
            adlogo.setVisibility(View.VISIBLE);
        } else {
            adlogo.setImageBitmap(null);
            adlogo.setVisibility(View.GONE);
        }

        String adFrom = natMaterial.getAdFrom();
        if(!TextUtils.isEmpty(adFrom)) {
            adFromView.setText(adFrom);
            adFromView.setVisibility(View.VISIBLE);
        }else{
            adFromView.setVisibility(View.GONE);
        }
        // The ad-source label is registered even when it is hidden for lack of text.
        prepareInfo.setAdFromView(adFromView);

        // The network's ad-choice view is requested at 40dp x 10dp, anchored to the bottom-right
        // corner.
        FrameLayout.LayoutParams layoutparam = new FrameLayout.LayoutParams(Utils.dip2px(context, 40), Utils.dip2px(context, 10));
        layoutparam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        prepareInfo.setChoiceViewLayoutParams(layoutparam);
        // The layout's close button is handed to the SDK as the close view for this ad.
        prepareInfo.setCloseView(closeButton);

        prepareInfo.setClickViewList(clickViews); //Non-creative click trigger area

        // Set the download button as the creative click area
        if (prepareInfo instanceof ATNativePrepareExInfo) {
            // Only the call-to-action button is the creative click area, and it is added even when
            // it was hidden for empty text.
            List<View> creativeClickViews = new ArrayList<>();
            creativeClickViews.add(ctaView);
            ((ATNativePrepareExInfo) prepareInfo).setCreativeClickViewList(creativeClickViews);
        }
    }

    /**
     * Width is the slot's image width, which may be pixels or a LayoutParams constant. Height
     * always wraps content.
     */
    private static ViewGroup.LayoutParams getUnifiedBannerLayoutParams(Activity activity, GwAdSlot adSlot) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);

        int width = adSlot.getImageSizeWidth();
        int height = adSlot.getImageSizeHeight();

        AppLogger.d(TAG, "banner containViewer, width:" + width + "; height:" + height);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

 	/**
 	 * Returns without loading when adListener is null. adSlot must be non-null, and
 	 * adListener.setAdContainer() must return a non-null container, which is emptied. Rendering is
 	 * attempted once, 2.5 s after the request starts, whether or not loading has finished by then.
 	 */
 	public static void load(Activity activity, GwAdPositionInfo adPositionInfo, GwAdSlot adSlot, GwAdStatisticsListener adListener, OnLoadOriginAdListener loadAdListener) {
        AppLogger.d(TAG, "TopOn OriginAd start load:" + adPositionInfo.getPositionId());
        GwAdSdkListener.BannerAdStatusLister bannerAdStatusLister;
        if (adListener == null) {
            AppLogger.i(TAG, "TonOn OriginAd adListener null");
            return;
        } else
            bannerAdStatusLister = adSlot.getBannerAdStatusLister();

        // Native add onStaticsFeedback
        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_START_LOAD, adListener);

        // The ad view is created here but stays hidden until rendering succeeds.
        ATNativeAdView atNativeAdView = new ATNativeAdView(activity);
        ViewGroup viewGroup = adListener.setAdContainer();
        viewGroup.removeAllViews();

        // Shared by every callback below; it is given the ATNative so any failure or close path
        // can destroy it.
        TopOnOriginAdData adLoadData = new TopOnOriginAdData();

        // One-element array so the anonymous callbacks can write a value, since captured locals
        // must be effectively final. The delayed error paths read it to tell a network failure
        // from a plain missing ad.
        String[] errorMsg = new String[] {null};
        ATNative atNative = new ATNative(activity, adPositionInfo.getPositionId(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AppLogger.d(TAG, "onNativeAdLoaded");
                // Banner native add onStaticsFeedback
                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_SUCCESS, adListener);

                // onAdLoad
                adListener.onAdLoad(adLoadData, null, adPositionInfo, null);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The failure text is kept for the delayed path, which reports it with
                // ERROR_CODE_25 if it then finds no ad.
                AppLogger.d(TAG, "onNativeAdLoadFail error:" + adError.getFullErrorInfo());
                errorMsg[0] = adError.getFullErrorInfo();
                adLoadData.destroyAd();
            }
        });

        // Set before makeAdRequest, so a failure callback already has the ATNative to destroy.
        adLoadData.setATNative(atNative);

        // Native ad close
        CloseViewUtil.showCloseView(activity, viewGroup, () -> {
            if (bannerAdStatusLister != null)
                bannerAdStatusLister.onADDismissed();

            AppLogger.d(TAG, "showCloseView 在消失的时候销毁atNativeAd");
            // 4.Destroy
            adLoadData.destroyAd();
        });

        // These local extras pass the slot width when it is a pixel size (MATCH_PARENT and
        // WRAP_CONTENT are not passed) and request height 0 / WRAP_CONTENT from the network
        // adapters.
        Map<String, Object> localMap = new HashMap<>();
        int imageSizeWidth = adSlot.getImageSizeWidth();
        int imageSizeHeight = adSlot.getImageSizeHeight();
        if (imageSizeWidth >= 0) {
            localMap.put("key_width", imageSizeWidth);
        }
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNative.setLocalExtra(localMap);

        // Added hidden so the container holds the view's slot before any content arrives; a newly
        // created view never has a parent, so it is always added.
        atNativeAdView.setVisibility(View.GONE);
        if (atNativeAdView.getParent() == null) {
            viewGroup.addView(atNativeAdView, getUnifiedBannerLayoutParams(activity, adSlot));
        }

        // Starts loading; the result is only picked up by the timer below.
        atNative.makeAdRequest();

        // Wait 2.5s before taking the loaded ad
        Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 5. Controlled ad display sample
                        // 5.1 getNativeAd
                        Single.create((SingleEmitter<NativeAd> emitter) -> {
                            // Whatever ad is ready at this moment is used; null turns into an
                            // error with the message "native ad is null".
                            NativeAd nativeAd = atNative.getNativeAd();
                            if(nativeAd != null)
                                emitter.onSuccess(nativeAd);
                            else
                                emitter.onError(new Throwable("native ad is null"));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<NativeAd>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(NativeAd nativeAd) {
                               if(loadAdListener != null) {
                                   loadAdListener.onLoadAck(nativeAd);
                               }

                                //5.2 setNativeEventListener
                                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                                    @Override
                                    public void onAdImpressed(ATNativeAdView nativeAdView, ATAdInfo entity) {
                                        // Banner native add onStaticsFeedback
                                        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_SHOW_AD, adListener);
                                        // Impression is the point at which the statistics listener
                                        // is told the ad was shown.
                                        adListener.onAdShow(adPositionInfo, null);

                                        AppLogger.d(TAG, "native ad onAdImpressed:" + "\n" + entity.toString());
                                    }

                                    @Override
                                    public void onAdClicked(ATNativeAdView nativeAdView, ATAdInfo entity) {
                                        AppLogger.d(TAG, "native ad onAdClicked:" + "\n" + entity.toString());

                                        // Banner native add onStaticsFeedback
                                        LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_CLICK_AD, adListener);
                                        // Native ad click callback
                                        if (bannerAdStatusLister != null) {
                                            bannerAdStatusLister.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdVideoStart(ATNativeAdView nativeAdView) {
                                        AppLogger.d(TAG, "native ad onAdVideoStart");
                                    }

                                    @Override
                                    public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                                        AppLogger.d(TAG, "native ad onAdVideoEnd");
                                    }

                                    @Override
                                    public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {
                                        AppLogger.d(TAG, "native ad onAdVideoProgress:" + progress);
                                    }
                                });

                                // 5.3 setDislikeCallbackListener
                                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                                    @Override
                                    public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                                        AppLogger.d(TAG, "native ad onAdCloseButtonClick:");

                                        // Hide ad container
                                        if (nativeAdView.getParent() != null) {
                                            ((ViewGroup)nativeAdView.getParent()).removeView(nativeAdView);
                                        }

                                        // Native ad close callback
                                        if (bannerAdStatusLister != null) {
                                            bannerAdStatusLister.onADDismissed();
                                        }
                                        adLoadData.destroyAd();
                                    }
                                });

                                // Rendering failures clear the container, report an error and
                                // destroy the ad; atNativeAdView is only made visible on success.
                                try {
                                    AppLogger.d(TAG, "nativeAd.isNativeExpress():" + nativeAd.isNativeExpress());
                                    // Self-rendered ads are bound to this SDK's own layout;
                                    // express ads draw their own view.
                                    if (!nativeAd.isNativeExpress()) {
                                        // Self-rendered ad: bind material to our own layout
                                        ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                                        // Inflating with a null parent means the root layout_*
                                        // attributes of native_ad_item are not applied.
                                        View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null);
                                        ATNativeMaterial atNativeMaterial = nativeAd.getAdMaterial();
                                        bindSelfRenderView(activity, atNativeMaterial, adView, nativePrepareInfo);

                                        // The custom view is placed into atNativeAdView first,
                                        // then prepare registers the views that bindSelfRenderView
                                        // recorded in nativePrepareInfo.
                                        nativeAd.renderAdContainer(atNativeAdView, adView);
                                        nativeAd.prepare(atNativeAdView, nativePrepareInfo);
                                        AppLogger.d(TAG, "topOn not express ad");
                                    } else {
                                        // Express ad renders itself
                                        AppLogger.d(TAG, "topOn express ad");
                                        // Express ads get neither a custom view nor prepare info.
                                        nativeAd.renderAdContainer(atNativeAdView, null);
                                        nativeAd.prepare(atNativeAdView, null);
                                    }
                                } catch (Exception ex) {
                                    // Any render exception is reported with code -1 and the
                                    // exception message.
                                    AppLogger.d(TAG, "e:" + ex.getMessage());
                                    viewGroup.removeAllViews();
                                    adListener.onError(adPositionInfo, -1, ex.getMessage());
                                    adLoadData.destroyAd();
                                    return;
                                }
                                atNativeAdView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Remove ad container
                                viewGroup.removeAllViews();
                                LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                                if(errorMsg[0] != null) {
                                    GwAdErrorCode gwAdErrorCode = GwAdErrorCode.ERROR_CODE_25;
                                    AppLogger.e(TAG, "onError: errorCode = " + gwAdErrorCode.errorCode + "; errorReason = " + errorMsg[0]);
                                    adListener.onError(adPositionInfo, gwAdErrorCode.errorCode, errorMsg[0]);
                                } else {
                                    adListener.onError(adPositionInfo, -1, e.getMessage());
                                }

                                adLoadData.destroyAd();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                          // Remove ad container
                            viewGroup.removeAllViews();
                            LoadFeedbackUtil.onStaticsFeedback(AdStatisticsEvent.ON_LOAD_ERROR, adListener);
                            if(errorMsg[0] != null) {
                                GwAdErrorCode gwAdErrorCode = GwAdErrorCode.ERROR_CODE_25;
                                AppLogger.e(TAG, "onError: errorCode = " + gwAdErrorCode.errorCode + "; errorReason = " + errorMsg[0]);
                                adListener.onError(adPositionInfo, gwAdErrorCode.errorCode, errorMsg[0]);
                            } else {
                                adListener.onError(adPositionInfo, -1, e.getMessage());
                            }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
