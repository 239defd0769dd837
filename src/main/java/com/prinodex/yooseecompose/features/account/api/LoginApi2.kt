/*
 * Declares the login operations AccountManager reaches through its loginApi property: third-party
 * login and one-key login report through GWResult callbacks, while the app check and pre-login are
 * suspending calls.
 */
package com.prinodex.yooseecompose.features.account.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.yooseecompose.features.account.api.entities.AppEnum
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginResult

interface LoginApi2 {

    fun thirdLogin(type: ThirdLoginType, callback: (GWResult<ThirdLoginResult>) -> Unit)

    // 检查 是否有支持的app存在
    suspend fun checkAppExist(appEnum: AppEnum): Boolean

    /**
     * Nullable result, so callers must handle null.
     */
    suspend fun onKeyPreLogin(): OneKeyPreviewResult?

    suspend fun onKeyLogin(callback: (GWResult<OneKeyLoginResult>) -> Unit)

}
