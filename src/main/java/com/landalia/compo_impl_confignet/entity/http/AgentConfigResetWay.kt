/*
 * Names the resetWay codes 0, 1 and 2 from AgentConfigData.
 */
package com.landalia.compo_impl_confignet.entity.http

enum class AgentConfigResetWay(val resetWay: Int) {

    TYPE_ONE(0),

    TYPE_TWO(1),

    TYPE_THREE(2)
}
