package ui.state

/**
 * What IToastApi.show takes: plain content (Normal) or content with an icon and banner (IconUiState).
 */
sealed interface ToastData2
