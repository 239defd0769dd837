/*
 * Declares the calls that report user actions as tracking events: promotion display, alarm-type,
 * guard-time and PIR settings, and clicks on events and push messages. The @ApiImpl annotation
 * names the implementing class by its full path, so callers depend only on this interface.
 */
package com.landalia.api_operation.promotion.sa;

import apiannotation.ApiImpl;
import app.componentlocator.LifecycleMountable;
import com.landalia.api_operation.promotion.entity.PushMsgClickEvent;

/**
 * 运营位埋点管理相关接口
 */
@ApiImpl(apiImplPath = "com.landalia.impl_operation.promotion.sa.OperationSaMgrImpl")
public interface IOperationSaMgrApi extends LifecycleMountable {

    void cloudEventPromotion(String style, String offlineId, String callFromPlatform, String isLiveOrReplay);

    void alarmTypeEvent(String deviceId, Integer mdSen, Integer aiDetectEn, Integer humanDetectEn, Integer cryDetectEn);

    void eventClick(String deviceId, String alarmId, boolean isVideo);

    void guardTimeSetting(String deviceId, int startHour, int startMin, int endHour, int endMin, int weekEn);

    void pirSetting(String deviceId, int status);

    void pushMsgClick(PushMsgClickEvent event);
}
