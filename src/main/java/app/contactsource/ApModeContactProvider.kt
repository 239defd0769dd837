/*
 * Supplies lookup and listing from the AP-mode service instead of the device list service.
 * Defence-state refresh and removal keep the interface's device-list defaults.
 */
package app.contactsource

import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.contact.Contact
import app.componentlocator.ServiceLocator

class ApModeContactProvider : ContactProvider {
    override fun findContactById(contactId: String?): Contact? {
        // A null ID returns null without querying the service.
        return contactId?.let {
            ServiceLocator.getInstance().getService(IApModeApi::class.java)?.obtainDevInfoWithDevId(it)
        }
    }

    override fun refreshDefenceState(contact: Contact) {
        super.refreshDefenceState(contact)
    }

    override fun getContactList(): List<Contact>? {
        return ServiceLocator.getInstance().getService(IApModeApi::class.java)?.obtainDevList()
    }
}
