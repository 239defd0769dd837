/*
 * Builds the account entry screen: a full-screen background with logo and tagline, login and
 * register buttons, a row of third-party login choices, and a protocol consent checkbox. All
 * screen state is read from AccountHomeVM flows as Compose state. User actions either go back into
 * the vm through its update methods or leave through the caller's callbacks. Login and register
 * share one sequence: show loading, try platform pre-login on the MAIN_LAND channel only, refresh
 * ConfigManager, hide loading, then pick the one-key page or the manual callback. Third-party
 * login waits on protocol consent, and ProtocolDialog can grant consent and resume the pending
 * login.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.drawables.img_account_welcome
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.CheckboxUnChecked
import com.prinodex.kmpbase.resource.icons.PrinodexLogo
import com.prinodex.kmpbase.resource.text.AA202
import com.prinodex.kmpbase.resource.text.AA486
import com.prinodex.kmpbase.resource.text.AA96
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.White_20
import com.prinodex.kmpbase.resource.White_60
import com.prinodex.kmpbase.resource.White_80
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexCheckBox
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult
import com.prinodex.yooseecompose.features.account.impl.utils.ConfigManager

import app.login.widgets.ThirdLoginLayout
import zaldatro.BlueButton
import zaldatro.RegistButton
import protocol.dialog.ProtocolDialog

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.imageResource

/**
 * Callers supply the navigation callbacks. When platformABility is null, no pre-login result can
 * exist, so login and register always fall back to onLoginClick or onRegisterClick.
 * onThirdLoginAction is only forwarded to ThirdLoginLayout as debugLogin.
 */
