/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token marks the token as not
 * uploaded and, if it is non-empty, starts an upload through the uploader singleton. An incoming
 * message is only logged: its routing fields, data map, and notification body and click action.
 */
package com.valtano.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landalia.global.MyApp;
import com.valtano.push.manager.PushTokenUploader;
import com.valtano.push.manager.PushSwitchManager;

public class FcmTokenRefreshService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        // The token itself is a credential and is not written to the log.
        Log.e("FCMessageing","FcmTokenRefreshService onNewToken token received, empty = " + TextUtils.isEmpty(s));
        // The flag is reset even for an empty token, so the earlier upload state stops counting
        // once a replacement token arrives.
        PushSwitchManager.getInstance().setTokenUploaded(false);
        if (!TextUtils.isEmpty(s)) {
            // The token string itself is not passed; the uploader gets the application context and
            // two empty strings.
            PushTokenUploader.getInstance().uploadToken(MyApp.app, "", "");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FCMessageing","remoteMessage.getTo: " + remoteMessage.getTo()+","+ remoteMessage.getMessageId() +","+ remoteMessage.getPriority());

// Check if message contains a data payload.
        Log.e("FCMessageing", "Message data payload: " + remoteMessage.getData()+",MessageType:"+remoteMessage.getMessageType());
        // The line above logs the map either way; this repeat only runs for a non-empty data map.
        if (remoteMessage.getData().size() > 0) {
            Log.e("FCMessageing", "Message data payload: " + remoteMessage.getData());
        }

// Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e("FCMessageing", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // A notification may carry no click action, so it is logged only when present.
            if (remoteMessage.getNotification().getClickAction() != null){
                Log.e("FCMessageing", "onMessageReceived: "+remoteMessage.getNotification().getClickAction() );
            }
        }
    }
}
