package event;

/**
 * LiveEventBus "MSG_LOW_BATTERY" payload: a device whose battery is too low for a firmware update,
 * posted when the screen that would show the dialog is finishing.
 */
public class LowBatteryEvent {
    public final String deviceId;
    public final long value;

    public LowBatteryEvent(String deviceId, long value) {
        this.deviceId = deviceId;
        this.value = value;
    }
}
