/*
 * Receives JPush callbacks and routes each one onward. Alias, tag-check, tag and mobile-number
 * results go to PushOperationManager and then to the superclass handler. Arrived and opened
 * notifications go to the optional listener held by PushNotificationManager. A command result with
 * code 10000 that carries a token is cached through PushTokenManager. Every callback logs through
 * Logger under one shared tag.
 */
package com.landalia.lib_gw_push.jpush.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import notification.PushNotificationManager;

import pushmanager.PushOperationManager;

import pushmanager.PushTokenManager;

import log.Logger;

public class GwJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "GwJPushMessageReceiver";

    /**
     * The only command code handled as a success. Its extras carry a token and a platform value.
     */
    private final static int JPUSH_COMMAND_10000 = 10000;
    private final static int JPUSH_COMMAND_2005 = 2005;

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "onAliasOperatorResult:" + jPushMessage.toString());
        // The manager sees the result before the superclass handler runs.
        PushOperationManager.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "onCheckTagOperatorResult:" + jPushMessage.toString());
        PushOperationManager.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.debug(TAG, "[onCommandResult] " + cmdMessage);
        // A null message is logged and dropped, since it has no code or extras to read.
        if (cmdMessage != null) {
            // Any other code, or code 10000 without extras, skips this block and falls through to
            // the error log at the end.
            if (cmdMessage.cmd == JPUSH_COMMAND_10000 && cmdMessage.extra != null) {
                //获取token并进行缓存
                String token = cmdMessage.extra.getString("token");
                // The platform value is passed to the token cache as read, without checking it.
                int platform = cmdMessage.extra.getInt("platform");
                // An empty token is not cached, yet the method still returns without an error log.
                // For example, code 10000 with token "" leaves the cache unchanged.
                if (!TextUtils.isEmpty(token)) {
                    PushTokenManager.getInstance().saveToken(platform, token);
                }
                return;
            }
        } else {
            String errorMessage = "onCommandResult中返回的cmdMessage = null，请极光的技术协助处理下";
            Logger.error(TAG, errorMessage);
            return;
        }
        // This logs any unhandled code together with its extras. For example, a command with code
        // 2005 ends here.
        String errorMessage = "cmdMessage ERROR, cmd = " + cmdMessage.cmd + " , cmdMessage = " + cmdMessage.extra;
        Logger.error(TAG, errorMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.info(TAG, "onMobileNumberOperatorResult:" + jPushMessage.toString());
        PushOperationManager.getInstance().onMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Logger.info(TAG, "onNotifyMessageArrived:" + notificationMessage.toString());
        // The listener is optional. With none registered, an arrived notification is only logged.
        if (PushNotificationManager.getInstance().getListener() != null) {
            PushNotificationManager.getInstance().getListener().onMessageArrived(notificationMessage.toString());
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.info(TAG, "onNotifyMessageDismiss:" + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        if (context != null && notificationMessage != null) {
            // Analytics is reported only when both the context and the message are present. The
            // last argument is passed as null.
            PushAutoTrackHelper.trackJPushAppOpenNotification(notificationMessage.notificationExtras,
                    notificationMessage.notificationTitle,
                    notificationMessage.notificationContent, null);
        }
        Logger.info(TAG, "onNotifyMessageOpened:" + notificationMessage.toString());
        if (PushNotificationManager.getInstance().getListener() != null) {
            // Unlike the arrival path, which passes the whole message as a string, the listener
            // gets only the notification extras.
            PushNotificationManager.getInstance().getListener().onMessageOpened(notificationMessage.notificationExtras);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.error(TAG, "onTagOperatorResult:" + jPushMessage.toString());
        PushOperationManager.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
