/*
 * Kinds of support request passed to openCustomSupportPage and submitFeedback.
 */
package com.gw.gwiotapi.components.sub

enum class SupportFeedbackType {
    TYPE_SUPPORT_CENTER,
    TYPE_FEEDBACK
}
