/*
 * Declares notification operations tied by @ApiImpl to a named implementation class: creating a
 * channel, building or showing notifications from message-center data or push details, showing and
 * hiding a pending-count notification, clearing all, and a full-screen send. Callers pass the
 * target class for the pending intent, and any extras, directly.
 */
package com.landalia.compo_api_push.api;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.landalia.contact.Contact;
import com.landalia.lib_saas.entity.SystemMessageCenter;

import app.componentlocator.LifecycleMountable;

import apiannotation.ApiImpl;

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.impl.NotificationManagerApiImpl")
public interface INotificationManagerApi extends LifecycleMountable {

    void createNotificationChannel();

    /**
     * Returns the built Notification instead of posting it, unlike the void show methods.
     */
    Notification getChannelNotificationQ(Class<?> pendingIntentClass,
                                         String contentTitle, String pushContent,
                                         int notificationId, Bundle pendingIntentExtras);

    void showNotification(SystemMessageCenter systemMessageCenter);

    void clearAllNotification();

    void showSystemNotification(Context context,String title, String deviceId, int pushCount, String msgId, Contact contact, int event);

    void showDownNotification(int pushCount,int notificationId);

    void hideDownNotification();

    /**
     * Takes the same parameters as getChannelNotificationQ but returns nothing.
     */
    void sendNotificationFullScreen(Class<?> pendingIntentClass,
                                    String contentTitle, String pushContent,
                                    int notificationId, Bundle pendingIntentExtras);
}
