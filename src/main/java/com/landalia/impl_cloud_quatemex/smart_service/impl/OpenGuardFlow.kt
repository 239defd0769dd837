/*
 * Emits a single true, then closes the channel so collection completes.
 */
package com.landalia.impl_cloud_quatemex.smart_service.impl

import kotlinx.coroutines.channels.ProducerScope

internal fun ProducerScope<Boolean>.openGuard() {
    trySend(true)
    close()
}
