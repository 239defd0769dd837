/*
 * Posts app notifications through one NotificationManager taken from the application context and
 * cached in a static field. getInstance lazily creates one shared helper. initChannel creates the
 * service channel "4238" on Android O and later, and showSystemMessage posts to that channel.
 * Download progress goes to the apkIdChannel channel under one fixed id, so each update replaces
 * the previous one until clearNotification or cancelDownNotification removes it.
 */
package notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.landalia.contact.Contact;
import com.landalia.impl_backstage_task.view.ForwardDownActivity;
import com.landalia.lib_saas.entity.SystemMessageCenter;

import androidx.core.app.NotificationCompat;

import app.app.AppBuildInfo;

public class NotificationHelper {
    /**
     * Serves as the download channel's id; apkFileChannel serves as that channel's user-visible
     * name.
     */
    public String apkIdChannel = "download_apk_id";
    public String apkFileChannel = "download_apk_file";
    public NotificationManager notificationManager;
    public static NotificationHelper instance;
    public static NotificationManager sharedManager;

    /**
     * Fills sharedManager at construction, so later calls find it cached.
     */
    public NotificationHelper() {
        getSystemManager();
    }

    public static void initChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getInstance().createServiceChannel(getInstance().getSystemManager());
        }
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createServiceChannel(NotificationManager notificationManager) {
        String name = "服务提醒";
        String description = "设备提醒、财务通知、服务动态";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("4238", name, importance);
        channel.setDescription(description);
        // VISIBILITY_PRIVATE shows these notifications on a secure lock screen with their content
        // hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setBypassDnd(true);
        // Creating a channel whose id already exists does not add a second channel, so initChannel
        // can run before every message.
        notificationManager.createNotificationChannel(channel);
    }

    public NotificationManager getSystemManager() {
        if (sharedManager == null) {
            sharedManager = (NotificationManager) AppBuildInfo.application.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return sharedManager;
    }

    public void clearNotification() {
        notificationManager = getSystemManager();
        // On O and later, deleting the download channel also removes its notifications; earlier
        // versions cancel the fixed download id directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(apkIdChannel);
        } else {
            notificationManager.cancel(1394959714);
        }
    }

    public void onUnreadCount(int allUnReadCount, int type) {

    }

    public void onMessage(final Context context, String catalogId, String catalogName, int noticeType, String tugePeerId, Contact contact, final int count) {

    }

    public void onSystemMessage(SystemMessageCenter center) {
    }

    /**
     * The download progress of a new app version, under the id that clearNotification cancels.
     */
    public void showDownNotification(int progress, int totalProgress) {
        NotificationManager manager = getSystemManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is recreated on every update at low importance, so progress changes post
            // without sound, and setOnlyAlertOnce keeps later updates from alerting again.
            manager.createNotificationChannel(new NotificationChannel(apkIdChannel, apkFileChannel, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppBuildInfo.application, apkIdChannel)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(totalProgress, progress, false)
                .setOnlyAlertOnce(true);
        // Only a finished download gets a tap action, for example progress 100 of 100. With
        // request code 0 and FLAG_UPDATE_CURRENT, every such notification shares one
        // PendingIntent.
        if (progress >= totalProgress) {
            // A finished download opens ForwardDownActivity, whose state 18 asks to install the APK.
            Intent intent = new Intent(AppBuildInfo.application, ForwardDownActivity.class)
                    .putExtra("state", 18)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(AppBuildInfo.application, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(1394959714, builder.build());
    }

    public void cancelDownNotification() {
        getSystemManager().cancel(1394959714);
    }

    public void showMessage(SystemMessageCenter message) {
        // A null message id maps to notification id 0; otherwise the id's hashCode is used. So all
        // null-id messages, and any whose ids hash alike, land on the same notification.
        showSystemMessage(AppBuildInfo.application, message.getTitle(), message.getSummary(),
                message.getMesgId() == null ? 0 : message.getMesgId().hashCode(), message.getContent(), null, 0);
    }

    /**
     * A message on the service channel ("4238"); a later one with the same id replaces it.
     */
    public void showSystemMessage(Context context, String title, String content, int id, String msg, Contact contact, int contactType) {
        initChannel();
        // setAutoCancel removes the notification when it is tapped; no content intent is set here.
        Notification notification = new NotificationCompat.Builder(context, "4238")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .build();
        getSystemManager().notify(id, notification);
    }
}
