/*
 * Wraps one native ad object from the com.qq.e ad SDK behind the GwUnifiedAdData interface. Nearly
 * every method passes its arguments unchanged to the wrapped object and returns its result, so
 * binding, video control, metadata, app-download control and lifecycle calls behave as the SDK's
 * own do. The one translation is the event listener: SDK callbacks are re-sent to a
 * GwADEventListener, and SDK error objects are reduced to a code and a message. The wrapped object
 * is set once in the constructor and never replaced, so every call acts on the same ad.
 */
package com.dradenia.chinacomponent.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradenia.chinacomponent.listener.GwUnifiedAdData;
import com.raltara.GWAdSDK.listener.GwADEventListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class GwTCSelfRenderAdData implements GwUnifiedAdData {

    /**
     * The wrapped SDK ad. Every forwarding call dereferences it, so a null passed to the
     * constructor makes those calls throw NullPointerException.
     */
    private NativeUnifiedADData mNativeUnifiedADData;

    public GwTCSelfRenderAdData(NativeUnifiedADData nativeUnifiedADData) {
        mNativeUnifiedADData = nativeUnifiedADData;
    }

    /**
     * This overload also forwards the views that must not react to clicks; the four-argument
     * overload below passes only the clickable list.
     */
    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> nonClickableViews) {
        mNativeUnifiedADData.bindAdToView(context, nativeAdContainer, params, clickableViews, nonClickableViews);
    }

    /**
     * The int is passed through untouched; its meaning is defined by the SDK.
     */
    @Override
    public void bindImageViews(List<ImageView> imageViews, int i) {
        mNativeUnifiedADData.bindImageViews(imageViews, i);
    }

    /**
     * Same binding as the int overload, but the raw byte array is handed to the SDK instead.
     */
    @Override
    public void bindImageViews(List<ImageView> imageViews, byte[] bytes) {
        mNativeUnifiedADData.bindImageViews(imageViews, bytes);
    }

    @Override
    public void preloadVideo(VideoPreloadListener videoPreloadListener) {
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams, List<View> list) {
        mNativeUnifiedADData.bindAdToView(context, nativeAdContainer, layoutParams, list);
    }

    /**
     * Video rendering, options and media callbacks all go straight to the SDK; this wrapper adds
     * no handling of media events.
     */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener nativeADMediaListener) {
        mNativeUnifiedADData.bindMediaView(mediaView, videoOption, nativeADMediaListener);
    }

    @Override
    public void bindCTAViews(List<View> list) {
        mNativeUnifiedADData.bindCTAViews(list);
    }

    @Override
    public void setVideoMute(boolean b) {
        mNativeUnifiedADData.setVideoMute(b);
    }

    @Override
    public void startVideo() {
        mNativeUnifiedADData.startVideo();
    }

    @Override
    public void pauseVideo() {
        mNativeUnifiedADData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        mNativeUnifiedADData.resumeVideo();
    }

    /**
     * Position and duration come back in whatever units the SDK reports; nothing is converted
     * here.
     */
    @Override
    public int getVideoCurrentPosition() {
        return mNativeUnifiedADData.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return mNativeUnifiedADData.getVideoDuration();
    }

    @Override
    public boolean isValid() {
        return mNativeUnifiedADData.isValid();
    }

    @Override
    public boolean isAppAd() {
        return mNativeUnifiedADData.isAppAd();
    }

    @Override
    public String getTitle() {
        return mNativeUnifiedADData.getTitle();
    }

    @Override
    public String getDesc() {
        return mNativeUnifiedADData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeUnifiedADData.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return mNativeUnifiedADData.getImgUrl();
    }

    @Override
    public List<String> getImgList() {
        // Returned exactly as the SDK gives it, with no copy made here, so changes to the list
        // affect the SDK's own list.
        return mNativeUnifiedADData.getImgList();
    }

    @Override
    public String getCTAText() {
        return mNativeUnifiedADData.getCTAText();
    }

    @Override
    public String getButtonText() {
        return mNativeUnifiedADData.getButtonText();
    }

    @Override
    public boolean isWeChatCanvasAd() {
        return mNativeUnifiedADData.isWeChatCanvasAd();
    }

    @Override
    public void pauseAppDownload() {
        mNativeUnifiedADData.pauseAppDownload();
    }

    @Override
    public void resumeAppDownload() {
        mNativeUnifiedADData.resumeAppDownload();
    }

    @Override
    public int getECPM() {
        return mNativeUnifiedADData.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return mNativeUnifiedADData.getECPMLevel();
    }

    /**
     * The map is the SDK's own return value, handed back without copying or filtering.
     */
    @Override
    public Map<String, Object> getExtraInfo() {
        return mNativeUnifiedADData.getExtraInfo();
    }

    @Override
    public int getPictureWidth() {
        return mNativeUnifiedADData.getPictureWidth();
    }

    @Override
    public int getPictureHeight() {
        return mNativeUnifiedADData.getPictureHeight();
    }


    /**
     * The argument is a raw SDK object rather than another wrapper. Two wrappers can only be
     * compared through the ads they hold, and this class does not expose that ad.
     */
    @Override
    public boolean equalsAdData(NativeUnifiedADData nativeUnifiedADData) {
        return mNativeUnifiedADData.equalsAdData(nativeUnifiedADData);
    }

    @Override
    public int getAdPatternType() {
        return mNativeUnifiedADData.getAdPatternType();
    }

    @Override
    public int getAppStatus() {
        return mNativeUnifiedADData.getAppStatus();
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return mNativeUnifiedADData.getAppMiitInfo();
    }

    @Override
    public double getAppPrice() {
        return mNativeUnifiedADData.getAppPrice();
    }

    @Override
    public int getAppScore() {
        return mNativeUnifiedADData.getAppScore();
    }

    @Override
    public long getDownloadCount() {
        return mNativeUnifiedADData.getDownloadCount();
    }

    @Override
    public int getProgress() {
        return mNativeUnifiedADData.getProgress();
    }

    /**
     * Forwarded as is; any effect on the ad's display is left to the SDK.
     */
    @Override
    public void negativeFeedback() {
        mNativeUnifiedADData.negativeFeedback();
    }

    /**
     * A new anonymous adapter is built and registered on each call, and it captures this
     * gwAdEventListener for every later event.
     */
    @Override
    public void setNativeAdEventListener(GwADEventListener gwAdEventListener) {
        mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // A null listener still installs the adapter; events are then dropped silently
                // rather than throwing.
                if (gwAdEventListener != null) {
                    gwAdEventListener.onADExposed();
                }
            }

            @Override
            public void onADClicked() {
                if (gwAdEventListener != null) {
                    gwAdEventListener.onADClicked();
                }
            }

            @Override
            public void onADError(AdError adError) {
                // Only the error's code and message cross over, so callers never see AdError
                // itself; adError is read only when a listener is set.
                if (gwAdEventListener != null) {
                    gwAdEventListener.onADError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
                if (gwAdEventListener != null) {
                    gwAdEventListener.onADStatusChanged();
                }
            }
        });
    }

    @Override
    public void stopVideo() {
        mNativeUnifiedADData.stopVideo();
    }

    @Override
    public void resume() {
        mNativeUnifiedADData.resume();
    }

    /**
     * The wrapper keeps its reference after this, so later calls still reach the destroyed SDK
     * object.
     */
    @Override
    public void destroy() {
        mNativeUnifiedADData.destroy();
    }

}
