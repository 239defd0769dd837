package com.prinodex.api_main

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * The app's own side of the plugin bridge; it adds nothing to mounting yet.
 */
@ApiImpl(apiImplPath = "com.landalia.api_impl.PrinodexPluginApiImpl")
interface IPrinodexPluginApi : LifecycleMountable
