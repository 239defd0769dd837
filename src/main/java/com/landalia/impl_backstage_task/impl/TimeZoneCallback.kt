/*
 * Write callback used by setDefaultTimeZone; it ignores both success and failure.
 */
package com.landalia.impl_backstage_task.impl

import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

class TimeZoneCallback : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {

    }

    override fun onFailure(errorCode: Int, errorMsg: String?) {

    }
}
