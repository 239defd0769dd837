/*
 * Keeps a registry of view models, each tied to a lifecycle owner and dropped when that owner is
 * destroyed, so callers can look up live view models by type.
 */
package com.landalia.impl_monitor.entity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import java.util.LinkedList

class ChildVMManagerVM : ViewModel() {
    val viewModels = LinkedList<ViewModel>()

    /**
     * Returns a new list of every registered view model of type T, in registration order, or an
     * empty list if none match.
     */
    inline fun <reified T : ViewModel> getAllViewModel(): List<T> {
        return viewModels.filterIsInstance<T>().toList()
    }

    /**
     * Returns the earliest registered view model of type T, or null when none is registered.
     */
    inline fun <reified T : ViewModel> getFirstViewModel(): T? {
        return viewModels.filterIsInstance<T>().firstOrNull()
    }

    fun <T : ViewModel> register(vm: T, owner: LifecycleOwner) {
        // A view model already present is skipped, so it is neither listed twice nor given a
        // second observer, and only the first owner's destruction removes it.
        if (viewModels.contains(vm)) return
        else viewModels.add(vm)
        // Drop the view model once its owner is destroyed
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                viewModels.remove(vm)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }
        })
    }
}
