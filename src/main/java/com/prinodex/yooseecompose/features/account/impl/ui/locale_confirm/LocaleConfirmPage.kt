/*
 * Shows a screen where the user confirms a registration district before continuing.
 * LocaleConfirmPage collects three values from LocaleConfirmPageVM and forwards districts chosen
 * elsewhere into it. It reports each change of the shown district through onDistrictChanged and
 * passes everything to the stateless LocaleConfirmPageContent. Taps on the selector and the
 * confirm button go back up as callbacks carrying the district the view model currently shows.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory

import zaldatro.districtSelector
import zaldatro.BlueButton

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.drawables.img_account_earth
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.AA2614
import com.prinodex.kmpbase.resource.text.AA2615
import com.prinodex.kmpbase.resource.text.AA2616
import com.prinodex.kmpbase.resource.text.AA3175
import com.prinodex.kmpbase.resource.text.AA770
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * The default vm comes from viewModel(), which reuses an existing instance from the current
 * ViewModelStoreOwner. So initialDistrict only seeds the view model when it is first created, and
 * a later initialDistrict has no effect; selectedDistrict is the way to change the district
 * afterwards.
 */
@Composable
fun LocaleConfirmPage(
    onBack: () -> Unit,
    onLocaleClick: (District?) -> Unit,
    onConfirm: (District?) -> Unit,
    selectedDistrict: District? = null,
    initialDistrict: District? = null,
    onDistrictChanged: (District?) -> Unit = {},
    vm: LocaleConfirmPageVM = viewModel(factory = viewModelFactory { initializer { LocaleConfirmPageVM(initialDistrict) } })
) {
    // collectAsState() without an initial value is only defined for StateFlow, so these three
    // properties are StateFlows, and each emission recomposes the page.
    val showRegionMismatchTip by vm.showRegionMismatchTip.collectAsState()
    val showMainlandUnsupportedTip by vm.showMainlandUnsupportedTip.collectAsState()
    val displayDistrict by vm.displayDistrict.collectAsState()

    // Forward a district picked elsewhere to the view model
    LaunchedEffect(selectedDistrict) {
        // The effect restarts only when selectedDistrict changes by equality. A null value is
        // skipped, so clearing the argument leaves the view model's district as it was.
        selectedDistrict?.let { vm.onManualDistrictSelected(it) }
    }

    // Report every change of the shown district to the caller
    LaunchedEffect(displayDistrict) {
        // This also runs on first composition, so the caller receives the starting district,
        // possibly null, before any user action.
        onDistrictChanged(displayDistrict)
    }

    PrinodexTheme {
        // Confirm is enabled only while a district is shown. Both click lambdas read
        // displayDistrict when invoked, so they pass the district current at tap time. The
        // scaffold's second content parameter is ignored.
        PrinodexScaffold(
            vm = vm,
            containerColor = Color(0xFFF3F5FB),
            topBar = {
                AppTitle(
                    vector = PrinodexIcons.IconBack,
                    onBack = onBack,
                    containerColor = Color.Transparent
                )
            }
        ) { padding, _ ->
            LocaleConfirmPageContent(
                padding = padding,
                district = displayDistrict,
                showRegionMismatchTip = showRegionMismatchTip,
                showMainlandUnsupportedTip = showMainlandUnsupportedTip,
                confirmEnabled = displayDistrict != null,
                onLocaleClick = { onLocaleClick(displayDistrict) },
                onConfirm = { onConfirm(displayDistrict) }
            )
        }
    }
}

/**
 * Renders only from its parameters and emits clicks without a district, leaving the caller to
 * attach one.
 */
@Composable
fun LocaleConfirmPageContent(
    padding: PaddingValues,
    district: District?,
    showRegionMismatchTip: Boolean,
    showMainlandUnsupportedTip: Boolean,
    confirmEnabled: Boolean,
    onLocaleClick: () -> Unit,
    onConfirm: () -> Unit,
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
        // Drawn before the Column, so it sits behind the text and controls. It is pinned to the
        // top-end corner at a fixed size and does not take the scaffold padding.
        Image(
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(width = 240.dp, height = 260.dp)
        )
        // The scaffold padding is applied first, then 24dp on each side. fillMaxSize gives the
        // Column a bounded height, which the weighted Spacer below needs in order to push the
        // button down.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Image(
                bitmap = Drawables.Account.img_account_earth.toBitmap(),
                contentDescription = null,
                modifier = Modifier.size(128.dp)
            )
            Spacer(modifier = Modifier.height(80.dp))
            Text(
                text = PrinodexString.text("为保障您的数据隐私，请确认注册地") { AA2616 },
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Black_90,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 26.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = PrinodexString.text("您的设备信息将仅存储在注册地的服务器上，确认后不可修改。") { AA2614 },
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Black_60,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Taps go to the no-argument onLocaleClick; the shown value is whatever district the
            // caller passes in.
            districtSelector(
                district = district,
                onValueChange = onLocaleClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The two tips are checked independently, so both can appear at once.
            if (showRegionMismatchTip) {
                Text(
                    text = PrinodexString.text("请选择您的实际地区注册/登录账号") { AA2615 },
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFFF7500),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
            // The mainland tip is hidden as soon as a district is shown, even while its flag stays
            // true.
            if (showMainlandUnsupportedTip && district == null) {
                Text(
                    text = PrinodexString.text("暂不支持中国大陆地区") { AA3175 },
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFFF7500),
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            }
            // Takes all height left over after the other children, placing the confirm button at
            // the bottom above the final 30dp gap.
            Spacer(modifier = Modifier.weight(1f))
            // confirmEnabled is false whenever no district is shown.
            BlueButton(
                text = PrinodexString.text("确认") { AA770 },
                enabled = confirmEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = onConfirm
            )
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
