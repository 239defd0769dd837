package com.prinodex.impl_plugin.api_impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

// 插件请求的等待块：挂起直到通道中收到结果
internal fun <T> receivePluginResult(channel: Channel<T>): suspend CoroutineScope.() -> T = { channel.receive() }
