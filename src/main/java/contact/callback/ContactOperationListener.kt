/*
 * Callbacks for a contact being added, removed or failing (message, optional cause), or a full
 * refresh.
 */
package contact.callback

import com.landalia.contact.Contact

interface ContactOperationListener {
    fun onContactAdded(contact: Contact)

    fun onContactsRefreshed()

    fun onContactError(contact: Contact, msg: String, e: Throwable?)

    fun onContactRemoved(contact: Contact)
}
