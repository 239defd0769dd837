/*
 * Shows a full-screen step that asks a signed-in user to bind a masked phone number. It offers one
 * button that binds that number and one that switches to another number. ForcePhoneBindConfirmPage
 * creates or reuses a ForcePhoneBindConfirmVM from the flow id, the optional LoginApi2, the
 * initial masked phone and the password-ready callback, then hands it through the scaffold to the
 * body. The body reads the masked phone from the view model's uiState flow and sends bind taps to
 * the view model, while back and switch-phone taps go straight to the caller's lambdas.
 * ForcePhoneBindConfirmContent draws the layout from plain values alone and keeps no state of its
 * own.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA1594
import com.prinodex.kmpbase.resource.text.AA2618
import com.prinodex.kmpbase.resource.text.AA2619
import com.prinodex.kmpbase.resource.text.AA2620
import com.prinodex.kmpbase.theme.PrinodexTheme

import com.prinodex.yooseecompose.features.account.api.LoginApi2

import zaldatro.BlueButton
import zaldatro.WhiteButton

/**
 * The vm factory lambda runs only when the current ViewModelStoreOwner holds no
 * ForcePhoneBindConfirmVM yet, so flowId, loginApi, initialMaskedPhone and onReadyToSetPassword
 * are read only at first creation. Later recompositions with different values keep the existing
 * instance. Passing vm explicitly skips the factory entirely, and loginApi is forwarded as is,
 * null by default.
 */
@Composable
fun ForcePhoneBindConfirmPage(
    initialMaskedPhone: String,
    flowId: String,
    onReadyToSetPassword: () -> Unit,
    loginApi: LoginApi2? = null,
    vm: ForcePhoneBindConfirmVM = viewModel {
        ForcePhoneBindConfirmVM(flowId, loginApi, initialMaskedPhone, onReadyToSetPassword)
    },
    back: () -> Unit,
    onSwitchPhoneClick: () -> Unit
) {
    PrinodexTheme {
        ForcePhoneBindConfirmScaffold(vm, back, onSwitchPhoneClick)
    }
}

@Composable
private fun ForcePhoneBindConfirmScaffold(
    vm: ForcePhoneBindConfirmVM,
    back: () -> Unit,
    onSwitchPhoneClick: () -> Unit
) {
    // The container color is the same value as the first stop of the body's gradient, so any area
    // the body leaves uncovered matches the top of the page.
    PrinodexScaffold(
        vm = vm,
        containerColor = Color(0xFFF3F5FB),
        topBar = { ForcePhoneBindConfirmTopBar(back) },
        content = { padding, _ -> ForcePhoneBindConfirmBody(vm, onSwitchPhoneClick, padding) }
    )
}

@Composable
private fun ForcePhoneBindConfirmTopBar(
    back: () -> Unit
) {
    // With a transparent container the bar paints no fill of its own over the page color.
    AppTitle(
        vector = PrinodexIcons.IconBack,
        onBack = back,
        containerColor = Colors.Transparent
    )
}

@Composable
private fun ForcePhoneBindConfirmBody(
    vm: ForcePhoneBindConfirmVM,
    onSwitchPhoneClick: () -> Unit,
    padding: PaddingValues
) {
    // Reading .value during composition makes this function recompose whenever uiState emits, so
    // the phone shown follows the view model's state, not initialMaskedPhone directly.
    val uiState = vm.uiState.collectAsState().value
    ForcePhoneBindConfirmContent(
        maskedPhone = uiState.maskedPhone,
        contentPadding = padding,
        onBindClick = vm::onBindClick,
        onSwitchPhoneClick = onSwitchPhoneClick
    )
}

/**
 * Takes only values and callbacks, so it can be rendered without any view model or flow.
 */
@Composable
fun ForcePhoneBindConfirmContent(
    maskedPhone: String,
    contentPadding: PaddingValues,
    onBindClick: () -> Unit,
    onSwitchPhoneClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFF3F5FB),
                        Color(0xFFF4FAFF)
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn before the column, so the decorative 240 by 260 dp image sits under the text and
        // buttons in the top-right corner. The null contentDescription leaves it unlabeled for
        // accessibility.
        Image(
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(240.dp, 260.dp)
        )

        // Modifier order matters here. contentPadding comes before verticalScroll, so the scroll
        // viewport stays inside the scaffold padding. The 24 dp bottom padding comes after it and
        // is added inside the scrolled content, which leaves space below the last button once
        // scrolled to the end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children are centered horizontally, so the masked phone text, which has no
            // fillMaxWidth, sits in the middle. The two headings fill the width and align to the
            // start.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(40.dp))
                // The literal and the key lambda are both handed to PrinodexString.text, which
                // decides the text shown.
                Text(
                    text = PrinodexString.text("\u767b\u5f55\u6210\u529f\uff0c\u8bf7\u7ed1\u5b9a\u624b\u673a\u53f7") { AA2618 },
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Black_90,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start
                )

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = PrinodexString.text("\u63d0\u9ad8\u8d26\u53f7\u5b89\u5168\u6027\uff0c\u65b9\u4fbf\u5fd8\u8bb0\u5bc6\u7801\u65f6\u627e\u56de") { AA1594 },
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Black_60,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp
                )

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(64.dp))
                // Shown exactly as received, with no masking or formatting on this screen; an
                // empty string leaves only the 64 dp and 48 dp spacers around it.
                Text(
                    text = maskedPhone,
                    color = Colors.Black_90,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 1.sp,
                    lineHeight = 36.sp
                )

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(48.dp))
                // Both buttons are 48 dp tall and full width inside the 20 dp side padding. A bind
                // tap goes to the view model's onBindClick, while a switch tap calls the caller's
                // lambda without touching the view model.
                BlueButton(
                    text = PrinodexString.text("\u4e00\u952e\u7ed1\u5b9a") { AA2619 },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = onBindClick
                )

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(22.dp))
                WhiteButton(
                    text = PrinodexString.text("\u5207\u6362\u624b\u673a\u53f7") { AA2620 },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = onSwitchPhoneClick
                )
            }
        }
    }
}
