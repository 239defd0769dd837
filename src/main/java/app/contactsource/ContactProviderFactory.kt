/*
 * Picks the contact source on each call: the AP-mode provider only when that service exists and
 * reports AP mode, otherwise a new default provider.
 */
package app.contactsource

import com.landalia.api_ap_mode.api.IApModeApi
import app.componentlocator.ServiceLocator

object ContactProviderFactory {
    fun createContactProvider(contactId: String?): ContactProvider {
        return if (ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() == true) {
            ApModeContactProvider()
        } else {
            DefaultContactProvider()
        }
    }
}
