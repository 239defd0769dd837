/*
 * Interface for callbacks fired when a contact is added, updated or removed.
 */
package app.contact.db

import com.landalia.contact.Contact

interface ContactListener {
    fun onContactUpdated(contactId: String?, contact: Contact)
    fun onContactAdded(contact: Contact)
    fun onContactRemoved(contact: Contact)
}