@Composable
fun AccountHomePage(
    //平台能力
    platformABility: LoginApi2? = null,
    back: () -> Unit,
    //一键登录和一键注册触发回调函数
    onOneKeyPage: Function2<OneKeyPreviewResult, OneKeyPageType, Unit>,
    //手动登录回调函数
    onLoginClick: () -> Unit,
    //手机注册回调函数
    onRegisterClick: Function1<AppChannel, Unit>,
    //第三方登录回调函数
    onThirdLoginNeedAssociation: Function2<ThirdLoginType, String, Unit>,
    vm: AccountHomeVM = viewModel {
        // viewModel runs this initializer only when the current ViewModelStoreOwner has no
        // AccountHomeVM yet. An existing vm therefore keeps the onThirdLoginNeedAssociation
        // captured at first creation, even if a later composition passes a different lambda.
        AccountHomeVM(onThirdLoginNeedAssociation)
    },
    onThirdLoginAction: (() -> Unit)? = null

) {
    // topBar is empty, so only the content lambda draws. Its vm parameter shadows the outer vm,
    // and everything inside reads the instance the scaffold passes in.
    PrinodexScaffold(
        vm = vm,
        topBar = {},
        //账号首页-内容
        content = { padding, vm ->
            val checkedProtocol by vm.checkedProtocol.collectAsState()
            val thirdLoginTypes by vm.thirdLoginTypes.collectAsState()
            val showProtocolDialog by vm.showProtocolDialog.collectAsState()
            val clickThirdLoginType by vm.clickThirdLoginType.collectAsState()
            val lastThirdLoginType by vm.lastThirdLoginType.collectAsState()
            val protocolString by vm.protocolString.collectAsState()
            val showLoading by vm.showLoading.collectAsState()
            val appleAuthorizationLoading by vm.appleAuthorizationLoading.collectAsState()
            LaunchedEffect(Unit) {
                // The Unit key runs this once when the content enters composition. Recompositions
                // don't repeat it; it runs again only after the content leaves and re-enters
                // composition.
                vm.refreshLastThirdLoginType()
            }
            val scope = rememberCoroutineScope()
            val isPreview = LocalInspectionMode.current
            val paddingBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                //背景图
                Image(
                    bitmap = imageResource(Drawables.Account.img_account_welcome),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The column sits on top of the background image. The weighted spacer below the
                // tagline splits it into a top-anchored logo block and a bottom-anchored action
                // block.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(156.dp))
                    //icon
                    Image(
                        imageVector = PrinodexIcons.PrinodexLogo,
                        contentDescription = null,
                        modifier = Modifier.size(88.dp)
                    )
                    Spacer(Modifier.height(16.dp))
                    //标题
                    Text(
                        text = PrinodexString.text("Smarter AI You Can See"),
                        color = Colors.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // weight(1f) takes whatever height the fixed-size children leave over. If the
                    // screen is too short, this spacer drops to zero before anything else is
                    // squeezed.
                    Spacer(Modifier.fillMaxHeight().weight(1f))
                    //登录
                  BlueButton(
                        text = PrinodexString.text("登录") { AA96 },
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp)
                            .fillMaxWidth().height(48.dp),
                        onClick = {
                            scope.launch {
                                // Loading is switched on before the suspending calls, so the
                                // overlay shows while pre-login and the config refresh run.
                                vm.updateLoading(true)
                                // Only MAIN_LAND tries pre-login. Any other channel, a null
                                // platformABility or a null return all give null. Example:
                                // MAIN_LAND with a result calls onOneKeyPage(result, LOGIN); any
                                // other channel calls onLoginClick.
                                val oneKeyResult = if (vm.appChannel == AppChannel.MAIN_LAND) {
                                    platformABility?.onKeyPreLogin()
                                } else null
                                // The config refresh runs on both routes, after pre-login and
                                // before the loading flag is cleared, so navigation happens only
                                // once it has finished.
                                ConfigManager.refreshConfig()
                                vm.updateLoading(false)
                                // A null result means no one-key option, so the manual login
                                // callback is used.
                                if (oneKeyResult == null) {
                                    onLoginClick.invoke()
                                } else {
                                    onOneKeyPage(oneKeyResult, OneKeyPageType.LOGIN)
                                }
                            }
                        }
                    )
                    Spacer(Modifier.height(16.dp))
                    //注册
                   RegistButton(
                        text = PrinodexString.text("注册") { AA202 },
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp)
                            .fillMaxWidth().height(48.dp),
                        onClick = {
                            scope.launch {
                                // Register repeats the login sequence. The only differences are
                                // that the fallback passes vm.appChannel to onRegisterClick and
                                // the one-key page gets REGISTER.
                                vm.updateLoading(true)
                                val oneKeyResult = if (vm.appChannel == AppChannel.MAIN_LAND) {
                                    platformABility?.onKeyPreLogin()
                                } else null
                                ConfigManager.refreshConfig()
                                vm.updateLoading(false)
                                if (oneKeyResult == null) {
                                    onRegisterClick.invoke(vm.appChannel)
                                } else {
                                    onOneKeyPage(oneKeyResult, OneKeyPageType.REGISTER)
                                }
                            }
                        }
                    )
                    Spacer(Modifier.height(30.dp))
                    //其他登录方式
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Two 80dp by 1dp lines, each 20dp from the label, form a centred divider
                        // around the other-login-methods text.
                        Box(modifier = Modifier.height(1.dp).width(80.dp).background(Colors.White_20))
                        Spacer(Modifier.width(20.dp))
                        Text(
                            text = PrinodexString.text("其他登录方式") { AA486 },
                            color = Colors.White_80,
                            fontSize = 14.sp,
                        )
                        Spacer(Modifier.width(20.dp))
                        Box(modifier = Modifier.height(1.dp).width(80.dp).background(Colors.White_20))
                    }
                    Spacer(Modifier.height(16.dp))
                    // The clicked type is stored before the consent check on every click, so the
                    // dialog's agree path can resume exactly that login.
                    ThirdLoginLayout(
                        thirdLoginTypes = thirdLoginTypes,
                        lastLoginType = lastThirdLoginType,
                        modifier = Modifier.height(42.dp),
                        debugLogin = onThirdLoginAction,
                        onClick = { thirdLoginType ->
                            vm.updateClickThirdLoginType(thirdLoginType)
                            if (checkedProtocol) {
                                // rememberCoroutineScope is tied to this composition, so a pending
                                // openThirdLogin is cancelled if the page leaves composition.
                                scope.launch {
                                    vm.openThirdLogin(thirdLoginType)
                                }
                            } else {
                                // Without consent, no login starts; the dialog is shown, and the
                                // stored click type waits for agree.
                                vm.updateShowProtocolDialog(true)
                            }
                        }
                    )
                    Spacer(Modifier.height(20.dp))
                    Row(
                        modifier = Modifier.padding(start = 30.dp, end = 30.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Converting 20dp to sp at the current density makes the text line height
                        // match the 20dp checkbox at any font scale. Example: density 2 and
                        // fontScale 1.5 give 20dp = 40px, toSp gives 40 / (2 × 1.5) ≈ 13.33sp, and
                        // that renders back as 40px.
                        val checkBoxTextLineHeight = with(LocalDensity.current){
                            20.dp.toSp()
                        }
                        // The checkbox holds no state of its own. Each change goes to
                        // updateCheckedProtocol, and the collected checkedProtocol flow redraws
                        // it.
                        PrinodexCheckBox(
                            checked = checkedProtocol,
                            uncheckedIcon = PrinodexIcons.CheckboxUnChecked,
                            onCheckedChange = { checked ->
                                vm.updateCheckedProtocol(checked)
                            },
                            size = DpSize(20.dp,20.dp)
                        )
                        Spacer(Modifier.width(8.dp))

                        // The same protocolString is shown here and in ProtocolDialog, so both
                        // show identical consent text.
                        Text(
                            text = protocolString,
                            color = Colors.White_60,
                            fontSize = 12.sp,
                            lineHeight = checkBoxTextLineHeight
                        )
                    }
                    // Fixed 22dp bottom margin plus the navigation-bar inset measured above.
                    Spacer(Modifier.height(22.dp+paddingBottom))
                }
            }
            ProtocolDialog(
                visible = showProtocolDialog,
                text = protocolString,
                agree = {
                    vm.updateShowProtocolDialog(false)
                    vm.updateCheckedProtocol(true)
                    clickThirdLoginType?.let {
                        // Agree hides the dialog, records consent, then resumes the stored click
                        // type. If no type was ever clicked, clickThirdLoginType is null and only
                        // consent is recorded. disAgree just hides the dialog and leaves the
                        // stored type for the next attempt.
                        scope.launch {
                            vm.openThirdLogin(it)
                        }
                    }
                },
                disAgree = {
                    vm.updateShowProtocolDialog(false)
                }
            )
            if (showLoading||appleAuthorizationLoading) {
                // Declared after the page and the dialog so it is drawn above the page content. It
                // shows while either the general loading flag or the Apple authorization loading
                // flag is true.
                LottieLoadingOverlay()
            }
        },
    )

}
