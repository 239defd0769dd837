/*
 * Wraps a Contact with a selected flag that starts false and is flipped by ContactPopup, which
 * clears every entry's flag before setting one.
 */
package contactselect;

import com.landalia.contact.Contact;

/**
 * 联系人选择项（选中状态）
 */
public class ContactSelection {
    public Contact contact;
    public boolean selected;

    public ContactSelection(Contact contact) {
        this.contact = contact;
        this.selected = false;
    }

    public Contact getContact() {
        return contact;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // The text label reads ContactDevice, not the class name.
        return "ContactDevice{" +
                "contact=" + contact +
                ", selected=" + selected +
                '}';
    }
}
