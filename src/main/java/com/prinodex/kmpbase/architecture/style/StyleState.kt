/*
 * Holds the pressed flag captured at creation and a mutable enabled flag.
 */
package com.prinodex.kmpbase.architecture.style

class StyleState internal constructor(
    internal val isPressed: Boolean
) {
    var isEnabled = true
}
