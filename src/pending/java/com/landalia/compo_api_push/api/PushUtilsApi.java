package com.landalia.compo_api_push.api;

import app.componentlocator.MountAware;

/**
 * Declares no methods; it adds nothing beyond MountAware.
 */
public interface PushUtilsApi extends MountAware {


}
