/*
 * Posts high-priority notifications on the "channel_1" channel that open a given activity, both on
 * tap and as a full-screen intent, and reports each one to PushAutoTrackHelper.
 * sendFullScreenNotification creates the channel on Android O and later, builds the notification
 * through buildNotification and posts it under the caller's id, so a later call with the same id
 * replaces it. It also checks whether notifications are enabled and opens the system settings page
 * where the user can turn them on. As a ContextWrapper, it resolves services and starts activities
 * through the context it wraps.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.app.AppBuildInfo;

import logging.Logger2;

public class PushNotifier extends ContextWrapper {
    public static final String TAG = "k";
    public Context context;
    /**
     * Filled lazily by getNotificationManager; cancelAll fetches its own manager instead.
     */
    public NotificationManager notificationManager;

    public PushNotifier(Context context) {
        super(context);
        this.context = context;
    }

    public void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        NotificationChannel channel = new NotificationChannel("channel_1", "default",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.enableVibration(true);
        getNotificationManager().createNotificationChannel(channel);
    }


    public Notification buildNotification(final Class mainActivityClass, String title, String body, int icon,
                                          Bundle bundle, final int messageId) {
        int flags;
        // API 31 and later require a PendingIntent to state its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT replaces the extras on a matching pending intent.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        Intent intent = new Intent(this, mainActivityClass);
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The current time, truncated to int, becomes the request code, so each notification gets
        // its own PendingIntent instead of overwriting the extras of an earlier one.
        int intentRandomCode = (int) System.currentTimeMillis();
        // The tracking hooks bracket PendingIntent.getActivity with the same code, intent and
        // flags as the real call.
        PushAutoTrackHelper.hookIntentGetActivity(this, intentRandomCode, intent, flags);
        PendingIntent contentIntent = PendingIntent.getActivity(this, intentRandomCode, intent,
                flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, this, intentRandomCode, intent, flags);

        Intent fullScreenIntent = new Intent(this, mainActivityClass);
        fullScreenIntent.setPackage(getPackageName());
        fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            fullScreenIntent.putExtras(bundle);
        }
        // Offset by 10000 so the full-screen PendingIntent, whose Intent matches the tap one, gets
        // a different request code and stays separate. A time code of 5000 gives 5000 for tap and
        // 15000 for full screen.
        int fullScreenIntentRandomCode = 10000 + (int) System.currentTimeMillis();
        PushAutoTrackHelper.hookIntentGetActivity(this, fullScreenIntentRandomCode, fullScreenIntent, flags);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, fullScreenIntentRandomCode, fullScreenIntent,
                flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(fullScreenPendingIntent, this, fullScreenIntentRandomCode, fullScreenIntent, flags);
        // The full-screen intent is the second PendingIntent built above, and setOnlyAlertOnce
        // keeps reposts under the same id from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_1")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOnlyAlertOnce(true)
                .setFullScreenIntent(fullScreenPendingIntent, true);
        return builder.build();
    }

    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;

    }


    public boolean areNotificationsEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks the application's NotificationManager rather than the wrapped context's, and
            // returns false when the user has turned this app's notifications off.
            NotificationManager manager = (NotificationManager) AppBuildInfo.application.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        } else {
            NotificationManager manager = (NotificationManager) AppBuildInfo.application.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        }
    }

    public void openNotificationSettings() {
        Intent intent = new Intent();
        try {
            // On O and later this opens the app details page. Earlier versions use the
            // notification-settings action and pass the package name and uid as the app_package
            // and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", AppBuildInfo.application.getPackageName(), null));
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", AppBuildInfo.application.getPackageName());
                intent.putExtra("app_uid", AppBuildInfo.application.getApplicationInfo().uid);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "openNotification error:" + e.getMessage());
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppBuildInfo.application.getPackageName(), null));
        }
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void sendFullScreenNotification(int notifyId, Class intentClass, String title, String message, int icon, Bundle bundle) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        Logger2.info(TAG, "sendNotificationFullScreen, notifyId=" + notifyId);
        Notification notification = buildNotification(intentClass, title, message, icon, bundle, notifyId);
        NotificationManager notificationManager = getNotificationManager();
        notificationManager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
    }
}
