/*
 * Every override only delegates to super, so lookup, listing, refresh and removal all behave
 * exactly like the device-list defaults in ContactProvider.
 */
package app.contactsource

import com.landalia.contact.Contact

class DefaultContactProvider : ContactProvider {
    override fun findContactById(contactId: String?): Contact? {
        return super.findContactById(contactId)
    }

    override fun getContactList(): List<Contact>? {
        return super.getContactList()
    }

    override fun refreshDefenceState(contact: Contact) {
        super.refreshDefenceState(contact)
    }
}
