// Stand-in for the Huawei Mobile Services (HMS) push SDK, which Maven Central does not serve: the
// service the system hands the app's push token and messages to. Nothing arrives by itself here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void doMsgReceived(Intent intent) {
    }

    public void handleIntentMessage(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDeletedMessages() {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onTokenError(Exception exception, Bundle bundle) {
    }
}
