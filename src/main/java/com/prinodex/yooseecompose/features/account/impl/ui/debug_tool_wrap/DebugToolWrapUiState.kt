/*
 * Empty state holder, because the debug wrapper screen keeps no UI state.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.debug_tool_wrap

class DebugToolWrapUiState()
