/*
 * Carries a LastUpgradeFlag string beside the inherited HttpResult state; toString appends it
 * after the superclass text without quotes around the value.
 */
package com.cydara.entity;

public class OptionDeviceResult extends HttpResult{
    private String LastUpgradeFlag;

    @Override
    public String toString() {
        return "OptionDeviceResult{" +
                super.toString() +
                ", LastUpgradeFlag=" + LastUpgradeFlag +
                '}';
    }

    public String getLastUpgradeFlag() {
        return LastUpgradeFlag;
    }

    public void setLastUpgradeFlag(String lastUpgradeFlag) {
        LastUpgradeFlag = lastUpgradeFlag;
    }
}
