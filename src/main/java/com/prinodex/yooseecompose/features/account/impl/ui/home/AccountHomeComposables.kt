/*
 * Supplies the composable content for the Account Home route. It reads the current Nav from the
 * composition, sends the back key to that Nav, and turns each callback it passes to
 * AccountHomePage into a navigation action. Each private helper either pops the back stack or
 * opens one AccountRouter destination. The register helper picks its destination from the app
 * channel. The third-login debug menu callback is passed only when the debug config from DI
 * enables it; otherwise it is null.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.impl.AccountImpl
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import debugconfig.DebugConfigProvider
import navigation.LocalNav

/**
 * Account 模块 Home 路由页面的 composable 内容。
 *
 * 取当前 Nav、处理返回键，并把各子页跳转交给 [AccountHomePage]。
 */
internal object AccountHomeComposables {

    /**
     * 作为导航 composable content 的 lambda。
     */
    val navContent: (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) = {
        HomeRouteContent()
    }

    /**
     * 空的 composable 占位内容。
     */
    val placeholderContent: @Composable () -> Unit = {}

    @Composable
    private fun HomeRouteContent() {
        // 从 CompositionLocal 取当前 Nav
        val nav = LocalNav.current
        // Enabled is fixed to true, so while this content is composed the system back key is
        // always taken here and pops the Nav.
        BackHandler(true) { popBackOnBack(nav) }
        // The login API held by AccountImpl is handed to the page as its platformABility.
        val logicApi = AccountImpl.loginApi
        // 仅在调试配置开启时提供第三方登录调试菜单入口
        val canDebugLogin = PrinodexDi.container
            .get(DebugConfigProvider::class, null, emptyDiParameters)
            .isThirdLoginDebugButtonEnabled()
        // Built once per composition from the flag above; when the flag is off, the page gets null
        // for onThirdLoginAction instead of a lambda.
        val onDebugMenu: (() -> Unit)? = if (canDebugLogin) {
            { openThirdLoginDebugMenu(nav) }
        } else {
            null
        }

        AccountHomePage(
            platformABility = logicApi,
            back = { popBackFromHome(nav) },
            onOneKeyPage = { preLoginResult, type ->
                openOneKeyPage(nav, preLoginResult, type)
            },
            onLoginClick = { openLoginPage(nav) },
            onRegisterClick = { appChannel -> openRegisterByChannel(nav, appChannel) },
            onThirdLoginNeedAssociation = { type, flowId ->
                openConfirmAssociatedAccount(nav, type, flowId)
            },
            onThirdLoginAction = onDebugMenu,
        )
    }

    /**
     * Handles the system back key registered through BackHandler.
     */
    private fun popBackOnBack(nav: Nav<IRouter>) {
        nav.pop()
    }

    private fun openThirdLoginDebugMenu(nav: Nav<IRouter>) {
        nav.open(AccountRouter.ThirdLoginDebugMenu)
    }

    /**
     * Handles the page's own back callback; it does the same pop as the system back key.
     */
    private fun popBackFromHome(nav: Nav<IRouter>) {
        nav.pop()
    }

    /**
     * Forwards the pre-login result and page type unchanged into the OneKey route arguments.
     */
    private fun openOneKeyPage(
        nav: Nav<IRouter>,
        preLoginResult: OneKeyPreviewResult,
        type: OneKeyPageType,
    ) {
        nav.open(AccountRouter.OneKey(preLoginResult, type))
    }

    private fun openLoginPage(nav: Nav<IRouter>) {
        nav.open(AccountRouter.Login)
    }

    /**
     * The when covers both channels. MAIN_LAND opens Register directly, with the district taken
     * from DistrictManager.findMatchingDistrict(null). OVER_SEA first opens LocaleConfirm with the
     * REGISTER scene.
     */
    private fun openRegisterByChannel(nav: Nav<IRouter>, appChannel: AppChannel) {
        when (appChannel) {
            AppChannel.MAIN_LAND -> nav.open(
                AccountRouter.Register(
                    district = DistrictManager.findMatchingDistrict(null),
                ),
            )

            AppChannel.OVER_SEA -> nav.open(
                AccountRouter.LocaleConfirm(
                    AccountRouter.LocaleConfirm.Scene.REGISTER,
                ),
            )
        }
    }

    /**
     * Opened when third-party login needs account association; type and flowId go into the route
     * unchanged.
     */
    private fun openConfirmAssociatedAccount(
        nav: Nav<IRouter>,
        type: ThirdLoginType,
        flowId: String,
    ) {
        nav.open(AccountRouter.ConfirmAssociatedAccount(type, flowId))
    }
}
