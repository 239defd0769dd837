/*
 * Event for a one-key login result; success is fixed by the constructor and has no getter.
 */
package com.landalia.account.event;

import com.landalia.lib_json_kit.IJsonEntity;

public class OneKeyLoginSuccessEvent implements IJsonEntity {
    public static final String EVENT_LOGIN_SUCCESS = "event_login_success";
    private boolean success;

    public OneKeyLoginSuccessEvent(boolean success) {
        this.success = success;
    }
}
