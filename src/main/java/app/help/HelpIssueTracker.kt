package app.help

import com.landalia.global.constants.HelpIssueType
import logging.Logger2

/**
 * The help-issue bubble's view and click hooks. The tree holds no tracker event names for them, so
 * they only log (README).
 */
object HelpIssueTracker {
    private const val TAG = "HelpIssueTracker"

    fun trackView(type: HelpIssueType) {
        Logger2.info(TAG, "trackView type:${type.value}")
    }

    fun trackClick(type: HelpIssueType) {
        Logger2.info(TAG, "trackClick type:${type.value}")
    }
}
