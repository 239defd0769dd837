/*
 * Carries one device permission change: which user, which numeric device and the new permission
 * value. It implements IJsonEntity so it can be carried as JSON, and toString prints all three
 * fields.
 */
package com.landalia.t_saas.bean.event;

import com.landalia.lib_json_kit.IJsonEntity;

public class DevPermissionUpdateEvent implements IJsonEntity {
    public String userId;
    public long deviceId;
    public long permission;

    @Override
    public String toString() {
        return "DevPermissionUpdateEvent{" +
                "userId='" + userId + '\'' +
                ", deviceId=" + deviceId +
                ", permission=" + permission +
                '}';
    }
}
