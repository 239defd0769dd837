package com.landalia.api_monitor.api;

import app.componentlocator.MountAware;

/**
 * Extends MountAware like the other component APIs but names no implementing class.
 */
public interface CallApi extends MountAware {
    void startCallActivity(String id, boolean flag, int type);

    boolean isCalling();
}
