/*
 * Fetches an alarm's details from an HTTP event query and routes them to one of three outputs. If
 * monitorId is set, every alarm becomes a broadcast. If not, the alarm screen is started when the
 * app has at least one tracked activity, and a full-screen notification is posted otherwise.
 * startMonitor and stopMonitor set and clear that shared field. getAlarmType turns the alarm type
 * bit flags into the type code placed in each output.
 */
package com.landalia.iotvideo.util.utils.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.landalia.activity.AlarmWithPictrueActivity;
import com.landalia.contact.Contact;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.AlarmMessage;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.bean.http.IotAlarmInfo;
import com.landalia.iotvideo.http.VasHttpSend;
import com.landalia.utils.NotificationUtils;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.utils.LogUtils;

public class IotAlarmUtils {

    public static final String TAG = "IotAlarmUtils";

    /**
     * Only whether this is null is checked. Its value is never compared with the alarming device,
     * so any monitored device diverts all alarms to the broadcast.
     */
    public String monitorId;//正在监控的设备id
    public static IotAlarmUtils INSTANCE = null;

    /**
     * Lazy singleton guarded by synchronized.
     */
    public synchronized static IotAlarmUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new IotAlarmUtils();
        }
        return INSTANCE;
    }


    /**
     * The query is asynchronous and results arrive in onNext. onError and onStart are empty, so a
     * failed query produces no output.
     */
    public void getAlarmInfo(String devID, String alarmID)
    {
        VasHttpSend.getInstance().queryEvent(devID, alarmID, new SubscriberListener<IotAlarmInfo>() {
            @Override
            public void onNext(IotAlarmInfo data) {
                System.currentTimeMillis();
                SharedPreferencesManager.getInstance().getIgnoreAlarmTime(MyApp.app);
                if (data != null)
                {
                    Log.d("VasHttpSend", "getAlarmInfo: " + data.toString());
                    IotAlarmInfo.Info info = data.getData();
                    if (info != null)
                    {
                        String alarmId = info.alarmId;
                        // A null or empty alarm id ends handling. Beyond this check the id is not
                        // used.
                        if (alarmId != null && !TextUtils.isEmpty(alarmId))
                        {
                            String did = String.valueOf(info.deviceId);
                            if (monitorId != null)//正在监控设备
                            {
                                Intent intent = new Intent();
                                intent.setAction("com.prinodex.MONITOR_NEWDEVICEALARMING");

                                intent.putExtra("messagetype", 1);
                                int alarmType = getAlarmType(info.alarmType);
                                // The device id and the mapped type go into the AlarmMessage. The
                                // other arguments are fixed literals.
                                AlarmMessage alarmMessage = new AlarmMessage(did, alarmType, false, 0, 0, true, "",7,0);
                                intent.putExtra("alarmMessage", alarmMessage);

                                intent.putExtra("contactId", did);
                                intent.putExtra("CustomCmdDoorAlarm", true);
                                intent.putExtra("alarm_type", alarmType);
                                MyApp.app.sendBroadcast(intent);

                            }
                            else
                            {
                                int alarmType = getAlarmType(info.alarmType);
                                String url = info.imgUrl;

                                // The activity count comes from the app's lifecycle callbacks.
                                // Starting an activity from the application context requires
                                // FLAG_ACTIVITY_NEW_TASK.
                                if(MyApp.app.getActivityLifecycleCallbacks().getActivityCount() >= 1)
                                {
                                        LogUtils.d(TAG,"vAllarmingWithPath iot");
                                        Intent intent = new Intent();
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setClass(MyApp.app, AlarmWithPictrueActivity.class);

                                        // The device id, not the alarm id, is sent as alarm_id.
                                        // Both time extras carry the current time, not the alarm's
                                        // own time.
                                        intent.putExtra("alarm_id", info.deviceId);
                                        intent.putExtra("alarm_type", alarmType);
                                        intent.putExtra("isSupport", false);
                                        intent.putExtra("group", 0);
                                        intent.putExtra("item", 0);
                                        intent.putExtra("isSupportDelete", true);
                                        intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
                                        intent.putExtra("imageCounts", 0);

                                        intent.putExtra("picture", url);
                                        intent.putExtra("hasPictrue", false);
                                        intent.putExtra("alarmTime", String.valueOf(System.currentTimeMillis()));
                                        intent.putExtra("sensorName", "");
                                        intent.putExtra("mainType", 7);
                                        intent.putExtra("subType", 0);

                                        MyApp.app.startActivity(intent);

                                }
                                else
                                {
                                    LogUtils.d(TAG,"online alarm notification");
                                    NotificationUtils notificationUtils = new NotificationUtils(MyApp.app);
                                    notificationUtils.clearAllNotifiication();
                                    Bundle bundle = new Bundle();
                                    // The bundle repeats the intent extras so that the
                                    // notification opens the same activity with the same data.
                                    bundle.putLong("alarm_id", info.deviceId);
                                    bundle.putInt("alarm_type", alarmType);
                                    bundle.putBoolean("isSupport",false);
                                    bundle.putInt("group", 0);
                                    bundle.putInt("item", 0);
                                    bundle.putBoolean("isSupportDelete", true);
                                    bundle.putString("time", String.valueOf(System.currentTimeMillis()));
                                    bundle.putInt("imageCounts", 0);
                                    bundle.putString("picture", url);
                                    bundle.putBoolean("hasPictrue", false);
                                    bundle.putString("alarmTime", String.valueOf(System.currentTimeMillis()));
                                    bundle.putString("sensorName", "");
                                    bundle.putInt("mainType", 7);
                                    bundle.putInt("subType", 0);


                                    // The notification title is the contact's name when the device
                                    // id is in the contact list, and the raw device id otherwise.
                                    Contact contact = FList.getInstance().isContact(String.valueOf(info.deviceId));
                                    String nick;
                                    if (contact != null) {
                                        nick = contact.contactName;
                                    } else {
                                        nick = String.valueOf(info.deviceId) ;
                                    }

                                    notificationUtils.sendNotificationFullScreen(AlarmWithPictrueActivity.class, nick, MyApp.app.getResources().getString(R.string.alarm_title_device), bundle);
                                }
                            }

                        }
                    }

                }
            }

            @Override
            public void onError(String id, Throwable e) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    //开始监控哪个设备
    public void startMonitor(String deviceId) {
        // While set, every alarm goes to the broadcast path until stopMonitor is called.
        monitorId = deviceId;
    }

    //停止监控
    public void stopMonitor() {
        monitorId = null;
    }





    /**
     * Tests bits 0x01, 0x02, 0x04 and 0x08 in that order, and the first set bit decides, with 1
     * when none match. Examples: 0x03 gives 2 because 0x01 wins, 0x02 gives 63, 0x0C gives 2 and
     * 0x10 gives 1.
     */
    public int getAlarmType(int alarmType)
    {
        int newType = 1;
        if ((alarmType & 0x01) == 0x01) {
            newType = 2;
        } else if ((alarmType & 0x02) == 0x02) {
            newType = 63;
        }else if ((alarmType & 0x04) == 0x04) {
            newType = 2;
        }else if ((alarmType & 0x08) == 0x08) {
            newType = 2;
        }
        return newType;
    }




}
