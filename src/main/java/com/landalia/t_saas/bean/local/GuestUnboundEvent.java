/*
 * Plain JSON entity that carries a device id and a user id; its toString prints both and puts the
 * user id in single quotes.
 */
package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

public class GuestUnboundEvent implements IJsonEntity {
    public long deviceId;
    public String userId;

    @Override
    public String toString() {
        return "GuestUnboundEvent{" +
                "deviceId=" + deviceId +
                ", userId='" + userId + '\'' +
                '}';
    }
}
