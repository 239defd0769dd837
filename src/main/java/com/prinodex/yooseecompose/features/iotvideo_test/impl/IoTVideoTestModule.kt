/*
 * Builds one DI module that binds IoTVideoTestApi to the shared IoTVideoTestApiProvider object,
 * and returns it through modules().
 */
package com.prinodex.yooseecompose.features.iotvideo_test.impl

import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.diModule
import iotvideotest.IoTVideoTestApi

object IoTVideoTestModule {
    private val module: DiModule = diModule {
        single<IoTVideoTestApi> { IoTVideoTestApiProvider }
    }

    fun modules(): List<DiModule> = listOf(module)
}
