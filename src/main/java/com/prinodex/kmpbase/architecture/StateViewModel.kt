/*
 * Keeps screen state in one MutableStateFlow, lets callers watch parts of it as separate
 * StateFlows, changes it with updateState, and sends toasts through a shared ToastHandler.
 */
package com.prinodex.kmpbase.architecture

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.uiwidget.toast.ToastHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class StateViewModel<State> : BaseViewModel() {
    /**
     * The state is lazy so that the abstract initState is not called during the base constructor,
     * before the subclass's own fields are set.
     */
    val _state: MutableStateFlow<State> by lazy { MutableStateFlow(initState()) }

    val toastHandler = ToastHandler()

    abstract fun initState(): State

    fun <Selected> selectStateFlow(
        started: SharingStarted = SharingStarted.WhileSubscribed(5000),
        selector: (State) -> Selected
    ): StateFlow<Selected> {
        // Repeated equal values are dropped, and the first value is taken straight from the
        // current state, so each flow's value is correct before anyone collects it.
        return _state.map(selector)
            .distinctUntilChanged()
            .stateIn(viewModelScope, started, selector(_state.value))
    }

    /**
     * 发出一个轻提示
     */
    fun toast(msg: String) {
        // The toast is launched in viewModelScope so callers need not suspend, unlike toastAwait.
        viewModelScope.launch {
            toastHandler.toast(msg)
        }
    }

    /**
     * 发出一个轻提示并等待提示消失
     */
    suspend fun toastAwait(msg: String) {
        toastHandler.toastAwait(msg)
    }

    /**
     * 更新 State 的值
     */
    fun updateState(block: State.() -> State) {
        // update may run the block more than once if writes race, so the block should have no side
        // effects.
        _state.update(block)
    }
}
