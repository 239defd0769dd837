package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import zy.d

/**
 * Same settings as PasswordSettingJsonConfigAlt; change both together.
 */
internal val PasswordSettingJsonConfig: d.() -> Unit = {
    k(true)
    l(true)
    m(false)
    j(false)
    i(true)
}
