package com.landalia.impl_cloud_quatemex.event

import app.componentlocator.ServiceLocator
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import logging.Logger2

suspend fun GuardEventVM.observeBirdIdentifyMenu(eventInfo: EventInfo) {
    val monitorApi = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
    // A missing service counts as unsupported.
    val supportBis = monitorApi?.devSupportBIS(eventInfo.deviceId)?: false
    // 110 is the bird alarm type
    val isEventContainBirdType = eventInfo.alarmTypes.contains(
                    110
                )
    Logger2.info("GuardEventVM", "observerBirdIdentifyMenu->isBirdEvent=${isEventContainBirdType}, supportBis=${supportBis}")
    // Both a bird alarm type and device support are required, otherwise no menu is added.
    if(!isEventContainBirdType|| !supportBis){
        return
    }
        val birdIdentifyStat = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                    ?.devBISStatus(eventInfo.deviceId)
        // Any status but ACTIVATED or EXPIRED, including null, gets the ad menu without querying.
        if(
        birdIdentifyStat != IDevPayServerApi.ServerType.ACTIVATED
            && birdIdentifyStat != IDevPayServerApi.ServerType.EXPIRED) {
                addBirdMenu(
                    PlayBarMenu.BirdIdentifyMenu.createDrawableMenu(true)
                )
        }
        else{
            // Suspends until the flow ends. Each emission adds a menu through the collector.
            GuardServiceFactory.getBirdIdentify(
                eventInfo.deviceId,
                eventInfo.alarmId
            ).collect(
                BirdIdentifyCollector(
                    birdIdentifyStat,
                    this
                )
            )
        }
}
