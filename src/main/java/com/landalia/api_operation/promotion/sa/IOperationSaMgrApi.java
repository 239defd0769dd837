package com.landalia.api_operation.promotion.sa;

import apiannotation.ApiImpl;
import app.componentlocator.LifecycleMountable;

/**
 * 运营位埋点管理相关接口
 */
@ApiImpl(apiImplPath = "com.landalia.impl_operation.promotion.sa.OperationSaMgrImpl")
public interface IOperationSaMgrApi extends LifecycleMountable {

    void cloudEventPromotion(String style, String offlineId, String callFromPlatform, String isLiveOrReplay);

    @Override
    void onMount();

    void onUnmount();
}
