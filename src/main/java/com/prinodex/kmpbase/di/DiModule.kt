package com.prinodex.kmpbase.di

/**
 * Groups multiple definitions loaded together by [PrinodexDi].
 *
 * 把一组实现定义打成一个可加载单元。DiModule 不是容器，它只保存定义快照。
 */
class DiModule internal constructor(
    /** builder 组装完成时保存的定义列表。 */
    internal val definitions: List<DiDefinition<*>>,
)
