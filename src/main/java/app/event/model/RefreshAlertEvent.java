package app.event.model;

/** Posted on the EventBus when a device's alert settings change, so its settings list is rebuilt. */
public class RefreshAlertEvent {
    public final String contactId;
    public boolean uploadOpen;

    public RefreshAlertEvent(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        return "RefreshAlertEvent{contactId=" + contactId + ", uploadOpen=" + uploadOpen + "}";
    }
}
