/*
 * Shows the AI chat screen for a CalriNixRequest by handing the request to the view model and
 * turning its collected uiState into an AiChatState and a set of AiChatCallbacks for
 * CalriNixChatScreen. The view model is resolved from PrinodexDi through the Compose viewModel
 * factory, and each user action in the chat is routed back to it as a method reference. Back
 * navigation and leaving composition both go through prepareForDispose: the first passes onBack
 * and the second passes null. A long press on the title opens a debug dialog that pushes an access
 * id, session id and device id into applyDebugConversation.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.AA3331
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatCallbacks
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatState
import calrinix.CalriNixRequest

/**
 * The default view model is built by the DI container inside the viewModel factory, so one
 * instance is reused for the owning ViewModelStoreOwner across recompositions.
 */
@Composable
internal fun CalriNixBridgeScreen(
    onBack: () -> Unit,
    request: CalriNixRequest,
    viewModel: CalriNixVM = viewModel { PrinodexDi.container.get(CalriNixVM::class, null, emptyDiParameters) },
) {
    PrinodexTheme {
        // Every uiState emission recomposes this screen and feeds the chat state, the toast and
        // the debug defaults below.
        val state by viewModel.uiState.collectAsState()
        var showDialog by remember { mutableStateOf(false) }

        // Keyed only on the access id, so an edited value survives closing and reopening the
        // dialog until the request's account changes.
        var debugInput1 by remember(request.prompt.value) { mutableStateOf(request.prompt.value) }
        // Keying on showDialog as well resets the device and session inputs to the current state
        // each time the dialog opens or closes, so edits to them are lost on Cancel.
        var debugInput2 by remember(state.deviceId, showDialog) { mutableStateOf(state.deviceId) }
        var debugInput3 by remember(state.sessionId, showDialog) { mutableStateOf(state.sessionId) }

        // onBack is handed to prepareForDispose rather than invoked here.
        val handleBackClick: () -> Unit = { viewModel.prepareForDispose(onBack) }

        // Runs on first composition and again whenever a request that is not equal to the previous
        // one arrives.
        LaunchedEffect(request) { viewModel.applyOpenRequest(request) }

        // Runs when the screen leaves composition or the view model instance changes, with no
        // callback to invoke.
        DisposableEffect(viewModel) { onDispose { viewModel.prepareForDispose(null) } }

        // Keyed on the whole state, so any change to it builds a new AiChatState.
        val chatState = remember(state) {
            AiChatState(
                messages = state.messages,
                inputText = state.inputText,
                suggestions = if (state.sessionId.isBlank()) emptyList() else state.suggestions, //在 sessionId 为空的时候不 用展示会话问题列表
                isStreaming = state.isStreaming,
                canSend = state.canSend,
                canStop = state.canStop,
                notification = state.notification,
            )
        }

        // Keyed on the view model, so the callbacks object stays the same across recompositions
        // and stays bound to that instance.
        val chatCallbacks = remember(viewModel) {
            AiChatCallbacks(
                onInputChanged = viewModel::onInputChanged,
                onSend = viewModel::send,
                onStop = viewModel::stop,
                onSuggestionClick = viewModel::onSuggestionClick,
                onRetry = viewModel::retry,
                onActionClick = viewModel::onActionClick,
                onEventCardClick = viewModel::onEventCardClick,
                onTypingFinished = viewModel::onTypingFinished,
            )
        }

        // The title's long-press handler is the only place here that opens the debug dialog.
        // toastNonce is passed as the toast timestamp alongside the message.
        CalriNixChatScreen(
            state = chatState,
            callbacks = chatCallbacks,
            onOpenServiceClick = viewModel::onOpenServiceActionClick,
            title = PrinodexString.text("AI \u5b88\u62a4\u7ba1\u5bb6") { AA3331 },
            onBackClick = handleBackClick,
            onTitleLongClick = { showDialog = true },
            toastMessage = state.toastMessage,
            toastTimestamp = state.toastNonce,
            onToastConsumed = viewModel::onToastShown,
        )

        // The dialog is composed only while showDialog is true.
        if (showDialog) {
            CalriNixDebugConfigDialog(
                debugInput1 = debugInput1,
                debugInput2 = debugInput2,
                debugInput3 = debugInput3,
                onDebugInput1Change = { debugInput1 = it },
                onDebugInput2Change = { debugInput2 = it },
                onDebugInput3Change = { debugInput3 = it },
                onDismiss = { showDialog = false },
                onConfirm = {
                    if (debugInput1.trim().toLongOrNull() != null) {
                        // The access id is trimmed and must parse as a Long, or the dialog stays
                        // open.
                        viewModel.applyDebugConversation(
                            debugInput1.trim(),
                            debugInput3,
                            debugInput2,
                        )
                        // Clearing the flag also resets the device and session inputs through
                        // their remember keys.
                        showDialog = false
                    }
                },
            )
        }
    }
}

/**
 * The dialog is stateless. All three values and every edit are held by the caller, and validation
 * happens in onConfirm.
 */
@Composable
internal fun CalriNixDebugConfigDialog(
    debugInput1: String,
    debugInput2: String,
    debugInput3: String,
    onDebugInput1Change: (String) -> Unit,
    onDebugInput2Change: (String) -> Unit,
    onDebugInput3Change: (String) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Tapping outside the dialog or pressing back calls onDismiss, just like Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Debug config") },
        text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // For example, " 123 " trims to "123" and parses, which enables OK. An empty
                // value, "12a", or a number beyond Long range gives null, which disables it.
                OutlinedTextField(
                    value = debugInput1,
                    onValueChange = onDebugInput1Change,
                    label = { Text("Access ID") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = debugInput2,
                    onValueChange = onDebugInput2Change,
                    label = { Text("Device ID") },
                    singleLine = true,
                )
                OutlinedTextField(
                    value = debugInput3,
                    onValueChange = onDebugInput3Change,
                    label = { Text("Session ID") },
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            // Only a numeric access id can be confirmed
            TextButton(
                onClick = onConfirm,
                enabled = debugInput1.trim().toLongOrNull() != null,
            ) {
                Text("OK")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel only closes the dialog. The access id edit is kept because its remember
                // key is unchanged.
                Text("Cancel")
            }
        },
    )
}
