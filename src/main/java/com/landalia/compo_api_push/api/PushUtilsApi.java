package com.landalia.compo_api_push.api;

import app.componentlocator.LifecycleMountable;

/**
 * Declares no methods; it adds nothing beyond LifecycleMountable.
 */
public interface PushUtilsApi extends LifecycleMountable {


}
