/*
 * Declares contact lookup, listing, defence-state refresh and removal, with default bodies that
 * fetch the device list service from the service locator on every call. If that service is not
 * registered, lookup and listing return null, and refresh and removal do nothing.
 */
package app.contactsource

import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import app.componentlocator.ServiceLocator

interface ContactProvider {
    fun findContactById(contactId: String?): Contact? {
        return contactId?.let {
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(it)
        }
    }

    fun refreshDefenceState(contact: Contact) {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.refreshDevDefenceState(contact)
    }

    fun removeContact(contact: Contact) {
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.deleteDev(contact)
    }

    fun getContactList(): List<Contact>? {
        return ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevListForJava()
    }
}
