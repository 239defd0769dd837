/*
 * Lists the three appearances a Keyword block can take.
 */
package com.prinodex.kmpbase.uiwidget.aiwidget.chat

enum class AiChatKeywordAppearance { Pill, Text, Card }
