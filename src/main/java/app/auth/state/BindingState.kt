package app.auth.state

/**
 * 绑定流程结果。
 */
sealed interface BindingState {
    /** 需要关联账号。 */
    data class NeedAssociation(
        val unionIdToken: String,
        val avatarUrl: String?,
    ) : BindingState {
        /** 不输出 token 明文，只标明是否有头像地址。 */
        override fun toString(): String =
            "NeedAssociation(unionIdToken=***, avatarUrlPresent=${!avatarUrl.isNullOrBlank()})"
    }

    /** 绑定成功。 */
    data object BindingLoggedIn : BindingState

    /** 绑定失败。 */
    data class BindingFailed(val code: Int? = null) : BindingState
}
