/*
 * Extends the ad callbacks with countdown, skip-click and playback-finished notices for splash
 * ads.
 */
package ad.callback;

public interface SplashAdListener extends AdListener  {

    //广告剩余时间
    void onRemainingTime(int remainingTime);

    //点击跳过
    void onSkipClick();


    //广告播放完毕
    void onAdFinished();
}
