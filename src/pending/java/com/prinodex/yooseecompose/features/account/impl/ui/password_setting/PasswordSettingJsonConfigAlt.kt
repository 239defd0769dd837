package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import zy.d

/**
 * Same settings as [PasswordSettingJsonConfig].
 */
internal val PasswordSettingJsonConfigAlt: d.() -> Unit = {
    k(true)
    l(true)
    m(false)
    j(false)
    i(true)
}
