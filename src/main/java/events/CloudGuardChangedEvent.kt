package events

/** Posted on the EventBus when the cloud upload switch of a camera was turned on or off. */
data class CloudGuardChangedEvent(val isOpen: Boolean, val contactId: String)
