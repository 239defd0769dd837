/*
 * Lifecycle states of runtime initialization; Initialized and Failed carry gathered step results,
 * and Failed also the thrown error.
 */
package com.prinodex.yooseecompose.runtime

sealed interface InitState {
    data object NotInitialized : InitState
    data object Initializing : InitState
    data class Initialized(val results: List<InitResult>) : InitState
    data class Failed(
        val results: List<InitResult>,
        val throwable: Throwable,
    ) : InitState
}
