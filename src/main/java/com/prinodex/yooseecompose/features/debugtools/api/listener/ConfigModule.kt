package com.prinodex.yooseecompose.features.debugtools.api.listener

/** 配置模块分类，用于事件派发 */
enum class ConfigModule { NETWORK, PLAYER, LOG, ENV, OTHER }
