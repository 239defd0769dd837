/*
 * Shows the privacy dialog obtained from PrivatePolicyApi through ServiceLocator and checks what
 * each button does. showDialog first asserts that no consent is stored, then creates the dialog
 * over a plain activity with a listener that records each answer. Confirm must report agree, close
 * the dialog and leave hasAgreedPrivatePolicy true. Cancel must report disagree and leave it
 * false.
 */
package com.landalia.account.private_policy

import android.app.Activity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The consent dialog of a first run, reached as the launcher reaches it: PrivatePolicyApi through ServiceLocator. */
@RunWith(RobolectricTestRunner::class)
class PrivacyConsentTest {

    private fun showDialog(answers: MutableList<String>): PrivacyPolicyDialog {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!
        // Robolectric gives each test a fresh application, so no consent is stored yet; an
        // agreement left over from before would fail here.
        assertFalse(api.hasAgreedPrivatePolicy())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = api.createPrivatePolicyDialog(activity, object : PrivatePolicyApi.PrivacyPolicyListener {
            override fun onAgree() { answers += "agree" }
            override fun onDisagree() { answers += "disagree" }
        }) as PrivacyPolicyDialog
        dialog.show()
        return dialog
    }

    @Test
    fun agreeingStoresTheConsentAndGoesOn() {
        val answers = mutableListOf<String>()
        val dialog = showDialog(answers)
        assertTrue(dialog.messageText.text.isNotEmpty())
        dialog.confirmButton.performClick()
        assertEquals(listOf("agree"), answers)
        assertFalse(dialog.isShowing)
        assertTrue(ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.hasAgreedPrivatePolicy())
    }

    @Test
    fun disagreeingStoresNothing() {
        val answers = mutableListOf<String>()
        showDialog(answers).cancelButton.performClick()
        assertEquals(listOf("disagree"), answers)
        assertFalse(ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.hasAgreedPrivatePolicy())
    }
}
