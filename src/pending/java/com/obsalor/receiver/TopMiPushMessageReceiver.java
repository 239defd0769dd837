/*
 * Acts as the Xiaomi push receiver and relays pass-through messages, notification arrivals and
 * clicks, registration results and command results to two wrapped receivers, the Tencent one
 * before the JPush plugin one. Each wrapped receiver is created by the first callback that needs
 * it and reused afterwards by the same instance, and every callback hands both receivers the same
 * context and message object.
 */
package com.obsalor.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.tencent.android.mipush.XMPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * desc   : 小米推送回调
 */
public class TopMiPushMessageReceiver extends PushMessageReceiver {

    /**
     * Package-private and null until the first callback, so code in the same package could see or
     * replace it between callbacks.
     */
    XMPushMessageReceiver xmPushMessageReceiver = null;

    PluginXiaomiPlatformsReceiver pluginXiaomiReceiver = null;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // toString on the message is used for the log, so a null message throws before either
        // receiver is called.
        Log.d("TopMiReceiver", "onReceivePassThroughMessage 分发消息到各第三方厂商:"+message.toString());
        if (xmPushMessageReceiver == null){
            xmPushMessageReceiver = new XMPushMessageReceiver();
        }
        xmPushMessageReceiver.onReceivePassThroughMessage(context, message);

        if (pluginXiaomiReceiver == null){
            pluginXiaomiReceiver = new PluginXiaomiPlatformsReceiver();
        }
        pluginXiaomiReceiver.onReceivePassThroughMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d("TopMiReceiver", "onNotificationMessageClicked 分发消息到各第三方厂商:"+message.toString());
        if (xmPushMessageReceiver == null){
            xmPushMessageReceiver = new XMPushMessageReceiver();
        }
        // Clicks are relayed like every other callback here, so both libraries see the same click.
        xmPushMessageReceiver.onNotificationMessageClicked(context, message);

        if (pluginXiaomiReceiver == null){
            pluginXiaomiReceiver = new PluginXiaomiPlatformsReceiver();
        }
        pluginXiaomiReceiver.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("TopMiReceiver", "onNotificationMessageArrived 分发消息到各第三方厂商:"+message.toString());
        if (xmPushMessageReceiver == null){
            xmPushMessageReceiver = new XMPushMessageReceiver();
        }
        xmPushMessageReceiver.onNotificationMessageArrived(context, message);


        if (pluginXiaomiReceiver == null){
            pluginXiaomiReceiver = new PluginXiaomiPlatformsReceiver();
        }
        pluginXiaomiReceiver.onNotificationMessageArrived(context, message);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d("TopMiReceiver", "onReceiveRegisterResult 分发消息到各第三方厂商:"+message.toString());
        if (xmPushMessageReceiver == null){
            xmPushMessageReceiver = new XMPushMessageReceiver();
        }
        // A registration result reaches the Tencent receiver first; an exception from it stops the
        // plugin receiver from getting the result.
        xmPushMessageReceiver.onReceiveRegisterResult(context, message);

        if (pluginXiaomiReceiver == null){
            pluginXiaomiReceiver = new PluginXiaomiPlatformsReceiver();
        }
        pluginXiaomiReceiver.onReceiveRegisterResult(context, message);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d("TopMiReceiver", "onCommandResult 分发消息到各第三方厂商:"+message.toString());

        if (xmPushMessageReceiver == null){
            xmPushMessageReceiver = new XMPushMessageReceiver();
        }
        // Command results follow the same order, and the same message object is shared by both
        // receivers.
        xmPushMessageReceiver.onCommandResult(context, message);

        if (pluginXiaomiReceiver == null){
            pluginXiaomiReceiver = new PluginXiaomiPlatformsReceiver();
        }
        pluginXiaomiReceiver.onCommandResult(context, message);

    }
}
