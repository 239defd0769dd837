/*
 * Declares entry points that open device setting screens from a Context and a Contact. It also
 * tracks gesture-update listeners through add, remove and get calls. The resume check takes no
 * arguments.
 */
package com.landalia.compo_dev_setting.api

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import apiannotation.ApiImpl
import app.callback4.GestureUpdateListener
import app.componentlocator.LifecycleMountable
import com.landalia.contact.Contact

@ApiImpl(apiImplPath = "com.landalia.device_setting.api_impl.StartDevSettingImpl")
interface IStartDevSettingApi : LifecycleMountable {
    /**
     * startGDevSetting and startEventRecordSetting take only a Context and a Contact.
     * startTDevSetting takes many optional flags.
     */
    fun startGDevSetting(context: Context, device: Contact)

    fun startEventRecordSetting(context: Context, device: Contact)

    /**
     * Every flag defaults to false, operatorInfo and requestResult to null; overrides inherit these
     * defaults and may not declare their own. The parameters are those of
     * IotVideoControlActivity.startActivity, in its order.
     */
    fun startTDevSetting(
        context: Context,
        device: Contact,
        go2SmartAlert: Boolean = false,
        iotApConnect: Boolean = false,
        gotoRecord: Boolean = false,
        gotoDevInfo: Boolean = false,
        goToWorkMode: Boolean = false,
        goToPirMode: Boolean = false,
        openFrame: Boolean = false,
        goToSwitchNet: Boolean = false,
        goToAutoWorkMode: Boolean = false,
        operatorInfo: Any? = null,
        goToSmartVoice: Boolean = false,
        goToAutoNightModel: Boolean = false,
        goToSwitchNetReady: Boolean = false,
        goToMoreSetting: Boolean = false,
        goToSetupGesture: Boolean = false,
        requestResult: ActivityResultLauncher<Intent>? = null,
    )

    /**
     * Takes no arguments and returns a single Boolean.
     */
    fun iotControlActivityResume(): Boolean

    fun addOnGestureUpdateListener(listener: GestureUpdateListener)

    fun removeOnGestureUpdateListener(listener: GestureUpdateListener)

    /**
     * Returns the registered gesture listeners typed as a read-only List.
     */
    fun getOnGestureUpdateListenerList(): List<GestureUpdateListener>

}
