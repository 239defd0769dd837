/*
 * Handles the GMSG_BACK_BUTTON message returned by b. A "disabled" entry of "true", in any letter
 * case, sets the flag reached through the delegate to false; any other value, or no entry, sets it
 * true.
 */
package dramerex

import app.util.g5_2
import app.util.sr_2

class l11(backButtonStateDelegate: sr_2) : g5_2 {
    @JvmField
    val a: sr_2 = backButtonStateDelegate

    override suspend fun a(gmsgContext: ft0, msg: Map<String, Any>) {
        val disabledStr = msg["disabled"] as String?
        val disabled = disabledStr?.toBoolean() ?: false
        (a as wi_2).a.set(!disabled)
    }

    override fun b(): lr0 {
        return lr0.GMSG_BACK_BUTTON
    }
}
