package com.raltara.kmp.accountMgr2.entities

import kotlinx.serialization.json.JsonBuilder

/** Json 配置 */
internal val JsonConfig: JsonBuilder.() -> Unit = {
    k(true)
    l(true)
    m(false)
    j(false)
    i(true)
}
