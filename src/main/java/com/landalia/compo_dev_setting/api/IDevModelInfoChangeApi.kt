/*
 * Declares a register and unregister pair for DevModelInfoListener, each taking a non-null
 * listener and returning nothing.
 */
package com.landalia.compo_dev_setting.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import app.callback4.DevModelInfoListener

@ApiImpl(apiImplPath = "com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevModelInfoChangeImpl")
interface IDevModelInfoChangeApi : LifecycleMountable {
    fun addDevModelInfoChangedListener(listener: DevModelInfoListener)

    fun removeDevModelInfoChangedListener(listener: DevModelInfoListener)
}
