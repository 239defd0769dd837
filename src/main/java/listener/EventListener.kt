/*
 * Interface for receivers of LocalOperationData events, which may be null.
 */
package listener

import app.promotion.LocalOperationData

interface EventListener {
    fun onEvent(event: LocalOperationData?)
}
