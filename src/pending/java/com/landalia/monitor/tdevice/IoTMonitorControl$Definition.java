package com.landalia.monitor.tdevice;

/**
 * 清晰度
 */
public enum IoTMonitorControl$Definition {
    /**
     * value is the number for each level, from LD 0 to HD 2.
     */
    LD(0), SD(1), HD(2);

    public int value;

    IoTMonitorControl$Definition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
