/*
 * Wraps one mutable int; setValue stores the value and ignores its type argument.
 */
package com.landalia.compo_impl_monitor_playback.entity;

public class ValueHolder {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value, int type) {
        this.value = value;
    }
}
