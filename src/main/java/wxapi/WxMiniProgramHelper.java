/*
 * Sends requests to WeChat through its OpenSDK. Each method builds a new IWXAPI for the app id
 * held in ThirdPartySdkInit's WeChat config. subscribeMessage sends a template subscription
 * request and leaves the result callback with WXMiddleLayer. launchMiniProgram opens a mini
 * program by its user name, path and type. isWeChatInstalled checks whether the WeChat app is
 * present.
 */
package wxapi;

import android.content.Context;
import android.content.pm.PackageInfo;

import thirdparty.init.FollowCallback;
import thirdparty.init.ThirdPartySdkInit;
import thirdparty.init.WXMiddleLayer;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import util.pkg.PackageUtils;

public class WxMiniProgramHelper {
    /**
     * 微信小程序设备关注接口
     */
    public static void subscribeMessage(Context context, String templateId, int scene, String reserved,
                                        FollowCallback callback) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, ThirdPartySdkInit.getWeChatConfig().getAppId(), false);
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.templateID = templateId;        // 传入想要订阅的消息模板ID
        req.scene = scene;
        req.reserved = reserved;

        wxapi.sendReq(req);

        // Registered after sendReq; the method itself returns nothing, so this callback is the
        // caller's only way to learn the result.
        WXMiddleLayer.getInstance().setFollowCallback(callback);
    }

    public static boolean isWeChatInstalled(Context context) {
        if (WXAPIFactory.createWXAPI(context, ThirdPartySdkInit.getWeChatConfig().getAppId()
                , false).isWXAppInstalled()) {
            return true;
        }

        // 在已安装应用列表中查找微信包名
        List<PackageInfo> packageInfoList = PackageUtils.getInstalledPackages();
        // An empty list skips the scan and gives false.
        if (!packageInfoList.isEmpty()) {
            for (PackageInfo packageInfo : packageInfoList) {
                if ("com.tencent.mm".equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void launchMiniProgram(Context context, int miniprogramType, String userName,
                                         String path, String extData) {
        // Unlike the other two methods, this one uses the two-argument createWXAPI overload.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ThirdPartySdkInit.getWeChatConfig().getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;          // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.extData = extData;
        req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
