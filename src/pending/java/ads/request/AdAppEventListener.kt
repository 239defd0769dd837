package ads.request

import mediation.AdEventListener
import mediation.AppEventListener

/**
 * Listener interface for ad app events.
 */
interface AdAppEventListener : AdEventListener, AppEventListener {

    /**
     * Called when the ad receives an app event.
     *
     * @param name The event name.
     * @param data The event data.
     */
    override fun onAppEvent(name: String, data: String) { }
}
