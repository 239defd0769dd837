/*
 * Declares alarm helpers bound to a named implementation: two overloads map an int or a string
 * list to an int alarm type.
 */
package com.landalia.compo_api_push.api;

import java.util.List;

import app.componentlocator.LifecycleMountable;

import apiannotation.ApiImpl;

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.kits.IotAlarmUtils")
public interface IotAlarmUtilsApi extends LifecycleMountable {

    int getAlarmType(int alarmType);
    int getAlarmType(List<String> alarmType);

    void getAlarmInfo(String content,
                      String key, int push_msg_type,int callId);
}
