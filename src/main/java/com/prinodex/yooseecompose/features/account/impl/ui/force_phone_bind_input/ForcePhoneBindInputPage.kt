/*
 * Lays out a screen where the user enters a phone number against a given district code.
 * ForcePhoneBindInputPage gets a ForcePhoneBindInputVM built from district and flowId, collects
 * its uiState, and passes the phone number and district code down to the stateless
 * ForcePhoneBindInputContent. Each edit goes back up through vm.updatePhone, and the next button
 * hands the page's onNextClick callback to vm.submit. While uiState.isLoading is true, a loading
 * overlay is drawn above the content.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import zaldatro.BlueButton
import zaldatro.countryCodeField

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA119
import com.prinodex.kmpbase.resource.text.AA1594
import com.prinodex.kmpbase.resource.text.AA2618
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.yooseecompose.features.account.api.entities.District

@Composable
fun ForcePhoneBindInputContent(
    phoneNumber: String,
    countryCode: Int,
    contentPadding: PaddingValues,
    onPhoneChange: (String) -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is recomputed on every recomposition from the text alone, so whitespace-only input such
    // as "   " keeps the button disabled; no length or format check happens here.
    val isButtonEnabled = phoneNumber.isNotBlank()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keep the button above the keyboard or the scaffold's bottom inset, whichever is larger
    val imeBottom = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    // With the keyboard open, say an IME inset of 300dp and a scaffold bottom inset of 34dp, this
    // gives 300dp; with the keyboard closed, the IME inset is 0 and it gives 34dp.
    val bottomPadding = maxOf(imeBottom, contentPadding.calculateBottomPadding())

    // Children stack in order: gradient, image, form column, then the button, which is drawn last
    // so it sits over the form.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(listOf(Color(0xFFF3F5FB), Color(0xFFF4FAFF)))
            ),
    ) {
        // The image has no content description and is drawn before the column, so the text renders
        // over it at the top end.
        val bgBitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap()
        Image(
            bitmap = bgBitmap,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(240.dp, 260.dp)
        )

        // The scaffold padding, which includes the top bar and system insets, is applied once
        // here; the button outside this column computes its own bottom spacing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column the height left over by its parent, and verticalScroll
            // lets the form scroll when that height shrinks. Padding comes before the scroll, so
            // the horizontal margin stays fixed and does not scroll with the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    text = PrinodexString.text("\u767b\u5f55\u6210\u529f\uff0c\u8bf7\u7ed1\u5b9a\u624b\u673a\u53f7") { AA2618 },
                    color = Colors.Black_90,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = PrinodexString.text("\u63d0\u9ad8\u8d26\u53f7\u5b89\u5168\u6027\uff0c\u65b9\u4fbf\u5fd8\u8bb0\u5bc6\u7801\u65f6\u627e\u56de") { AA1594 },
                    color = Colors.Black_60,
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
                Spacer(modifier = Modifier.height(40.dp))
                // Edits are reported through onPhoneChange, and this composable keeps no copy of
                // the value, so typed text appears only after the caller feeds the new value back
                // in.
                countryCodeField(
                    value = phoneNumber,
                    code = countryCode,
                    onValueChange = onPhoneChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                )
                // This tail space lets the end of the form scroll up past the bottom-anchored
                // button area.
                Spacer(modifier = Modifier.height(96.dp))
            }
        }

        // The button lives in the Box, not the scrolling column, so it stays pinned to the bottom.
        // With the 73 example, its bottom padding becomes 324dp with the keyboard open and 58dp
        // with it closed.
        BlueButton(
            text = PrinodexString.text("\u4e0b\u4e00\u6b65") { AA119 },
            onClick = {
                focusManager.clearFocus(force = true)
                keyboardController?.hide()
                onNextClick()
            },
            enabled = isButtonEnabled,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .padding(bottom = bottomPadding + 24.dp)
                .height(48.dp)
        )
    }
}

@Composable
fun ForcePhoneBindInputPage(
    district: District,
    flowId: String,
    vm: ForcePhoneBindInputVM = viewModel {
        // This lambda runs only when no ForcePhoneBindInputVM is stored for the current owner, so
        // later changes to district or flowId do not rebuild the existing instance.
        ForcePhoneBindInputVM(
            district,
            flowId
        )
    },
    back: () -> Unit,
    onNextClick: (String, District) -> Unit
) {
    // The container colour matches the first gradient colour in the content, and the title bar is
    // transparent so that gradient shows behind it.
    PrinodexScaffold(
        vm = vm,
        topBar = {
            AppTitle(
                vector = PrinodexIcons.IconBack,
                onBack = back,
                containerColor = Colors.Transparent
            )
        },
        containerColor = Color(0xFFF3F5FB),
        edgeToEdge = true
    ) { paddingValues, _ ->
        val uiState by vm.uiState.collectAsState()

        Box(modifier = Modifier.fillMaxSize()) {
            // The country code comes from the district parameter, not from uiState, while the
            // phone number comes from the view model's state.
            ForcePhoneBindInputContent(
                phoneNumber = uiState.phoneNumber,
                countryCode = district.districtCode,
                contentPadding = paddingValues,
                onPhoneChange = { vm.updatePhone(it) },
                onNextClick = { vm.submit(onNextClick) }
            )

            // The overlay is placed after the content in the same Box, so it is drawn on top of
            // the form while loading.
            if (uiState.isLoading) {
                LottieLoadingOverlay()
            }
        }
    }
}
