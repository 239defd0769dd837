/*
 * View model for the debug wrapper screen. It lazily fetches DebugConfigProvider from the DI
 * container, and after registerListener is called it shows a toast when a network setting event
 * arrives.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.debug_tool_wrap

import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text

import debugevents.DebugToolsEvent
import debugconfig.DebugConfigProvider

class DebugToolWrapVM() : StateViewModel<DebugToolWrapUiState>() {
    /**
     * The provider is resolved on first access, with no qualifier and no parameters, so the page's
     * first use triggers the container lookup.
     */
    val debugToolsFeatureApi: DebugConfigProvider by lazy {
        PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
    }

    fun registerListener() {
        // Only NetworkItem events give feedback, and every other DebugToolsEvent is ignored.
        debugToolsFeatureApi.observeConfigChanges { event ->
            when (event) {
                is DebugToolsEvent.NetworkItem -> {
                    // The message tells the user to kill the app and open it again.
                    toast(PrinodexString.text("设置网络成功，请杀死APP后重新进入"))
                }
                else -> {}
            }
        }
    }

    override fun initState() = DebugToolWrapUiState()
}
