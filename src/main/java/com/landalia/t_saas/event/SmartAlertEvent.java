/*
 * Wraps one of two alert-ending kinds as a plain event object whose type field is public and
 * mutable.
 */
package com.landalia.t_saas.event;

public class SmartAlertEvent {

    public Type type;

    public SmartAlertEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        TYPE_TIME_PROTECT_OVER,
        TYPE_ALARM_MODE_OVER
    }
}
