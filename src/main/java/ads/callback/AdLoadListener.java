/*
 * Callback contract for an ad position's load lifecycle: start, load, show, click, timeout and
 * error. Each call carries the position info and, where one is involved, the source info. Methods
 * marked MainThread are meant for the UI thread; click and timeout carry no such mark.
 */
package ads.callback;

import androidx.annotation.MainThread;

import com.landalia.lib_ad.entity.PrinodexAdInfoEntity;
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo;
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo;

/**
 * 广告加载监听
 *
 */

public interface AdLoadListener {
    /**
     * 广告开始加载
     *  @param adPositionInfo 广告位信息
     */
    @MainThread
    void onStartLoad( PrinodexAdPositionInfo adPositionInfo);

    /**
     * 广告加载
     *
     * @param adInfo 广告信息
     */
    @MainThread
    void onAdLoad(PrinodexAdInfoEntity adInfo, PrinodexAdPositionInfo adPositionInfo, PrinodexAdSourceInfo adSourceInfo);

    /**
     * Reports that an ad from the given source was displayed for this position.
     */
    @MainThread
    void onAdShow(PrinodexAdPositionInfo adPositionInfo, PrinodexAdSourceInfo adSourceInfo);

    /**
     * 广告点击
     *
     * @param adPositionInfo 广告位
     * @param adSourceInfo   广告源
     */
    void onAdClicked(PrinodexAdPositionInfo adPositionInfo, PrinodexAdSourceInfo adSourceInfo);

    /**
     * 广告加载超时
     *
     */
    void onTimeout();

    /**
     * Load failure for the position, with a numeric code and a message.
     */
    @MainThread
    void onError(PrinodexAdPositionInfo adPositionInfo, int code, String msg);

}
