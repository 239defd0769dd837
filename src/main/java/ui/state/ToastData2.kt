package ui.state

/**
 * What a toast shows: plain content (Normal) or content with a banner and an icon (IconUiState).
 */
sealed interface ToastData2
