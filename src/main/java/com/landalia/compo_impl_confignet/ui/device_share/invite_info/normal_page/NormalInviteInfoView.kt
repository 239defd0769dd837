/*
 * Contract letting the page register a callback that shows messages to the user.
 */
package com.landalia.compo_impl_confignet.ui.device_share.invite_info.normal_page

interface NormalInviteInfoView {
    fun setEventCallback(eventCallback: EventCallback)

    interface EventCallback {
        fun showMessage(message: String?)
    }
}
