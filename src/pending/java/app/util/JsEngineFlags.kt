/*
 * Gives typed access to three JS engine settings. Each is read through the inherited a, with a
 * flag key, an in-code value and an hm_2 constant.
 */
package app.util

import dramerex.hm_2
import kotlin.time.Duration.Companion.seconds

class JsEngineFlags(flagValueProvider: FlagValueProvider): hm_2(flagValueProvider) {
    fun getJsLoadTimeoutMillis(): Long {
        // The Duration result is converted to whole milliseconds, so the 60 seconds passed here is
        // 60000.
        return a(
            "gads:js_eng_full_load:timeout_millis",
            60.seconds,
            hm_2.j).inWholeMilliseconds
    }

    /**
     * The in-code value is a list of message handler paths, each starting with a slash.
     */
    fun getIgnoredMissingGmsgHandlers(): List<String> = a("gads:missing_gmsg_handlers_to_ignore", listOf(
        "/noop",
        "/updateActiveView",
        "/trackActiveViewUnit",
        "/jsLoaded",
        "/impressionRecorded",
        "/refresh",
        "/requestReload",
        "/navigation",
        "/closeStoreOverlay",
        "/instrument"), hm_2.g)

    fun getExperimentId(): String {
        return a("gads:sdk_core_constants:experiment_id", "", hm_2.o)
    }
}
