/*
 * Routes device-binding requests to a registered component that implements ProductApi, and
 * refreshes the device list after a successful bind. Each of the three open methods logs the call,
 * looks up the first ProductApi component in ComponentRegistry, and returns a Failure if there is
 * none. Otherwise it runs the delegate call on the main dispatcher and returns that component's
 * Result2. The bindEvents stream is observed once, when the object is initialised, so any
 * BindSuccess posted to it later triggers a device-list query.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.Observer
import device.api.ProductApi
import com.gw.gwiotapi.entities.BindEvent
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.QRCodeFrom
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.ext.observeOnPlatform
import com.gw.gwiotapi.livedata.MutableLiveEvent
import app.iot.components.Component
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

object GWIotBindComponent : ProductApi{
    /**
     * Events posted here by other code reach the observer registered in init; only BindSuccess has
     * an effect, and all other event types are ignored.
     */
    val bindEvents = MutableLiveEvent<BindEvent>()
    init {
        bindEvents.observeOnPlatform(object : Observer<BindEvent> {
            override fun onChanged(value: BindEvent) {
                GwLogger.instance.i("GWIoT.Bind", "onChanged bindEvent: $value")
                when (value) {
                    is BindEvent.BindSuccess -> {
                        // The query runs in a new Default-dispatcher scope, so the observer
                        // callback returns without waiting for the device list.
                        CoroutineScope(Dispatchers.Default).launch {
                            GWIotDevManagerComponent.iQueryDeviceList(true)
                        }
                    }

                    else -> {

                    }
                }
            }
        })
    }

    override suspend fun openBindableProductList(): Result2<Unit> {
        GwLogger.instance.i("GWIoT.Bind", "openBindableProductList")
        // first registered component that implements the bind API
        val component = ComponentRegistry.components
            .filterIsInstance<ProductApi>()
            .map { it as Component }
            .firstOrNull() as ProductApi?
        if (component == null) {
            GwLogger.instance.e("GWIoT.Bind", "openBindableProductList no bind component")
            // Callers get a Failure result instead of an exception when no component is
            // registered.
            return Result2.Failure("no bind component")
        }
        // The caller suspends until the delegate, invoked on Dispatchers.Main, returns its
        // Result2.
        return withContext(Dispatchers.Main) {
            component.openBindableProductList()
        }
    }

    override suspend fun openBind(product: ProductInfo): Result2<Unit> {
        GwLogger.instance.i("GWIoT.Bind", "openBind with product: $product")
        // This is the same lookup as in openBindableProductList, so registry order decides which
        // component handles the call.
        val component = ComponentRegistry.components
            .filterIsInstance<ProductApi>()
            .map { it as Component }
            .firstOrNull() as ProductApi?
        if (component == null) {
            GwLogger.instance.e("GWIoT.Bind", "openBind no bind component")
            return Result2.Failure("no bind component")
        }
        return withContext(Dispatchers.Main) {
            component.openBind(product)
        }
    }

    override suspend fun openBind(
        qrCodeValue: String?,
        qrCodeFrom: QRCodeFrom
    ): Result2<Unit> {
        GwLogger.instance.log("GWIoT.Bind", "openBind with qrCodeValue: $qrCodeValue, qrCodeFrom: $qrCodeFrom")
        val component = ComponentRegistry.components
            .filterIsInstance<ProductApi>()
            .map { it as Component }
            .firstOrNull() as ProductApi?
        if (component == null) {
            GwLogger.instance.e("GWIoT.Bind", "openBind no bind component")
            return Result2.Failure("no bind component")
        }
        return withContext(Dispatchers.Main) {
            component.openBind(qrCodeValue, qrCodeFrom)
        }
    }

}
