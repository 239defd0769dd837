/*
 * Connects Firebase Cloud Messaging to the push module. Incoming messages are only logged. Each
 * new token is cached through PushTokenManager under platform value 8, the same cache the JPush
 * receiver fills from command results.
 */
package com.landalia.lib_gw_push.jpush.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import pushmanager.PushTokenManager;

import log.Logger;

public class GwFirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.error("GwFirebaseMessageService", "onMessageReceived:" + remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Logger.error("GwFirebaseMessageService", "googleToken:" + s);
        PushTokenManager.getInstance().saveToken(8, s);
    }
}
