/*
 * Component API exposing one method, initCrash; @ApiImpl names its implementing class by string.
 */
package com.landalia.api_backstage_task.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.impl.CrashInitImpl")
interface ICrashInitApi : LifecycleMountable {
    fun initCrash()
}
