/*
 * Handles pushed event messages. An alarm event waits briefly, then asks IotAlarmUtils for the
 * details. A guest share topic (bind guest, unbind guest or unbind owner) updates the contact
 * list. Bind and unbind then wait one second and resync all devices, unless
 * GuestBindAndUnbindUtils reports the change as already handled. After the sync, device info is
 * re-read and the device's master is queried, and the result is broadcast to the UI. All UI
 * updates go out as broadcasts.
 */
package com.landalia.iotvideo.util.utils.alert;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.bean.http.DeviceMaster;
import com.landalia.iotvideo.bean.http.PushAlarm;
import com.landalia.iotvideo.bean.local.GuestBindMessage;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.util.utils.GuestBindAndUnbindUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.landalia.listener.SyncDeviceListener;
import com.landalia.syncdevice.SyncDeviceTaskImpl;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.messagemgr.EventMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MessageEventUtils {

    public static final String TAG = "MessageEventUtils";

    //绑定新设备主题
    public static final String BIND_DEVICE = "$user.device.bindGuest";

    //被解绑设备
    public static final String UNBIND_DEVICE = "$user.device.unbindGuest";

    //被解绑owner
    public static final String UNBIND_OWNER = "$user.device.unbindOwner";

    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * A message that fails to parse yields null and is dropped. The 300 ms delay runs on the
     * Timer's own thread, and the task cancels the timer, so that thread ends after the single
     * run.
     */
    public static  void AlarmEvent(EventMessage message)
    {
        PushAlarm pushAlarm = JSONUtils.JsonToEntity(message.data,PushAlarm.class);

        LogUtils.d(TAG, "onNotify: " + pushAlarm);
        if (pushAlarm != null)
        {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    IotAlarmUtils.getInstance().getAlarmInfo(pushAlarm.alarmInfo.deviceId, pushAlarm.alarmInfo.alarmId);
                }
            },300);
        }
    }


    /**
     * Each contact is tested on tencentId and then contactId. The first contact in list order
     * matching either one wins, and null is returned when none match.
     */
    public static Contact getContact(String deviceId) {
        for (Contact contact : FList.getInstance().list()) {
            if (contact.tencentId != null && contact.tencentId.equals(deviceId)) {
                return contact;
            }
            if(contact.contactId != null && contact.contactId.equals(deviceId)) {
                return contact;
            }

        }
        return null;

    }




    public static void queryDeviceMaster(String tid, String topic) {
        IoTVideoHttpSend.getInstance().getDeviceMaster(tid, new SubscriberListener<DeviceMaster>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(DeviceMaster data) {
                // The nickname is preferred and the userId is used when it is null. Nothing is
                // sent when the response has no master.
                if (data != null && data.master != null) {
                    String userName = "";
                    if (data.master.nickName != null) {
                        userName = data.master.nickName;
                    } else {
                        userName = data.master.userId;
                    }
                    sendShareBoard(userName, topic, tid);
                }

            }

            @Override
            public void onError(String id, Throwable e) {
                // An error is broadcast only for the unbind-guest topic and is ignored for other
                // topics.
                if (UNBIND_DEVICE.equals(topic)) {
                    Intent sendIntent = new Intent("iot_device_unbind_owner");
                    sendIntent.putExtra("iot_device_tid", tid);
                    MyApp.app.sendBroadcast(sendIntent);
                }
            }
        });
    }

    public static void sendShareBoard(String userName, String topic, String tid) {
        Intent sendIntent = new Intent("iot_device_share");
        // The flag is 0 for BIND_DEVICE and 1 for any other topic. topic must not be null.
        sendIntent.putExtra("iot_device_share", topic.equals(BIND_DEVICE) ? 0 : 1);
        sendIntent.putExtra("iot_device_share_master", userName);
        sendIntent.putExtra("iot_device_tid", tid);
        MyApp.app.sendBroadcast(sendIntent);
    }


    public static void shareDeviceEvent(EventMessage message)
    {
        GuestBindMessage bindMessage = JSONUtils.JsonToEntity(message.data,GuestBindMessage.class);
        LogUtils.d(TAG, "GuestBindMessage:" + bindMessage);
        // An unparsable message or one without data is dropped.
        if (bindMessage == null || bindMessage.data == null) return;

        String topic = bindMessage.topic;
        GuestBindMessage.Data data = bindMessage.data;

        String tencentId = data.tencentId;
        String deviceId = data.did;
        // Null ids become empty strings, so the lookups and checks below never receive null.
        if (deviceId == null) deviceId = "";
        if (tencentId == null) tencentId = "";

        //主题为空跳过
        if (TextUtils.isEmpty(topic)) {
            return;
        }

        //绑定新设备
        if (topic.equals(BIND_DEVICE)) {
            // A bind skips local changes and goes straight to the delayed sync.
            LogUtils.d(TAG, "share bind device");
            //被别人分享
            timeToSync(true, tencentId, deviceId, topic);
        }
        //解绑设备
        else if (topic.equals(UNBIND_DEVICE)) {
            // An unbind removes the local contact and its saved clarity choice before resyncing.
            LogUtils.d(TAG, "share unbind device");
            //删除联系人
            Contact contact = FList.getInstance().isContact(deviceId);
            if (contact != null) {
                FList.getInstance().delete(contact);
            }

            //删除保存在本地的该设备对应的高清/流畅选项
            SharedPreferencesManager.getInstance().removeIoTClarity(MyApp.app, deviceId);

            timeToSync(false, tencentId, deviceId, topic);

        }else if(UNBIND_OWNER.equals(topic)) {
            // An owner unbind only deletes the contact, with no resync and no broadcast.
            LogUtils.d(TAG, "unBind owner");
            Contact contact = FList.getInstance().isContact(deviceId);
            if (contact != null) {
                FList.getInstance().delete(contact);
            }
        }
    }

    /**
     * Shows the loading state while all devices sync. The state is cleared on completion or error.
     */
    public static void syncDevice(String tid,String topic) {
        // The loading flag is broadcast as true on start. It is set back to false on error, or 1.5
        // s after completion.
        SyncDeviceTaskImpl.build().with(MyApp.app).syncAllDevise(new SyncDeviceListener() {
            @Override
            public void onStart() {
                Intent intent = new Intent("contact_refresh_loading");
                intent.putExtra("contact_refresh_loading",true);
                MyApp.app.sendBroadcast(intent);
            }

            @Override
            public void onError(String errorMsg, Throwable e) {
                Intent intent = new Intent("contact_refresh_loading");
                intent.putExtra("contact_refresh_loading",false);
                MyApp.app.sendBroadcast(intent);
            }

            @Override
            public void onCompleted() {
                // new Handler() uses the Looper of the thread that runs onCompleted. After 1500 ms
                // it re-reads all devices, clears loading and then queries the master.
                new Handler().postDelayed(() -> {
                    //共享后主动读取所有设备信息
                    IotDeviceReadUtils.getInstance().readAllDeviceInfo();

                    Intent intent = new Intent("contact_refresh_loading");
                    intent.putExtra("contact_refresh_loading",false);
                    MyApp.app.sendBroadcast(intent);

                    //查询设备分享者
                    queryDeviceMaster(tid, topic);
                }, 1500);
            }
        });
    }



    /**
     * A one-shot 1 s timer runs on the io scheduler and delivers onNext on the main thread. Both
     * branches pass deviceId as the tid, so the master is later queried by did. Timer errors are
     * ignored.
     */
    public static void timeToSync(boolean isShare,String tencentId,String deviceId,String shareTopic) {

        Observable
                //轮询时间
                .timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                        LogUtils.d(TAG,"wait one second" +isShare);
                        // When GuestBindAndUnbindUtils returns true for the bind or unbind check,
                        // the sync is skipped. Only a false result triggers syncDevice.
                        if (isShare) {
                            boolean isBind = GuestBindAndUnbindUtils.getInstance().isGuestBind(tencentId,deviceId);
                            if (isBind) {
                                return;
                            }
                            syncDevice(deviceId,shareTopic);
                        } else {
                            boolean isUnBind = GuestBindAndUnbindUtils.getInstance().isGuestUnbind(tencentId,deviceId);
                            if (isUnBind) {
                                return;
                            }
                            syncDevice(deviceId,shareTopic);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


}
