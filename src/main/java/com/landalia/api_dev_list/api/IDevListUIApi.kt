/*
 * Lets other modules ask whether the device firmware update dialog may be shown, and dismiss a
 * loading dialog.
 */
package com.landalia.api_dev_list.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_dev_list.impl.DevListUIApiImpl")
interface IDevListUIApi : LifecycleMountable {
    fun canShowDeviceFirmwareUpdateDialog(): Boolean

    fun cancelLoadingDialog()
}
