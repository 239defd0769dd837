/*
 * Implements the push notification manager API by forwarding each call to a PushNotifier built on
 * the application context, to NotificationHelper's static channel setup, or to the
 * NotificationHelper singleton. Only the channel-notification and full-screen paths take an id
 * from the counter kept in this instance. onMount and onUnmount do nothing.
 */
package com.landalia.compo_impl_push.impl;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.landalia.compo_api_push.api.INotificationManagerApi;
import com.landalia.contact.Contact;
import com.landalia.lib_saas.entity.SystemMessageCenter;

import app.app.AppBuildInfo;

import notification.NotificationHelper;
import notification.PushNotifier;

public class NotificationManagerApiImpl  implements INotificationManagerApi {

    private PushNotifier notificationUtils = new PushNotifier(AppBuildInfo.application);

    /**
     * Last id handed out; starts at 0, so the first id returned is 1.
     */
    private int notifyId = 0;

    /**
     * Increments before returning, so ids run 1 to 100000; the call after 100000 raises the
     * counter to 100001, resets it to 0 and returns 0, after which the sequence restarts at 1.
     */
    private int getNotifyId() {
        notifyId++;
        if (notifyId > 100000) {
            notifyId = 0;
        }
        return notifyId;
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void clearAllNotification() {
        notificationUtils.cancelAll();
    }

    @Override
    public void createNotificationChannel() {
        NotificationHelper.initChannel();
    }

    @Override
    public Notification getChannelNotificationQ(Class cls, String title, String msg, int iconId, Bundle bundle) {
        // A fresh id is used even though the notification is only returned to the caller here.
        return notificationUtils.buildNotification(cls, title, msg, iconId, bundle, getNotifyId());
    }

    @Override
    public void hideDownNotification() {
        NotificationHelper.getInstance().cancelDownNotification();
    }

    @Override
    public void sendNotificationFullScreen(Class cls, String title, String msg, int iconId, Bundle bundle) {
        notificationUtils.sendFullScreenNotification(getNotifyId(),cls,title,msg, iconId,bundle);
    }

    @Override
    public void showDownNotification(int progress, int totalProgress) {
        NotificationHelper.getInstance().showDownNotification(progress, totalProgress);
    }

    @Override
    public void showNotification(SystemMessageCenter systemMessageCenter) {
        NotificationHelper.getInstance().showMessage(systemMessageCenter);
    }

    @Override
    public void showSystemNotification(Context context, String title, String content, int id, String msg, Contact contact, int contactType) {
        NotificationHelper.getInstance().showSystemMessage(context,title,content,id,msg,contact,contactType);
    }
}
