/*
 * Holds one contact with the checked and disabled flags that the adapter and dialog read and flip
 * while the user picks devices.
 */
package device.select;

import com.landalia.contact.Contact;

public class DeviceItem {

    public Contact contact;
    public boolean checked;
    public boolean disabled;

    public DeviceItem(Contact contact, boolean checked, boolean disabled) {
        this.contact = contact;
        this.checked = checked;
        this.disabled = disabled;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // The string labels the disabled flag as alpha and leaves out the contact.
        return "DeviceItem{" +
                ", checked=" + checked +
                ", alpha=" + disabled +
                '}';
    }
}
