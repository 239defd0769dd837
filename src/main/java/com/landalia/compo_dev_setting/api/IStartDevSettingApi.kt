package com.landalia.compo_dev_setting.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.contact.Contact

@ApiImpl(apiImplPath = "com.landalia.device_setting.api_impl.StartDevSettingImpl")
interface IStartDevSettingApi : LifecycleMountable {
    /**
     * Every flag defaults to false and extra to null; overrides inherit these defaults and may not
     * declare their own.
     */
    fun startTDevSetting(
        context: Context, contact: Contact,
        isShowDevName: Boolean = false,
        isShowDevIcon: Boolean = false,
        isShowSdCard: Boolean = false,
        isShowCallDialog: Boolean = false,
        isShowMessagePushButton: Boolean = false,
        isShowAlarmConfigButton: Boolean = false,
        isShowDevPwd: Boolean = false,
        isShowTimeZoneButton: Boolean = false,
        isShowKeyCallButton: Boolean = false,
        extra: Any? = null
    )

    fun iotControlActivityResume(): Boolean

}
