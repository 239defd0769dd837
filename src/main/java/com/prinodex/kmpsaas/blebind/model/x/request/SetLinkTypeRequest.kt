package com.prinodex.kmpsaas.blebind.model.x.request

import com.prinodex.kmpsaas.blebind.model.common.LinkType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 设置连接方式
 */
@Serializable
data class SetLinkTypeRequest(
    @SerialName("linkType")
    val linkTypeInt: Int
) {
    /** 方便外部使用的枚举（不参与序列化） */
    @Transient
    val linkType: LinkType = LinkType.fromInt(linkTypeInt)

    // 便捷构造：直接传入枚举
    constructor(linkType: LinkType) : this(linkType.value)
}
