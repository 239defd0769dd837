/*
 * Acts as the Firebase messaging service and fans out new-token and message callbacks to two
 * wrapped handlers, so two push libraries can share the one service the platform delivers to. Each
 * callback runs the base class first, then the token-refresh handler, then the plugin handler, all
 * with the same token or message object. Both handlers are built once in the constructor.
 */
package com.obsalor.receiver;

import android.util.Log;

import cn.jpush.android.service.PluginFCMMessagingService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valtano.push.FcmTokenRefreshService;

public class TopFirebaseMessagingService extends FirebaseMessagingService {


    private FcmTokenRefreshService fcmTokenRefreshService;

    private PluginFCMMessagingService pluginMessagingService;

    public TopFirebaseMessagingService() {
        if (fcmTokenRefreshService == null) {
            fcmTokenRefreshService = new FcmTokenRefreshService();
        }

        if (pluginMessagingService == null) {
            pluginMessagingService = new PluginFCMMessagingService();
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("TopFCMService", "onNewToken"+s);
        if (fcmTokenRefreshService != null)
            fcmTokenRefreshService.onNewToken(s);

        if (pluginMessagingService != null)
            pluginMessagingService.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Calling toString here means a null message throws before either handler sees it.
        Log.d("TopFCMService", "onMessageReceived"+remoteMessage.toString());
        if (fcmTokenRefreshService != null)
            fcmTokenRefreshService.onMessageReceived(remoteMessage);

        if (pluginMessagingService != null)
            pluginMessagingService.onMessageReceived(remoteMessage);
    }
}
