/*
 * Renders a one-key login or registration screen whose state lives in an OneKeyPageVM and reaches
 * the UI through StateFlows collected with collectAsState. OneKeyPage wires a scaffold with a
 * back-only title bar to OneKeyPageContent. The content shows the phone string from the preview
 * result, a main button, a button for the other way, and an agreement checkbox. The main button
 * starts vm.loginOrRegist() only once the agreement is accepted. Otherwise it opens
 * ProtocolDialog, and that dialog's agree path accepts the agreement and then starts the same
 * call.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_key

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import zaldatro.BlueButton
import zaldatro.WhiteButton

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.PrinodexLogoBlue
import com.prinodex.kmpbase.resource.text.AA3382
import com.prinodex.kmpbase.resource.text.AA3383
import com.prinodex.kmpbase.resource.text.AA3385
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexCheckBox
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult

import protocol.dialog.ProtocolDialog

/**
 * The default vm comes from the viewModel factory, so previewResult, oneKeyType, loginApi and
 * openSetPasswordPage are read only when the ViewModel is first created in its store. Different
 * arguments passed on a later recomposition do not reach an already existing VM. otherWay and back
 * are not given to the VM and are used directly on every composition.
 */
@Composable
fun OneKeyPage(
    previewResult: OneKeyPreviewResult,
    oneKeyType: OneKeyPageType,
    loginApi: LoginApi2? = null,
    otherWay: (OneKeyPageType) -> Unit,
    openSetPasswordPage: (OneKeyLoginResult) -> Unit,
    back: () -> Unit,
    vm: OneKeyPageVM = viewModel { OneKeyPageVM(previewResult, oneKeyType, loginApi, openSetPasswordPage) }
) {
    // The content lambda takes the vm that the scaffold hands back, which shadows the outer
    // parameter, and passes that one on to OneKeyPageContent.
    PrinodexScaffold(
        vm = vm,
        topBar = {
            OneKeyTitleBar(back = back)
        },
        content = { paddingValues, vm -> OneKeyPageContent(otherWay, paddingValues, vm) }
    )
}

@Composable
private fun OneKeyTitleBar(back: () -> Unit) {
    AppTitle(
        PrinodexIcons.IconBack,
        onBack = back,
        containerColor = Colors.Transparent
    )
}

@Composable
private fun OneKeyPageContent(otherWay: (OneKeyPageType) -> Unit, paddingValues: PaddingValues, vm: OneKeyPageVM) {
    // Each of these reads subscribes to a VM StateFlow, so any emission recomposes this content
    // with the new value.
    val showProtocolDialog by vm.showProtocolDialog.collectAsState()
    val agreementAccepted by vm.agreementAccepted.collectAsState()
    val agreementString by vm.agreementString.collectAsState()
    val previewResult by vm.previewResult.collectAsState()
    val oneKeyType by vm.oneKeyType.collectAsState()
    val showLoading by vm.showLoading.collectAsState()
    // Keyed on oneKeyType, so the label is rebuilt only when the page type changes. The when is an
    // exhaustive expression over the enum, so adding a new OneKeyPageType value will not compile
    // until it gets a label here.
    val otherWayText = remember(oneKeyType) {
        when (oneKeyType) {
            OneKeyPageType.LOGIN -> PrinodexString.text("登录其他账号") { AA3382 }
            OneKeyPageType.REGISTER -> PrinodexString.text("注册其他账号") { AA3383 }
        }
    }

    // The Box layers the gradient, then the decorative image, then the column. The image is not
    // inside the padded column, so it is not shifted by the scaffold's paddingValues.
    Box(
        modifier = Modifier.fillMaxSize().background(
            brush = Brush.verticalGradient(
                listOf(
                    Color(0xFFF3F5FB),
                    Color(0xFFF4FAFF)
                )
            )
        )
    ){
        Image(
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd).size(240.dp, 260.dp),
        )
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                imageVector = PrinodexIcons.PrinodexLogoBlue,
                contentDescription = null,
                modifier = Modifier.padding(top = 68.dp).size(88.dp)
            )
            Text(
                text =  previewResult.securityPhone,
                modifier = Modifier.padding(top = 44.dp),
                color = Colors.Black_90,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            )
            BlueButton(
                text = PrinodexString.text("一键登录/注册") { AA3385 },
                modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp).fillMaxWidth().height(48.dp),
            ) {
                // Gate on consent: without acceptance the button only opens the dialog and returns
                // early, and the dialog's agree handler resumes the login.
                if (!agreementAccepted) {
                    vm.showProtocolDialog(true)
                    return@BlueButton
                }
                vm.loginOrRegist()
            }
            WhiteButton(
                text = otherWayText,
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp).fillMaxWidth().height(48.dp),
            ) {
                otherWay(oneKeyType)
            }
            // weight(1f, false) lets the spacer take the leftover height, which pushes the
            // agreement row and bottom gap to the bottom of the screen when there is room.
            Spacer(modifier = Modifier.fillMaxHeight().weight(1f, false))

            Row(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The line height is the checkbox size converted to sp through density. toSp
                // divides by the font scale, so at scale 1.0 it is 20sp and at scale 1.5 about
                // 13.3sp. Either way one text line stays 20dp tall and lines up with the 20dp
                // checkbox.
                val density = LocalDensity.current
                val checkBoxSize = 20.dp
                PrinodexCheckBox(
                    checked = agreementAccepted,
                    size = DpSize(checkBoxSize, checkBoxSize),
                    onCheckedChange = {
                        vm.updateAgreementAccepted(!agreementAccepted)
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text =  agreementString,
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Black_40,
                    fontSize = 12.sp,
                    lineHeight = with(density) {
                        checkBoxSize.toSp()
                    },
                )
            }

            Spacer(Modifier.height(16.dp))
        }
    }
    // Composed after the Box so the overlay draws above the page while loading.
    if (showLoading) {
        LottieLoadingOverlay()
    }
    // The dialog is always composed and its visibility follows showProtocolDialog. On agree it
    // hides itself, marks the agreement accepted and then calls loginOrRegist. Dismissing it only
    // hides it and leaves acceptance unchanged.
    ProtocolDialog(
        showProtocolDialog,
        agreementString,
        agree = {
            vm.showProtocolDialog(false)
            vm.updateAgreementAccepted(true)
            vm.loginOrRegist()
        },
        disAgree = {
            vm.showProtocolDialog(false)
        })
}
