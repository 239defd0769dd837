/*
 * Shows a debug configuration list screen backed by a shared view model: a loading message, an
 * empty message, or the caller's header and item content. Item content can report a path, and the
 * whole screen is then replaced by a file manager until its back action clears the path. Back
 * navigation asks the view model about unsaved edits and may show a save, discard or cancel
 * dialog. Both save routes clear focus first and pass onBack as the save callback.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.common

import com.prinodex.kmpbase.architecture.AppTitle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.debugconfig.ConfigViewItem

import com.prinodex.yooseecompose.features.debugtools.impl.ui.screen.FileManagerScreen
import com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel.DebugToolBaseViewModel

@Composable
internal fun ConfigListScaffold(
    title: String,
    viewModel: DebugToolBaseViewModel,
    onBack: () -> Unit,
    header: @Composable () -> Unit = {},
    content: @Composable (
        items: List<ConfigViewItem>,
        onPathSelected: (String) -> Unit
    ) -> Unit
) {
    // Both flows are collected with lifecycle awareness, so each new value from the view model
    // recomposes this screen.
    val items by viewModel.configViewItems.collectAsStateWithLifecycle()
    val isInitialized by viewModel.isInitialized.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // Null shows the list and non-null shows the file manager. The value is kept with remember,
    // not rememberSaveable.
    var selectedPath by remember { mutableStateOf<String?>(null) }

    selectedPath?.let { path ->
        FileManagerScreen(
            onBack = { selectedPath = null },
            initialPath = path
        )
        // The early return skips everything below. While the file manager is shown, the dialog
        // flag is not composed, so it starts as false again on return.
        return
    }

    var showUnsavedDialog by remember { mutableStateOf(false) }

    // For example, with pending edits a back press only raises the dialog. With none, it calls
    // onBack straight away.
    val onBackPressed = {
        if (viewModel.hasUnsavedChanges()) {
            showUnsavedDialog = true
        } else {
            onBack()
        }
    }

    if (showUnsavedDialog) {
        // The dialog is composed on top of the scaffold, and each of its three choices resets the
        // flag so it closes.
        UnsavedChangesDialog(
            onSaveAndExit = {
                showUnsavedDialog = false
                focusManager.clearFocus()
                viewModel.saveAllPendingChanges { onBack() }
            },
            onDiscard = {
                showUnsavedDialog = false
                onBack()
            },
            onCancel = { showUnsavedDialog = false }
        )
    }

    // The top bar's action saves directly and never shows the unsaved-changes dialog.
    Scaffold(
        topBar = {
            AppTitle(
                title = title,
                onBack = { onBackPressed() },
                action = "保存",
                onActionClick = {
                    focusManager.clearFocus()
                    viewModel.saveAllPendingChanges { onBack() }
                }
            )
        },
        content = { paddingValues ->
            ClearFocusBox {
                // Dismiss the keyboard as soon as the user drags the list
                val listNestedScrollConnection = remember(focusManager) {
                    object : NestedScrollConnection {
                        override fun onPreScroll(
                            available: Offset,
                            source: NestedScrollSource
                        ): Offset {
                            // Only user drags clear focus; other scroll sources pass through
                            // untouched.
                            if (source == NestedScrollSource.Drag) {
                                focusManager.clearFocus()
                            }
                            // Returning zero consumes nothing, so the list still scrolls by the
                            // full drag amount.
                            return Offset.Zero
                        }
                    }
                }

                // nestedScroll comes before verticalScroll so this connection is the parent that
                // receives the scroll's pre-scroll events. The scaffold padding sits inside the
                // scroll, so it scrolls with the content.
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .nestedScroll(listNestedScrollConnection)
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Initialization is checked first, so an empty list before loading finishes
                    // shows the loading text, not the empty text.
                    if (!isInitialized) {
                        Text(
                            text = "正在加载配置...",
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            textAlign = TextAlign.Center
                        )
                    } else if (items.isEmpty()) {
                        Text(
                            text = "没有找到配置项",
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            textAlign = TextAlign.Center
                        )
                    } else {
                        header()
                        // Setting the path recomposes this function into the early-return file
                        // manager branch.
                        content(items) { path ->
                            selectedPath = path
                        }
                    }
                }
            }
        }
    )
}
