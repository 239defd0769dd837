/*
 * Holds the LastUpgradeFlag string from a device password update, along with the inherited
 * HttpResult state, and quotes it in toString.
 */
package com.cydara.entity;

public class UpdateDevicePwdResult extends HttpResult {

    private String LastUpgradeFlag;

    @Override
    public String toString() {
        return "UpdateDevicePwdResult{" + super.toString() +
                "LastUpgradeFlag='" + LastUpgradeFlag + '\'' +
                '}';
    }

    public String getLastUpgradeFlag() {
        return LastUpgradeFlag;
    }

    public void setLastUpgradeFlag(String lastUpgradeFlag) {
        LastUpgradeFlag = lastUpgradeFlag;
    }
}
