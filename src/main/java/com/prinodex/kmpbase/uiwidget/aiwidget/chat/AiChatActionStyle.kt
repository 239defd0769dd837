/*
 * The two visual styles a chat action can take; Primary is the default.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

enum class AiChatActionStyle { Primary, Warning }
