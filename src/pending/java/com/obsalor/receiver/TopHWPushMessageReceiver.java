/*
 * Acts as the Huawei push receiver and relays token, event and push-state callbacks to two wrapped
 * receivers, the Tencent one before the JPush plugin one. Both are created by the first callback
 * that needs them and reused by later callbacks on the same instance, while pass-through messages
 * go to neither.
 */
package com.obsalor.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.service.PluginHuaweiPlatformsReceiver;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.hwpush.HWPushMessageReceiver;

public class TopHWPushMessageReceiver extends PushReceiver {

    private HWPushMessageReceiver hwPushMessageReceiver;
    private PluginHuaweiPlatformsReceiver pluginHuaweiReceiver;

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Log.d("TopHWReceiver", "onToken 分发到第三方推送平台 var2:"+token+",var3:"+bundle);
        // The null check means each wrapped receiver is built at most once per instance, whichever
        // callback arrives first.
        if (hwPushMessageReceiver == null) {
            hwPushMessageReceiver = new HWPushMessageReceiver();
        }
        // The plugin receiver is called only after this returns, so an exception thrown here keeps
        // it from seeing the token.
        hwPushMessageReceiver.onToken(context, token, bundle);
        if (pluginHuaweiReceiver == null){
            pluginHuaweiReceiver = new PluginHuaweiPlatformsReceiver();
        }
        pluginHuaweiReceiver.onToken(context, token, bundle);

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // Returning false without forwarding is this receiver's whole handling of message
        // payloads.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        Log.d("TopHWReceiver", "onEvent 分发到第三方推送平台");
        if (hwPushMessageReceiver == null) {
            hwPushMessageReceiver = new HWPushMessageReceiver();
        }
        hwPushMessageReceiver.onEvent(context, event, bundle);
        if (pluginHuaweiReceiver == null) {
            pluginHuaweiReceiver = new PluginHuaweiPlatformsReceiver();
        }
        pluginHuaweiReceiver.onEvent(context, event, bundle);
    }


    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("TopHWReceiver", "onPushState 分发到第三方推送平台 var2:"+pushState);
        if (hwPushMessageReceiver == null) {
            hwPushMessageReceiver = new HWPushMessageReceiver();
        }
        hwPushMessageReceiver.onPushState(context, pushState);


        if (pluginHuaweiReceiver == null) {
            pluginHuaweiReceiver = new PluginHuaweiPlatformsReceiver();
        }
        pluginHuaweiReceiver.onPushState(context, pushState);

    }

}
