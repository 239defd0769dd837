/*
 * Acts as the Meizu push receiver and relays its callbacks to two wrapped receivers, the JPush
 * plugin one first and the Tencent one second, so both libraries work through the one receiver the
 * platform delivers to. Each wrapped receiver is created by whichever callback needs it first and
 * then reused by this instance. Notification clicks are the exception: they are not relayed but
 * open LogoActivity with the message's custom content.
 */
package com.obsalor.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.landalia.activity.LogoActivity;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.tencent.android.mzpush.MZPushMessageReceiver;

public class TopMZPushMessageReceiver extends MzPushMessageReceiver {

    /**
     * Both wrapped receivers start null and are filled in by the first callback that needs each;
     * they belong to this instance only.
     */
    private MZPushMessageReceiver mzPushMessageReceiver;
    private PluginMeizuPlatformsReceiver pluginMeizuReceiver;


    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction is read for the log line, so a null intent throws here before any receiver is
        // called.
        Log.d("TopMZReceiver", "onReceiver 分发给第三方"+ intent.getAction());
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // The raw intent reaches the plugin receiver, then the Tencent one, then the base class
        // below, in that fixed order.
        pluginMeizuReceiver.onReceive(context, intent);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onReceive(context, intent);

        // Stored in a static field, so the context from the latest onReceive is visible to every
        // instance until the next broadcast replaces it.
        currentContext = context;
        // The base class gets the same intent last, and the static context is already set when it
        // runs.
        super.onReceive(context, intent);
    }
    private static Context currentContext;

    @Override
    public void onRegister(Context context, String s) {
        Log.d("TopMZReceiver", "onRegister 分发给第三方"+ s);
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // The registration id is passed unchanged to both receivers, plugin first.
        pluginMeizuReceiver.onRegister(context, s);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onRegister(context, s);

    }

    @Override
    public void onMessage(Context context, String s) {
        Log.d("TopMZReceiver", "onMessage 分发给第三方"+ s);
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // Both receivers get the same message string; nothing is parsed or filtered here.
        pluginMeizuReceiver.onMessage(context, s);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onMessage(context, s);

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        Log.d("TopMZReceiver", "onNotificationArrived 分发给第三方"+ mzPushMessage);
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // Arrival is relayed like the other callbacks, unlike clicks, which are handled below
        // without reaching either wrapped receiver.
        pluginMeizuReceiver.onNotificationArrived(context, mzPushMessage);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onNotificationArrived(context, mzPushMessage);

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        Log.d("TopMZReceiver", "onNotificationClicked 分发给第三方"+ mzPushMessage);
        // A null message throws here; a null content string is simply stored as a null extra.
        String content_all = mzPushMessage.getSelfDefineContentString();
        Intent intent = new Intent(context,LogoActivity.class);
        // The whole content string is carried under the jpush_data extra key, so the activity
        // receives exactly what the notification held.
        intent.putExtra("jpush_data",content_all);
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity; CLEAR_TOP finishes any activities stacked above an existing LogoActivity in
        // that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        Log.d("TopMZReceiver", "onUnRegister 分发给第三方"+ success);
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        pluginMeizuReceiver.onUnRegister(context, success);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onUnRegister(context, success);

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.d("TopMZReceiver", "onPushStatus 分发给第三方");
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // The same status object is handed to both receivers, so any change one makes to it is
        // seen by the next.
        pluginMeizuReceiver.onPushStatus(context, pushSwitchStatus);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onPushStatus(context, pushSwitchStatus);

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.d("TopMZReceiver", "onRegisterStatus 分发给第三方");
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        // Register, unregister, tag and alias status callbacks all keep this order: plugin
        // receiver first, then the Tencent one.
        pluginMeizuReceiver.onRegisterStatus(context, registerStatus);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onRegisterStatus(context, registerStatus);

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.d("TopMZReceiver", "onUnRegisterStatus 分发给第三方");
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        pluginMeizuReceiver.onUnRegisterStatus(context, unRegisterStatus);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onUnRegisterStatus(context, unRegisterStatus);

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.d("TopMZReceiver", "onSubTagsStatus 分发给第三方");
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        pluginMeizuReceiver.onSubTagsStatus(context, subTagsStatus);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        mzPushMessageReceiver.onSubTagsStatus(context, subTagsStatus);

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.d("TopMZReceiver", "onSubAliasStatus 分发给第三方");
        if (pluginMeizuReceiver == null) {
            pluginMeizuReceiver = new PluginMeizuPlatformsReceiver();
        }
        pluginMeizuReceiver.onSubAliasStatus(context, subAliasStatus);
        if (mzPushMessageReceiver == null) {
            mzPushMessageReceiver = new MZPushMessageReceiver();
        }
        // If the plugin receiver throws, the Tencent receiver is not reached for this callback, as
        // in every relayed callback here.
        mzPushMessageReceiver.onSubAliasStatus(context, subAliasStatus);

    }
}
