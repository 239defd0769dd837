/*
 * Apps whose presence LoginApi2.checkAppExist can be asked about.
 */
package com.prinodex.yooseecompose.features.account.api.entities

enum class AppEnum {
    WECHAT, LINE, FACEBOOK
}
