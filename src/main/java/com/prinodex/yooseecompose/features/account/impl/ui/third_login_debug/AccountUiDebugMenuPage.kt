/*
 * Renders a debug menu for choosing a third-party login brand and an account type, then opening
 * one login-flow destination with those choices. The selections live in AccountUiDebugVM's
 * uiState. The chips call updateLoginType or updateAccountType, and the page recomposes from the
 * collected state. Each destination button passes the current selections to onOpen. Navigation is
 * left entirely to the caller through the onBack and onOpen callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA1359
import com.prinodex.kmpbase.resource.text.AA201
import com.prinodex.kmpbase.resource.text.AA202
import com.prinodex.kmpbase.resource.text.AA3130
import com.prinodex.kmpbase.resource.text.AA493
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination

/**
 * Holds no state of its own; vm defaults to an instance from viewModel, so a caller or test can
 * pass its own. onOpen gets the destination plus the login type and account type read from state
 * at click time, not at composition time.
 */
@Composable
fun AccountUiDebugMenuPage(
    onBack: () ->Unit,
    onOpen: (ThirdLoginDebugDestination, ThirdLoginType, AccountType) -> Unit,
    modifier: Modifier = Modifier,
    vm: AccountUiDebugVM = viewModel { AccountUiDebugVM() },
) {
    PrinodexTheme {
        PrinodexScaffold(
            vm = vm,
            modifier = modifier,
            topBar = {
                AppTitle(
                    title = PrinodexString.text("第三方登录 UI 调试"),
                    vector = PrinodexIcons.IconBack,
                    onBack = onBack,
                )
            }
        ) { padding, _ ->
            val state = vm.uiState.collectAsState()
            // Scaffold padding is applied before verticalScroll, so the scroll area stays inside
            // the scaffold insets. The 20 dp and 16 dp padding after it belongs to the scrolled
            // content and moves with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = PrinodexString.text("选择第三方品牌"), fontSize = 16.sp)
                // This row scrolls horizontally so that every ThirdLoginType chip stays reachable
                // when the row is wider than the screen.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The chips follow ThirdLoginType declaration order. A chip shows as selected
                    // only when it equals selectedLoginType. A click only calls the view model, so
                    // the highlight moves once uiState emits the new value.
                    ThirdLoginType.entries.forEach { type ->
                        FilterChip(
                            selected = state.value.selectedLoginType == type,
                            onClick = { vm.updateLoginType(type) },
                            label = { Text(type.getDisplayName()) },
                        )
                    }
                }
                Text(text = PrinodexString.text("注册 / 关联账号类型"), fontSize = 16.sp)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The label is chosen by a single check. PHONE gets the phone label, and every
                    // other AccountType, including any added later, falls through to the email /
                    // account label.
                    AccountType.entries.forEach { type ->
                        FilterChip(
                            selected = state.value.selectedAccountType == type,
                            onClick = { vm.updateAccountType(type) },
                            label = {
                                Text(
                                    if (type == AccountType.PHONE) PrinodexString.text("手机号") { AA3130 }
                                    else PrinodexString.text("邮箱 / 账号")
                                )
                            },
                        )
                    }
                }
                // The hint tells testers that the buttons only simulate the next step and that any
                // six digits pass as a code. This page itself does nothing but forward onOpen.
                Text(
                    text = PrinodexString.text("直接选择页面查看 UI 和动画。按钮会模拟下一步，不会登录或发送短信；验证码可输入任意六位数字。"),
                    fontSize = 13.sp,
                )
                // Together with the column's 10 dp spacing on each side, this gives a 24 dp gap
                // between the hint text and the first destination button.
                Spacer(Modifier.height(4.dp))
                // The reset-password code page is not offered in this menu
                ThirdLoginDebugDestination.entries.filter { it != ThirdLoginDebugDestination.RESET_PASSWORD_CODE }.forEach { destination ->
                    OutlinedButton(
                        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                        onClick = {
                            onOpen(destination, state.value.selectedLoginType, state.value.selectedAccountType)
                        },
                        content = {
                            Text(
                                text = when (destination) {
                                    // The when covers every ThirdLoginDebugDestination entry, so
                                    // adding a destination requires a label here. The
                                    // RESET_PASSWORD_CODE branch keeps the when exhaustive even
                                    // though the filter above means no button is built for it.
                                    ThirdLoginDebugDestination.ASSOCIATION -> PrinodexString.text("第三方账号关联")
                                    ThirdLoginDebugDestination.BIND_CONFIRM -> PrinodexString.text("绑定手机号")
                                    ThirdLoginDebugDestination.PHONE_INPUT -> PrinodexString.text("输入手机号")
                                    // Some labels pass a trailing lambda returning a resource
                                    // constant along with the literal text, while others pass only
                                    // the literal. Copy whichever form a neighbouring entry uses
                                    // when adding labels.
                                    ThirdLoginDebugDestination.REGISTER -> PrinodexString.text("注册") { AA202 }
                                    ThirdLoginDebugDestination.PASSWORD -> PrinodexString.text("设置密码") { AA1359 }
                                    ThirdLoginDebugDestination.FIND_PASSWORD -> PrinodexString.text("找回密码") { AA201 }
                                    ThirdLoginDebugDestination.CODE -> PrinodexString.text("获取 / 输入验证码")
                                    ThirdLoginDebugDestination.RESET_PASSWORD_CODE -> PrinodexString.text("找回密码验证码")
                                    ThirdLoginDebugDestination.QUICK_REGISTER -> PrinodexString.text("快速注册") { AA493 }
                                    ThirdLoginDebugDestination.QUICK_REGISTER_PHONE -> PrinodexString.text("快速注册（仅手机号）")
                                },
                            )
                        },
                    )
                }
            }
        }
    }
}
