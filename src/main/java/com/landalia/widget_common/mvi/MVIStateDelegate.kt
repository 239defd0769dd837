/*
 * Forwards every member of the container interface to the object returned by container. An
 * implementing class only supplies container and gets all reads, writes and subscriptions from it.
 * The two state properties are read through on each access and are not cached here. Update timing
 * and threading are left entirely to the target container.
 */
package com.landalia.widget_common.mvi

import androidx.lifecycle.LifecycleOwner

interface MVIStateDelegate<DataState, UIState> : MVIStateContainer<DataState, UIState> {
    /**
     * This is read again on every forwarded call. It must return the same instance each time, or
     * writes and observers would reach different stores.
     */
    val container: MVIStateContainer<DataState, UIState>

    /**
     * Because this is a getter, each read returns the container's value at that moment, including
     * any update applied since the last read.
     */
    override val dataState: DataState
        get() = container.dataState
    override val uiState: UIState
        get() = container.uiState

    override fun <PropertyType> observeData(
        owner: LifecycleOwner,
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        container.observeData(owner, watch, block)
    }

    override fun <PropertyType> observeDataForever(
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        container.observeDataForever(watch, block)
    }

    override fun <PropertyType> observeUI(
        owner: LifecycleOwner,
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        container.observeUI(owner, watch, block)
    }

    override fun <PropertyType> observeUIForever(
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        container.observeUIForever(watch, block)
    }

    /**
     * The block is passed on unchanged. With StateLiveDataContainer, the update is applied later
     * on the main thread, so reading dataState right after this call may still give the old value.
     */
    override fun setDataState(block: DataState.() -> DataState) {
        container.setDataState(block)
    }

    override fun setUIState(block: UIState.() -> UIState) {
        container.setUIState(block)
    }

    override fun observeData(owner: LifecycleOwner, block: (DataState) -> Unit) {
        container.observeData(owner, block)
    }

    override fun observeDataForever(block: (DataState) -> Unit) {
        container.observeDataForever(block)
    }

    override fun observeUI(owner: LifecycleOwner, block: (UIState) -> Unit) {
        container.observeUI(owner, block)
    }

    override fun observeUIForever(block: (UIState) -> Unit) {
        container.observeUIForever(block)
    }
}
