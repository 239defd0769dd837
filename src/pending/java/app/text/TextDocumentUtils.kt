package app.text

import io.github.alexzhirkevich.compottie.internal.helpers.text.TextDocument

/**
 * Converts the document's percentage value to a fraction.
 */
internal fun TextDocument.scaleFactor(): Float {
    // Divides by 100, so 150 becomes 1.5 and 50 becomes 0.5.
    return d() / 100f
}
