package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/** Tencent ad SDK (GDT) stand-in: a loaded native ad (the stand-in loads none). */
public interface NativeUnifiedADData {
    void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> nonClickableViews);

    void bindImageViews(List<ImageView> imageViews, int i);

    void bindImageViews(List<ImageView> imageViews, byte[] bytes);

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

    boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData);

    int getAdPatternType();

    int getAppStatus();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getProgress();

    void negativeFeedback();

    void setNativeAdEventListener(NativeADEventListener listener);

    void stopVideo();

    void resume();

    void destroy();
}
