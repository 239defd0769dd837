/*
 * Holds a device's id and display name as a serializable value whose identity, hash and sort order
 * all come from the id alone. Two instances with the same deviceId but different deviceName count
 * as equal, hash the same and compare as 0, so sets and sorted collections keep only one of them.
 */
package com.landalia.album.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PictureDevice implements Serializable, Comparable<PictureDevice> {

    String deviceId;
    String deviceName;
    /**
     * Equality rests on deviceId only; deviceName is ignored. The argument is cast straight to
     * PictureDevice, and getDeviceId() is called on this object.
     */
    @Override
    public boolean equals(Object obj) {
        PictureDevice device = (PictureDevice) obj;
        if(getDeviceId().equals(device.getDeviceId())){
            return true;
        }
        return false;
    }

    /**
     * A null id hashes to 0. This matches equals, which also looks only at deviceId.
     */
    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Orders devices by the natural String order of deviceId, so "cam2" sorts before "cam10" only
     * if its characters do. The early return gives the same 0 that String.compareTo would give.
     */
    @Override
    public int compareTo(@NonNull PictureDevice device) {
        if(getDeviceId().equals(device.getDeviceId())){
            return 0;
        }
        return getDeviceId().compareTo(device.getDeviceId());
    }
}
