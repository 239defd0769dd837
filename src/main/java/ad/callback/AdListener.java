/*
 * Declares the callbacks an ad receives: load success with its info entity, click, show, no fill,
 * load timeout and error with code.
 */
package ad.callback;

import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;

public interface AdListener {

    //广告获取成功
    void onAdLoad(GwAdInfoEntity gwAdInfoEntity);

    //广告点击
    void onAdClick(String adUuid, int adPosition);

    //广告展示
    void onAdShowed(String adUuid);


    //广告无填充
    void onNoAd();


    //广告加载超时
    void onTimeOut();

    //广告错误 code
    void onError(int code, String msg);
}
