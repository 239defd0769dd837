/*
 * Pairs one DeviceSync with a boolean flag that starts false; the flag has a getter and setter,
 * while the DeviceSync field is set by the constructor and has only a getter.
 */
package com.landalia.t_saas.bean;

import com.cydara.entity.DeviceSync;

/**
 * Holds a DeviceSync together with a boolean flag, initially false.
 */
public class DeviceSyncHolder {
    public DeviceSync deviceSync;
    public boolean flag;

    public DeviceSyncHolder(DeviceSync deviceSync) {
        this.deviceSync = deviceSync;
        this.flag = false;
    }

    public DeviceSync getDeviceSync() {
        return deviceSync;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
