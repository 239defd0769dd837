/*
 * Binds DeviceService to the DeviceSettingImpl object as a single with a null second argument, and
 * exposes that binding through getModules.
 */
package com.prinodex.yooseecompose.features.device.impl

import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.DiResolver
import com.prinodex.kmpbase.di.diModule
import deviceservice.DeviceService

object DeviceSettingModule {
    val module = diModule {
        single(DeviceService::class, null) {
            provideDeviceSetting(it)
        }
    }

    private fun provideDeviceSetting(resolver: DiResolver): DeviceService {
        return DeviceSettingImpl
    }

    /**
     * Builds a new list on each call, and that list holds only this module.
     */
    fun getModules(): List<DiModule> {
        return buildList {
            add(module)
        }
    }
}
