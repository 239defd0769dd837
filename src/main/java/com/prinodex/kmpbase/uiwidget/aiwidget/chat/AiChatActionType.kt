/*
 * The kinds of chat action; Unsupported is the default when no type is given.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

enum class AiChatActionType { Query, SelectDevice, OpenUrl, Submit, Unsupported }
