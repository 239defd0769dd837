package com.landalia.compo_api_push.api;

import android.content.Intent;

import com.landalia.compo_api_push.entity.PushTokenEntity;

import apiannotation.ApiImpl;
import app.componentlocator.LifecycleMountable;

/**
 * Offline (system) push: registers the push channels and hands on their tokens and payloads.
 */
@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.impl.OfflinePushInitImpl")
public interface IOfflinePushInitApi extends LifecycleMountable {

    void initPush();

    void initJPushCallback();

    void clearBadgeNumber();

    String getPushRegisterId();

    PushTokenEntity getRegisterEntity();

    String initPushData(Intent intent);
}
