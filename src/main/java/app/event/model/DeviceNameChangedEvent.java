package app.event.model;

/** Posted on the EventBus when a device is renamed: its new name and its id. */
public class DeviceNameChangedEvent {
    public final String name;
    public final String contactId;

    public DeviceNameChangedEvent(String name, String contactId) {
        this.name = name;
        this.contactId = contactId;
    }
}
