/*
 * Declares the calls that view-based screens use to reach Compose content: a start-up call,
 * dialogs and screens handed back as plain Views for the caller to place, screens drawn straight
 * into a ComponentActivity, and language, push and dispatcher settings. Dialog list data arrives
 * as StateFlow, so the content can follow later emissions after the View is returned. User choices
 * come back through the lambda parameters.
 */
package com.prinodex.cmp.api_compose

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.feature.FeatureItem
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

/**
 * The Compose screens and dialogs that the view screens open, and the start of the Compose runtime.
 */
@ApiImpl(apiImplPath = "com.prinodex.cmp.impl_compose.ComposeApiImpl")
interface IComposeApi : LifecycleMountable {
    fun init(context: Context?, mainActivityKClass: KClass<out Activity>)

    fun testComposeView(context: ComponentActivity, onBack: () -> Unit)

    fun debugModelEnable(): Boolean

    /**
     * Devices arrive as a StateFlow rather than a list, so the caller can emit a new list after
     * the dialog View exists; a tap reports that device through onItemClick.
     */
    fun bleScanDevicesDialog(
        context: Context,
        onIgnore: () -> Unit,
        onItemClick: (GwBleDevice) -> Unit,
        devices: StateFlow<List<GwBleDevice>>,
        @DrawableRes signalRes: Int
    ): View

    fun netConfigNoSoundDialog(context: Context, keepWait: () -> Unit, noSound: () -> Unit): View

    fun netConfigPrePermissionDialog(
        context: Context,
        beanItems: StateFlow<List<FeatureItem>>,
        onCancel: () -> Unit,
        onSetting: () -> Unit,
        onItemClick: (FeatureItem) -> Unit
    ): View

    fun newRecordSettingScreen(
        context: Context,
        deviceJson: StateFlow<String?>,
        formatRecord: Boolean,
        onBack: () -> Unit
    ): View

    fun renderAccountScreen(activity: ComponentActivity, ability: LoginApi2)

    fun renderMsgNotifyScreen(activity: ComponentActivity, deviceId: String, onRefreshAlmEvtNoDisturb: (Int?) -> Unit)

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun writeDefaultScheduledPush(payload: String)

    fun setLanguage(language: String)

    fun registerMessageDispatcher()

    fun openCalriNixAgent(activity: ComponentActivity, accessId: String, sessionId: String?, deviceId: String?)
}
