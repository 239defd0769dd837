package com.prinodex.kmpbase.gwble.internal.stream

/**
 * 流状态
 */
enum class StreamState { IDLE, CONNECTING, CONNECTED, CLOSED, ERROR }
