/*
 * A content provider whose only real work happens in onCreate, which the platform runs when it
 * creates the provider. onCreate stores the Application as the app context, registers the plugin
 * components with ComponentRegistry, and attaches online and power-on listeners to the dev-mode
 * service. Each listener callback records the reported state in a companion map. It then launches
 * a coroutine that fetches the device props and posts two events to GWIotPropComponent.propEvents.
 * The query and change methods return null or zero, so the provider serves no data.
 */
package com.prinodex.impl_plugin

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.context.AppContextHolder
import com.gw.gwiotapi.entities.DeviceStatusEvent
import com.gw.gwiotapi.entities.Result2
import com.landalia.api_backstage_task.api.IDevModeApi
import com.prinodex.impl_plugin.component.CloudPageComponent
import com.prinodex.impl_plugin.component.DefaultComponent
import com.prinodex.impl_plugin.component.MultiLiveComponent
import com.prinodex.impl_plugin.component.TrafficPageComponent
import com.prinodex.impl_plugin.component.UserComponent
import com.prinodex.impl_plugin.component.PrinodexInitComponent
import com.prinodex.impl_plugin.component.PrinodexPluginComponent
import com.prinodex.impl_plugin.component.PrinodexPropComponent
import app.componentlocator.ServiceLocator
import app.iot.components.ComponentRegistry
import com.gw.gwiotapi.components.cross_platform.impl.GWIotPropComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GwIotPluginInitProvider : ContentProvider() {
    /**
     * Created on first use, which is the first listener callback. It is never cancelled here.
     */
    val scope: CoroutineScope by lazy {
        createIoScope()
    }


    override fun onCreate(): Boolean {
        Log.i("GwIotPluginInitProvider", "onCreate()")
        (context as? Application)?.let {
            AppContextHolder.setAppContext(it)
        }
        Log.i("GwIotPluginInitProvider",context.toString())
        ComponentRegistry.register(PrinodexInitComponent);
        // The flag is set right after this component registers and before the remaining ones.
        PrinodexInitComponent.initialized = true
        ComponentRegistry.register(PrinodexPluginComponent);
        ComponentRegistry.register(PrinodexPropComponent);
        ComponentRegistry.register(UserComponent)
        ComponentRegistry.register(DefaultComponent)
        ComponentRegistry.register(MultiLiveComponent)
        ComponentRegistry.register(CloudPageComponent)
        ComponentRegistry.register(TrafficPageComponent)
        // If no service is found, api is null and no listeners are attached, so both status maps
        // stay empty.
        val api = ServiceLocator.getInstance().getService(IDevModeApi::class.java)
        Log.i("GwIotPluginInitProvider","api = $api")
        // The callbacks call companion extension functions with this provider as receiver, which
        // gives them its scope.
        api?.setOnDevOnlineStatusListener { devId, onlineStatus ->
            handleOnlineStatus(
                devId,
                onlineStatus
            )
        }
        api?.setOnPowerOnStatusListener { devId, powerOnStatus ->
            handlePowerOnStatus(
                devId,
                powerOnStatus
            )
        }
        return true
    }

    /**
     * query, getType and insert all return null, so no rows, types or new URIs are ever produced.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * delete and update both report zero affected rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object {
        /**
         * Both maps are keyed by device id and hold the last reported state. A repeated id
         * overwrites its earlier entry.
         */
        val onlineStatusMap = mutableMapOf<String, Boolean>()
        val powerOnStatusMap = mutableMapOf<String, Boolean>()

        private fun GwIotPluginInitProvider.handleOnlineStatus(devId: String, onlineStatus: Int) {
            Log.i(
                "GwIotPluginInitProvider",
                "setDeviceOnlineStatusListener devId = $devId,onlineStatus=${onlineStatus}"
            )
            // Any nonzero status counts as online: 0 gives false, and 1 or 2 give true.
            onlineStatusMap[devId] = onlineStatus != 0
            // The props fetch runs in a coroutine on scope, so the callback returns without
            // waiting for it.
            scope.launch {
                // Events are posted only for a Success with non-null data. Any other result is
                // dropped without notice.
                when (val result = PrinodexPropComponent.getIotProps(OnlineStatusRequest(devId))) {
                    is Result2.Success -> {
                        // PropsUpdated is posted first. The online event then carries
                        // props.isOnline from the fetched data, not the raw onlineStatus value.
                        result.data?.let { props ->
                            GWIotPropComponent.propEvents.postValue(
                                DeviceStatusEvent.PropsUpdated(devId, props)
                            )
                            GWIotPropComponent.propEvents.postValue(
                                DeviceStatusEvent.OnlineStatusChanged(
                                    devId,
                                    props.isOnline
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        private fun GwIotPluginInitProvider.handlePowerOnStatus(
            devId: String,
            powerOnStatus: Boolean
        ) {
            Log.i("GwIotPluginInitProvider", "setOnPowerOnStatusListener devId = $devId,powerOn=${powerOnStatus}")
            // The flag is stored as given. The posted event below uses wrappedData.isPowerOn
            // instead.
            powerOnStatusMap[devId] = powerOnStatus
            scope.launch {
                // This follows the same flow as the online handler, using a PowerStatusRequest for
                // the fetch.
                when (val result = PrinodexPropComponent.getIotProps(PowerStatusRequest(devId))) {
                    is Result2.Success -> {
                        result.data?.let { wrappedData ->
                            GWIotPropComponent.propEvents.postValue(
                                DeviceStatusEvent.PropsUpdated(devId, wrappedData)
                            )
                            GWIotPropComponent.propEvents.postValue(
                                DeviceStatusEvent.PowerStatusChanged(
                                    devId,
                                    wrappedData.isPowerOn
                                )
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        private fun createIoScope(): CoroutineScope {
            // Returns a MainScope, so launched coroutines start on the main dispatcher.
            return MainScope()
        }
    }
}
