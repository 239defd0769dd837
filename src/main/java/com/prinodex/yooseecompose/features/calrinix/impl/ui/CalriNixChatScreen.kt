/*
 * Draws the chat page from an AiChatState and sends every tap and keystroke back through
 * AiChatCallbacks and the other lambdas. Apart from the scroll and focus handles, it keeps no
 * state. Messages become user bubbles, dividers, the thinking hint or assistant bubbles. Below
 * them sit the suggestion pills, the notification and an input row that shows either Stop or Send.
 * The welcome bubble and the text field share one FocusRequester, so tapping the welcome prompt
 * focuses the input.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatAction
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatCallbacks
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatState

/**
 * The assistant's chat page that CalriNixBridgeScreen shows: a title bar (back, title with a long
 * press for the debug dialog), the messages as the assistant's bubbles (welcome, replies with their
 * buttons and event cards, the thinking hint), the suggestion pills, an input row that sends or
 * stops, and the view model's toast.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CalriNixChatScreen(
    state: AiChatState,
    callbacks: AiChatCallbacks,
    onOpenServiceClick: (AiChatAction, String) -> Unit,
    title: String,
    onBackClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    toastMessage: String?,
    toastTimestamp: Long,
    onToastConsumed: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on both text and timestamp, so the same text sent again with a new timestamp shows a
    // second toast. A null or empty message shows nothing.
    LaunchedEffect(toastMessage, toastTimestamp) {
        if (!toastMessage.isNullOrEmpty()) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            // Lets the owner clear the message once it has been shown. The effect only runs again
            // when one of its keys changes.
            onToastConsumed()
        }
    }
    val listState = rememberLazyListState()
    // remember keeps one requester across recompositions. It is attached to the text field below,
    // which is where the welcome prompt's requestFocus sends the focus.
    val inputFocus = remember { FocusRequester() }
    // Keyed on the count only. With 3 messages, this scrolls to index 2. A reply that grows in
    // place keeps the same count, so it does not scroll again.
    LaunchedEffect(state.messages.size) {
        if (state.messages.isNotEmpty()) listState.scrollToItem(state.messages.lastIndex)
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text("Back") }
            // The click handler is empty, so only a long press does anything here.
            Text(title, Modifier.combinedClickable(onClick = {}, onLongClick = onTitleLongClick))
        }
        // weight(1f) gives the list whatever height the title bar, pills, notification and input
        // row leave free.
        LazyColumn(Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp), state = listState) {
            // Message ids are the item keys, so they must be unique within the list.
            items(state.messages, key = { it.id }) { message ->
                Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    when (message) {
                        is AiChatMessage.UserText -> CalriNixUserBubble(message.text)
                        is AiChatMessage.SessionDivider -> SessionDivider(message.label)
                        is AiChatMessage.AssistantContent ->
                            // A reply that has shown nothing yet is the thinking hint.
                            if (message.isTyping && !message.isWelcome && message.text.isEmpty() && message.blocks.isEmpty()) {
                                // A typing, non-welcome reply with no text and no blocks shows
                                // this hint. A welcome message always gets a bubble.
                                CalriNixThinkingHint()
                            } else {
                                CalriNixAssistantBubble(
                                    markdown = message.text,
                                    blocks = message.blocks,
                                    isTyping = message.isTyping,
                                    isWelcome = message.isWelcome,
                                    callbacks = callbacks,
                                    messageId = message.id,
                                    onAction = onOpenServiceClick,
                                    onWelcomeInputPromptClick = { inputFocus.requestFocus() },
                                )
                            }
                    }
                }
            }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 12.dp)) {
            // Suggestion ids double as keys, and the whole suggestion object is passed to the
            // callback.
            items(state.suggestions, key = { it.id }) { suggestion ->
                CalriNixSuggestedQueryPill(suggestion.text, { callbacks.onSuggestionClick(suggestion) })
            }
        }
        // Appears above the input row only while a notification is set.
        state.notification?.let { Text(it.message, Modifier.padding(horizontal = 12.dp)) }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The field is controlled: typed text appears only after onInputChanged updates
            // state.inputText.
            OutlinedTextField(
                value = state.inputText,
                onValueChange = callbacks.onInputChanged,
                modifier = Modifier.weight(1f).focusRequester(inputFocus),
            )
            // canStop takes priority. While it is true, no Send button is shown.
            if (state.canStop) {
                TextButton(onClick = callbacks.onStop) { Text("Stop") }
            } else {
                // Sends the current state.inputText. Clearing the field is left to the state
                // owner.
                TextButton(onClick = { callbacks.onSend(state.inputText) }, enabled = state.canSend) { Text("Send") }
            }
        }
    }
}
