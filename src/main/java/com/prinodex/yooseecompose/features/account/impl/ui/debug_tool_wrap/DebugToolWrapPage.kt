/*
 * Hosts the debug tool screen from DebugConfigProvider inside the shared scaffold with an empty
 * top bar, and starts the view model's config listener when the content is first composed.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.debug_tool_wrap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.PrinodexScaffold

@Composable
fun DebugToolWrapPage(back: () -> Unit, vm: DebugToolWrapVM = viewModel { DebugToolWrapVM() }) {
    PrinodexScaffold(vm, topBar = {}) { values, vm ->
        // Start listening to debug tool events once per view model
        LaunchedEffect(vm) {
            vm.registerListener()
        }

        // The back callback is passed straight through, so the nav router's pop decides where
        // leaving goes.
        vm.debugToolsFeatureApi.DebugToolMainScreenParent(back)
    }
}
