/*
 * Ad media player contract: load, play, pause and stop per InnerAdMediaInfo, release, and register
 * a PlayerCallback that declares no methods.
 */
package app.ad;

import com.tp.adx.sdk.bean.InnerAdMediaInfo;

public interface AdPlayer {

    interface PlayerCallback {
    }

    void loadAd(InnerAdMediaInfo info, Object obj);

    void playAd(InnerAdMediaInfo info);

    void pauseAd(InnerAdMediaInfo info);

    void stopAd(InnerAdMediaInfo info);

    void release();

    void addCallback(PlayerCallback callback);
}
