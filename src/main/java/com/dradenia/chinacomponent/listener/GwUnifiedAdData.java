/*
 * Method signatures use Tencent SDK types for containers, media views, video options and app info.
 * Implementations are therefore tied to that SDK, while ad events are typed with the app's own
 * GwADEventListener.
 */
package com.dradenia.chinacomponent.listener;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltara.GWAdSDK.listener.GwADEventListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/**
 * A self-rendered native ad of a China ad network, as the app's ad layer sees it
 * (impl/GwTCSelfRenderAdData wraps a Tencent one).
 */
public interface GwUnifiedAdData {
    /**
     * This overload splits views into clickable and non-clickable lists. The other bindAdToView
     * takes a single list.
     */
    void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> nonClickableViews);

    void bindImageViews(List<ImageView> imageViews, int i);

    /**
     * Same name as the overload above, but takes a byte array where that one takes an int.
     */
    void bindImageViews(List<ImageView> imageViews, byte[] bytes);

    /**
     * Takes the SDK's VideoPreloadListener, not an app listener type.
     */
    void preloadVideo(VideoPreloadListener videoPreloadListener);

    void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener);

    void bindCTAViews(List<View> list);

    void setVideoMute(boolean b);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    int getVideoCurrentPosition();

    int getVideoDuration();

    boolean isValid();

    boolean isAppAd();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getCTAText();

    String getButtonText();

    boolean isWeChatCanvasAd();

    void pauseAppDownload();

    void resumeAppDownload();

    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    int getPictureWidth();

    int getPictureHeight();

    /**
     * Takes the SDK's own NativeUnifiedADData rather than a GwUnifiedAdData, so a caller can test
     * a wrapper against a raw SDK ad object.
     */
    boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData);

    int getAdPatternType();

    int getAppStatus();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getProgress();

    void negativeFeedback();

    /**
     * The media and preload listeners above are SDK types. This one is the app's
     * GwADEventListener.
     */
    void setNativeAdEventListener(GwADEventListener gwAdEventListener);

    void stopVideo();

    /**
     * resume and destroy match the two calls GwAdTCLoadData makes on the SDK ad objects it holds.
     */
    void resume();

    void destroy();
}
