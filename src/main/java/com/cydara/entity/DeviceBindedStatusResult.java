/*
 * Carries a bound-device count, kept as a string, alongside the inherited error fields.
 */
package com.cydara.entity;

public class DeviceBindedStatusResult extends HttpResult {
    private String BindedCount;

    public DeviceBindedStatusResult() {
    }

    public String getBindedCount() {
        return this.BindedCount;
    }

    public void setBindedCount(String bindedCount) {
        this.BindedCount = bindedCount;
    }

    @Override
    public String toString() {
        // Builds its text from getError_code and getError directly instead of super.toString, so
        // only those two inherited values appear.
        return "DeviceBindedStatusResult{" +
                "error_code='" + this.getError_code() + '\'' +
                "error='" + this.getError() + '\'' +
                "BindedCount='" + BindedCount + '\'' +
                '}';
    }
}
