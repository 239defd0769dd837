package com.prinodex.kmpbase.architecture

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.uiwidget.toast.ToastHandler
import com.prinodex.kmpbase.uiwidget.toast.ToastHost

/**
 * The page frame of a StateViewModel page: top bar, page background, and the view model's toasts
 * shown over the content. With edgeToEdge the content padding leaves out the system bar insets.
 */
@Composable
fun <VM : StateViewModel<*>> PrinodexScaffold(
    vm: VM,
    modifier: Modifier = Modifier,
    containerColor: Color = PrinodexColors.pageBackground,
    edgeToEdge: Boolean = false,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues, VM) -> Unit,
) {
    ToastHandler.Provider(vm.toastHandler) {
        Box(modifier = modifier.fillMaxSize()) {
            Scaffold(
                topBar = topBar,
                containerColor = containerColor,
                contentWindowInsets = if (edgeToEdge) WindowInsets(0) else ScaffoldDefaults.contentWindowInsets,
            ) { padding ->
                content(padding, vm)
            }
            ToastHost(vm.toastHandler, Modifier.align(Alignment.Center))
        }
    }
}
