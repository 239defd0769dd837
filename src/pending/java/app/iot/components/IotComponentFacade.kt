/*
 * Gives app code a single object through which it reaches the IoT SDK components, implementing
 * ShareApi, Component, AlbumApi and EventApi on top of them. Each SDK component is read from a
 * static field into a property when the object initialises. Every public method except
 * registerComponent forwards its arguments to one of these properties and returns the result
 * unchanged, with no caching or checks of its own. Suspend methods return the components'
 * m-wrapped results, and the event getters hand out the components' MutableLiveEvent streams.
 * registerComponent instead goes to ComponentRegistry.
 */
package app.iot.components

import androidx.lifecycle.LiveData
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAccountMangerComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotAlbumComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotBindComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotCloudServiceComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevManagerComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHelperPageComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostAccountComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostConfigComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotPropComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotTrafficPageComponent
import com.gw.gwiotapi.components.cross_platform.impl.e
import com.gw.gwiotapi.components.sub.SupportFeedbackType
import com.gw.gwiotapi.entities.EventTriggerType
import com.gw.gwiotapi.entities.HostConfig
import com.gw.gwiotapi.entities.IoTProps
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.entities.i
import com.gw.gwiotapi.entities.l
import com.gw.gwiotapi.entities.m
import com.gw.gwiotapi.entities.n
import com.gw.gwiotapi.entities.p
import com.gw.gwiotapi.entities.u
import com.gw.gwiotapi.entities.y
import com.gw.gwiotapi.livedata.MutableLiveEvent
import device.api.AlbumApi
import device.api.ShareApi
import event.api.EventApi

/**
 * 物联云SDK用户的Facade
 * */
object IotComponentFacade :ShareApi,Component,AlbumApi,EventApi   {
    /**
     * 获取solution信息
     * */
    private val propComponent = GWIotPropComponent.a

    /**
     * Source of the LiveData that getHostConfig returns.
     */
    private val hostConfigComponent = GWIotHostConfigComponent.a


    private val accountComponent = GWIotAccountMangerComponent.a_6

    /**
     * Serves queryHostAccounts for a list of ids and queryHostAccount for a single id.
     */
    private val hostAccountComponent = GWIotHostAccountComponent.a

    /**
     * 基于物联云平台设备管理功能
     * */
    private val devManagerComponent = GWIotDevManagerComponent.a

    /**
     * 基于物联云平台的相册功能
     * */
    private val albumComponent = GWIotAlbumComponent.a

    /**
     * Public, and the target of the logError and logInfo overrides.
     */
    val logger = com.gw.gwiotapi.components.cross_platform.impl.d.a
    /**
     * 基于物联云平台设备的绑定能力
     * */
    private val bindComponent = GWIotBindComponent.a

    private val trafficPageComponent = GWIotTrafficPageComponent.a

    private val cloudServiceComponent = GWIotCloudServiceComponent.a

    /**
     * Backs fetchHelperContent.
     */
    private val helperPageComponent = GWIotHelperPageComponent.a

    /**
     * Supplies getDeviceListEvent.
     */
    private val eventComponent = e.a

    /**
     * Backs isDeviceAvailable and getSupportedEventTriggers.
     */
    private val deviceTriggerComponent = com.gw.gwiotapi.components.cross_platform.impl.b_2.a

    /**
     * Backs both isFeedbackEnabled and submitFeedback.
     */
    private val feedbackComponent = com.gw.gwiotapi.components.cross_platform.impl.c_2.a

    /**
     * Returns the component's LiveData on each call, and this object keeps no reference to it.
     */
    fun getHostConfig(): LiveData<HostConfig>{
        return hostConfigComponent.y0()
    }

    fun isDeviceAvailable(deviceId: String):Boolean{
        return deviceTriggerComponent.c(deviceId)
    }

    fun isFeedbackEnabled(): Boolean{
        return feedbackComponent.c()
    }

    fun getDeviceListEvent(): MutableLiveEvent<y>{
        return eventComponent.c()
    }

    /**
     * deviceId and the candidate list go straight through, and whatever list the component builds
     * is returned as is.
     */
    fun getSupportedEventTriggers(deviceId:String,supportTypes:List<EventTriggerType>): List<EventTriggerType>{
        return deviceTriggerComponent.y0(deviceId,supportTypes)
    }

    /**
     * This event comes from propComponent, not from accountComponent.
     */
    fun getAccountEvent(): MutableLiveEvent<u>{
        return propComponent.y0()
    }

    suspend fun submitFeedback(content:String,type:SupportFeedbackType):m<Unit>{
        return feedbackComponent.y0(content,type)
    }

    suspend fun fetchHelperContent(): m<Unit>{
       return helperPageComponent.C0()
    }

    /**
     * Adds to the process-wide ComponentRegistry list, so registering the same component twice
     * adds it twice.
     */
    fun <T : Component> registerComponent(component: T) {
        ComponentRegistry.register(component)
    }

    suspend fun queryHostAccounts(ids:List<String>):m<List<n>>{
        return hostAccountComponent.c(ids)
    }

    suspend fun queryHostAccount(id: String):m<n>{
        return hostAccountComponent.y0(id)
    }

    fun getBindEvent(): MutableLiveEvent<i>{
        return bindComponent.c()
    }

    fun getDevManagerEvent(): MutableLiveEvent<l>{
        return devManagerComponent.F0()
    }

    /**
     * propComponent also answers getSolution and getIotProps below.
     */
    override suspend fun isShared(device: p): m<Boolean> {
        return propComponent.M(device)
    }

    override fun getSolution(): Solution {
        return propComponent.c()
    }

    override suspend fun getIotProps(device: p): m<IoTProps> {
        return propComponent.c0(device)
    }

    /**
     * The parameter named context is the list handed to the album component.
     */
    override suspend fun checkDevices(context: MutableList<com.gw.gwiotapi.entities.e>): m<Boolean> {
        return albumComponent.d(context)

    }

    /**
     * Tag and message reach the logger unchanged.
     */
    override fun logError(tag: String, msg: String) {
        logger.e(tag, msg)

    }

    override fun logInfo(tag: String, msg: String) {
        logger.i(tag, msg)
    }

    /**
     * 打开相册
     *
     * @param device 设备对象
     */
    override suspend fun openAlbum(device: p, infoPackage: com.gw.gwiotapi.entities.e): m<Unit> {
        // Both the device and infoPackage are passed on as given.
        return albumComponent.r0(device,infoPackage)
    }


}
