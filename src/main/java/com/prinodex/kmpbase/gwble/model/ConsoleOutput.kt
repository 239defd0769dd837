package com.prinodex.kmpbase.gwble.model

/**
 * 一条设备端 Console 输出。
 */
data class ConsoleOutput(val subType: ConsoleSubType, val text: String)
