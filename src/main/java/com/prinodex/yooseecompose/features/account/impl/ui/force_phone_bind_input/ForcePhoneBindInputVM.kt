/*
 * Holds the typed phone number for a fixed district and flowId, and requests a verification code.
 * updatePhone only stores the text. submit checks four things in order: no send is running, the
 * flowId is known to the DistrictLookup from the DI container, the district still matches, and the
 * trimmed number is all digits. It then hands the number to RegisterCodeSender, whose completion
 * callback passes the phone and district to onSent.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.resource.text.AA133
import com.prinodex.kmpbase.resource.text.AA571
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.verification.CodeSendUsage
import com.prinodex.yooseecompose.features.account.impl.verification.RegisterCodeSender
import kotlinx.coroutines.flow.asStateFlow
import thirdlogin.DistrictLookup

class ForcePhoneBindInputVM(
    private val district: District,
    private val flowId: String,
) : StateViewModel<ForcePhoneBindInputState>() {
    val uiState = _state.asStateFlow()

    /**
     * The sender reports its sending flag through onSendingChanged, which is copied into
     * isLoading; submit reads that flag to ignore repeat taps.
     */
    private val codeSender = RegisterCodeSender(
        scope = viewModelScope,
        onToast = { toast(it) },
        onSendingChanged = { isLoading -> updateState { copy(isLoading = isLoading) } },
    )

    fun updatePhone(value: String) {
        updateState { copy(phoneNumber = value) }
    }

    fun submit(onSent: (String, District) -> Unit) {
        val state = _state.value
        if (state.isLoading) return
        // The flow is looked up on each submit; if the flowId is unknown, the screen shows a
        // failure toast and sends nothing.
        val setupFlow = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters).find(flowId)
        if (setupFlow == null) {
            toast(PrinodexString.text("\u64cd\u4f5c\u5931\u8d25") { AA133 })
            return
        }
        // Returns with no toast when the district no longer matches.
        val sentDistrict = DistrictManager.findMatchingDistrict(district) ?: return
        // Trimming lets surrounding spaces pass: " 0123 " becomes "0123" and is accepted, while
        // "01-23" is rejected below.
        val phone = state.phoneNumber.trim()
        // Only ASCII digits are accepted
        if (phone.isEmpty() || !phone.all { it in '0'..'9' }) {
            toast(PrinodexString.text("\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef") { AA571 })
            return
        }
        codeSender.send(
            usage = CodeSendUsage.REGISTER_OR_BIND,
            accountType = AccountType.PHONE,
            account = phone,
            mobileArea = sentDistrict.districtCode.toString(),
        ) {
            // Passes the trimmed number and the matched district, not the constructor's district.
            onSent(phone, sentDistrict)
        }
    }

    override fun initState(): ForcePhoneBindInputState = ForcePhoneBindInputState()
}
