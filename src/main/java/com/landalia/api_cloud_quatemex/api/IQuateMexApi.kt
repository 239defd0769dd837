package com.landalia.api_cloud_quatemex.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.cydara.entity.FirstBindFreeServiceResponse

/**
 * The implementation is named only by this string, which the compiler never checks; keep it
 * matched to the class path.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_cloud_quatemex.impl.QuateMexImpl")
interface IQuateMexApi : LifecycleMountable {
    fun setLastCloudDefenceDeviceID(deviceId: String)

    fun showFirstBindServiceInfo(deviceId: String, info: FirstBindFreeServiceResponse.ServiceInfo)
}
