/*
 * Defines every account-feature screen as a serializable navigation destination, each one an
 * IRouter, so a route and its arguments can be encoded with kotlinx.serialization. Screens without
 * inputs are data objects, and screens that need inputs are data classes whose fields carry them.
 * Nested Scene enums let one screen type serve several flows. A flowId string is passed from
 * screen to screen through the third-party, locale, one-time-code and phone-bind routes.
 */
package com.prinodex.yooseecompose.features.account.api

import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination
import kotlinx.serialization.Serializable

@Serializable
sealed class AccountRouter : IRouter {
    @Serializable
    data object Home : AccountRouter()

    @Serializable
    data class LocaleChose(
        val defaultDistrict: District? = null,
        val excludeMainland: Boolean = false,
    ) : AccountRouter()

    /**
     * The scene picks one of three flows, and both district and flowId may be left null.
     */
    @Serializable
    data class LocaleConfirm(
        val scene: Scene,
        val district: District? = null,
        val flowId: String? = null,
    ) : AccountRouter() {
        @Serializable
        enum class Scene {
            REGISTER,
            BIND_THIRD_PARTY_ACCOUNT,
            THIRD_PARTY_REGISTER,
        }
    }

    /**
     * With no arguments, this route is the ordinary register screen, with email allowed to be
     * turned off and no flow or district.
     */
    @Serializable
    data class Register(
        val scene: Scene = Scene.NORMAL,
        val flowId: String? = null,
        val district: District? = null,
        val emailOnly: Boolean = false,
    ) : AccountRouter() {
        @Serializable
        enum class Scene {
            NORMAL,
            THIRD_PARTY,
        }
    }

    @Serializable
    data object Login : AccountRouter()

    /**
     * Unlike Register, flowId is required here, so this screen can only be reached from within an
     * existing flow.
     */
    @Serializable
    data class ConfirmAssociatedAccount(
        val loginType: ThirdLoginType,
        val flowId: String,
    ) : AccountRouter()

    @Serializable
    data class LinkExistingAccount(
        val loginType: ThirdLoginType,
        val flowId: String,
    ) : AccountRouter()

    /**
     * The source has no default, so every caller must state it, while the account type and the
     * account may be omitted.
     */
    @Serializable
    data class FindPassword(
        val accountType: AccountType? = null,
        val account: String? = null,
        val source: FindPasswordSource,
    ) : AccountRouter()

    @Serializable
    data class PasswordSetting(
        val settingData: PasswordSettingData,
    ) : AccountRouter()

    /**
     * Scene, accountType and account have no default, so they must always be given, while
     * mobileArea, flowId and district may be omitted.
     */
    @Serializable
    data class OneTimeCodeInput(
        val scene: Scene,
        val accountType: AccountType,
        val account: String,
        val mobileArea: String = "",
        val flowId: String? = null,
        val district: District? = null,
    ) : AccountRouter() {
        @Serializable
        enum class Scene {
            REGISTER,
            RESET_PASSWORD_LOGIN,
            RESET_PASSWORD_LINK_EXIST_ACCOUNT,
            THIRD_PARTY_REGISTER,
        }
    }

    /**
     * The district is non-null here, so the caller must already have chosen one.
     */
    @Serializable
    data class ForcePhoneBindInput(
        val flowId: String,
        val district: District,
    ) : AccountRouter()

    @Serializable
    data class ForcePhoneBindConfirm(
        val maskedPhone: String,
        val flowId: String,
        val district: District,
    ) : AccountRouter()

    @Serializable
    data class OneKey(
        val previewResult: OneKeyPreviewResult,
        val oneKeyPageType: OneKeyPageType,
    ) : AccountRouter()

    @Serializable
    data object ThirdLoginDebugMenu : AccountRouter()

    @Serializable
    data object DebugTools : AccountRouter()

    /**
     * If only a destination is given, this debug page opens with WECHAT as the login type and
     * PHONE as the account type.
     */
    @Serializable
    data class ThirdLoginDebugPage(
        val destination: ThirdLoginDebugDestination,
        val loginType: ThirdLoginType = ThirdLoginType.WECHAT,
        val accountType: AccountType = AccountType.PHONE,
        val account: String = "",
    ) : AccountRouter()
}
