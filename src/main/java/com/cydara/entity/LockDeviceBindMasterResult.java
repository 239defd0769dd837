/*
 * Adds two read-only strings, Config and GuestKey, to the status fields inherited from HttpResult.
 */
package com.cydara.entity;

public class LockDeviceBindMasterResult extends HttpResult {
    String Config;
    String GuestKey;

    public String getConfig() {
        return Config;
    }

    public String getGuestKey() {
        return GuestKey;
    }
}
