package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveDataBusTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * A sticky event posted before anyone listens reaches a sticky observer that comes later, but
     * not one that is not sticky; both get the next event, and none after the owner is destroyed.
     */
    @Test
    fun stickyEventReachesLateStickyObserverOnly() {
        val bus = LiveDataBus.getInstance()
        bus.postStickyEvent(1001, "connected")
        ShadowLooper.idleMainLooper()

        val owner = Owner()
        val sticky = mutableListOf<Any?>()
        val plain = mutableListOf<Any?>()
        bus.observe<Any?>(owner, 1001, true) { sticky.add(it) }
        bus.observe<Any?>(owner, 1001, false) { plain.add(it) }
        ShadowLooper.idleMainLooper()
        bus.postStickyEvent(1001, "online")
        ShadowLooper.idleMainLooper()
        owner.registry.currentState = Lifecycle.State.DESTROYED
        bus.postStickyEvent(1001, "gone")
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("connected", "online"), sticky)
        assertEquals(listOf("online"), plain)
    }
}
