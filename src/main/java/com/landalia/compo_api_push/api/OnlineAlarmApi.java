/*
 * Declares alarm and incoming-call entry points; unlike the annotated interfaces here, it names no
 * implementation class.
 */
package com.landalia.compo_api_push.api;

import android.content.Context;

import com.landalia.contact.Contact;

import app.componentlocator.LifecycleMountable;

public interface OnlineAlarmApi extends LifecycleMountable {
     /**
      * channel is a long here, while the other methods take channel as an int.
      */
     void alarmSendNotification(String content,String contactId, int callId,long channel, String notificationClassName);

     /**
      * The long overload carries full alarm detail with a string alarmId; the short one takes
      * alarmId as an int and omits group, item and voice flags.
      */
     void startAlarmWithPictureActivity(long time, int alarmType, boolean isSupport, int group, int item, boolean isSupportDelete, String sensorName, int mainType, String alarmId, boolean isPlayAlarmVoice, String notificationConfirmTitle, String contactId, int channel, int alarmPicFlag, boolean isAlarmVoicePlayStored);

     void startAlarmWithPictureActivity(long time, int alarmType, boolean isSupport, boolean isSupportDelete, String sensorName, int alarmId);

     void startReceiveCallActivity(Context context, Contact contact, String password, int channel);

     void showReceiveCallNotification(Contact contact, String password, int channel);
}
