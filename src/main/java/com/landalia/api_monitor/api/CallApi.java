package com.landalia.api_monitor.api;

import app.componentlocator.LifecycleMountable;

/**
 * Extends LifecycleMountable like the other component APIs but names no implementing class.
 */
public interface CallApi extends LifecycleMountable {
    void startCallActivity(String id, boolean flag, int type);

    boolean isCalling();
}
