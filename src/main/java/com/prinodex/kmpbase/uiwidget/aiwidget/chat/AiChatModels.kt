/*
 * Declares only a log tag, private to this file.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

private const val TAG = "AiChatModels"
