/*
 * Ties a broadcast receiver to a lifecycle: an observer registers it on ON_CREATE, then
 * unregisters it and removes itself on ON_DESTROY, so the caller never pairs the calls by hand.
 * With a null context both steps do nothing.
 */
package com.landalia.lib_utils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object RegisterReceiverUtils {
    fun autoRegisterDestroyBroadcastReceiver(
        context: Context?,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        exported: Boolean,
        lifecycle: Lifecycle
    ) {
        // An observer added after creation still receives ON_CREATE, because the lifecycle replays
        // earlier events to new observers, so registration happens at once.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // From API 33 the call takes an explicit exported flag, chosen from the
                        // boolean; older versions use the two-argument overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            context?.registerReceiver(
                                receiver,
                                filter,
                                if (exported) {
                                    Context.RECEIVER_EXPORTED
                                } else {
                                    Context.RECEIVER_NOT_EXPORTED
                                }
                            )
                        } else {
                            context?.registerReceiver(receiver, filter)
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        context?.unregisterReceiver(receiver)
                        // Removing the observer keeps it from holding the receiver or firing again
                        // after destruction.
                        lifecycle.removeObserver(this)
                    }

                    else -> {}

                }
            }

        })
    }
}
