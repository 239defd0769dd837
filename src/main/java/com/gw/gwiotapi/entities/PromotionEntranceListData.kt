package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

/**
 * 会员中心入口列表数据
 */
@Serializable
data class PromotionEntranceListData(
    val aiJumpUrl: String? = null,
    val mgs: MembershipInfo? = null
)
