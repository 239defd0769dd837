/*
 * Exposes whether syncing has finished, as a property read without suspending.
 */
package device.api

import app.iot.components.Component

interface Readiness: Component {
    val isSynced: Boolean
}
