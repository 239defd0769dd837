/*
 * Nests a DeviceSync under data.deviceInfo, so callers must null-check both levels.
 */
package com.cydara.entity;

public class QueryDeviceInfoResponse extends HttpResult {
    public Data data;

    public static class Data {
        public DeviceSync deviceInfo;
    }
}
