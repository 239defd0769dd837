/*
 * Keeps the data and UI states in two MutableLiveData and implements the container on top of them.
 * Writes launch on a main-thread coroutine scope shared by all instances. Each write reads the
 * current value, applies the transform and assigns the result, which notifies observers. Property
 * observers map each value through watch and drop repeats with distinctUntilChanged, so block runs
 * only when the watched value changes.
 */
package com.landalia.widget_common.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StateLiveDataContainer<DataState, UIState> : MVIStateContainer<DataState, UIState> {
    companion object {
        // 所有容器共用的主线程协程作用域
        private fun createScope() = CoroutineScope(Dispatchers.Main + SupervisorJob())
        /**
         * The scope is created on first use. Its SupervisorJob stops one failed update from
         * cancelling the scope, so later updates still run.
         */
        val scope: CoroutineScope by lazy(::createScope)
    }

    private val dataLiveData = MutableLiveData<DataState>()

    private val uiLiveData = MutableLiveData<UIState>()

    /**
     * This returns the LiveData's null value until the first setDataState coroutine has run, even
     * though the declared type may be non-null.
     */
    @Suppress("UNCHECKED_CAST")
    override val dataState: DataState
        get() = dataLiveData.value as DataState

    @Suppress("UNCHECKED_CAST")
    override val uiState: UIState
        get() = uiLiveData.value as UIState

    /**
     * The block runs later on the main dispatcher, not at once. Queued calls run in order, each
     * starting from the previous result. The first call gets the null initial value as its
     * receiver.
     */
    override fun setDataState(block: DataState.() -> DataState) {
        scope.launch {
            dataLiveData.value = dataState.block()
        }
    }

    override fun setUIState(block: UIState.() -> UIState) {
        scope.launch {
            uiLiveData.value = uiState.block()
        }
    }

    override fun observeData(owner: LifecycleOwner, block: (DataState) -> Unit) {
        dataLiveData.observe(owner) { block(it) }
    }

    override fun <PropertyType> observeData(
        owner: LifecycleOwner,
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        // Each call builds a new mapped chain. Observers first get the current watched value, then
        // only changes; for example, a watch result of 3, then 3, then 4 calls block with 3 and
        // then 4.
        dataLiveData.map { watch(it) }.distinctUntilChanged().observe(owner) { block(it) }
    }

    override fun observeDataForever(block: (DataState) -> Unit) {
        // The wrapping lambda is not returned, so it stays registered for as long as dataLiveData
        // lives.
        dataLiveData.observeForever { block(it) }
    }

    override fun <PropertyType> observeDataForever(
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        dataLiveData.map { watch(it) }.distinctUntilChanged().observeForever { block(it) }
    }

    override fun observeUI(owner: LifecycleOwner, block: (UIState) -> Unit) {
        uiLiveData.observe(owner) { block(it) }
    }

    override fun <PropertyType> observeUI(
        owner: LifecycleOwner,
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        uiLiveData.map { watch(it) }.distinctUntilChanged().observe(owner) { block(it) }
    }

    override fun observeUIForever(block: (UIState) -> Unit) {
        uiLiveData.observeForever { block(it) }
    }

    override fun <PropertyType> observeUIForever(
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    ) {
        uiLiveData.map { watch(it) }.distinctUntilChanged().observeForever { block(it) }
    }
}
