/*
 * Defines a store that holds two separate states, business data and UI, and replaces each one by
 * applying a transform to its current value instead of changing it in place. Listeners subscribe
 * either tied to a LifecycleOwner or forever. Each kind of listener also has a variant that
 * watches one value derived from the state.
 */
package com.landalia.widget_common.mvi

import androidx.lifecycle.LifecycleOwner

interface MVIStateContainer<DataState, UIState> {
    /**
     * 设置业务数据状态，在主线程中执行
     */
    fun setDataState(block: DataState.() -> DataState)

    /**
     * 设置ui状态，在主线程中执行
     */
    fun setUIState(block: UIState.() -> UIState)

    /**
     * 获取业务数据
     */
    val dataState: DataState

    /**
     * 获取ui状态数据
     */
    val uiState: UIState

    /**
     * 注册业务数据状态改变监听器
     */
    fun observeData(owner: LifecycleOwner, block: (DataState) -> Unit)

    /**
     * This variant passes block only the value that watch picks out of the data state.
     */
    fun <PropertyType> observeData(
        owner: LifecycleOwner,
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    )

    /**
     * The forever variants take no LifecycleOwner, so no lifecycle ends these subscriptions.
     */
    fun observeDataForever(block: (DataState) -> Unit)
    fun <PropertyType> observeDataForever(
        watch: (DataState) -> PropertyType,
        block: (PropertyType) -> Unit
    )

    /**
     * 注册ui状态改变监听器
     */
    fun observeUI(owner: LifecycleOwner, block: (UIState) -> Unit)

    /**
     * 注册ui状态改变监听器，该监听器仅在关注的属性改变时调用
     */
    fun <PropertyType> observeUI(
        owner: LifecycleOwner,
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    )

    fun observeUIForever(block: (UIState) -> Unit)
    fun <PropertyType> observeUIForever(
        watch: (UIState) -> PropertyType,
        block: (PropertyType) -> Unit
    )
}
