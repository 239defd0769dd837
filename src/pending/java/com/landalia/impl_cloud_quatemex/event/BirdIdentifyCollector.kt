package com.landalia.impl_cloud_quatemex.event

import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class BirdIdentifyCollector(
    private val status: IDevPayServerApi.ServerType?,
    private val vm: GuardEventVM,
) : FlowCollector<BirdIdentify?> {

    override suspend fun emit(value: BirdIdentify?) {
        onBirdIdentify(value)
    }

    suspend fun onBirdIdentify(data: BirdIdentify?) {
        Logger2.info("GuardEventVM", "queryBirdDetail->_identify=${data}")

        // Only the first pet's identification list is read. The image comes from its first entry,
        // or is blank when that has no detail.
        val menu = data?.identifyData?.pets?.firstOrNull()?.identification?.let { list ->
            if (list.isNotEmpty()) {
                PlayBarMenu.BirdIdentifyMenu.createUrlMenu(
                    isLocked = false,
                    imageUrl = list[0].birdDetail?.birdImgUrl ?: "",
                    identify = data
                )
            } else {
                // An empty list, like null data, gets the drawable menu. It is locked unless the
                // status is ACTIVATED, so EXPIRED and null lock it.
                PlayBarMenu.BirdIdentifyMenu.createDrawableMenu(
                    isLocked = status != IDevPayServerApi.ServerType.ACTIVATED
                )
            }
        }
            ?: PlayBarMenu.BirdIdentifyMenu.createDrawableMenu(isLocked = status != IDevPayServerApi.ServerType.ACTIVATED)
        vm.addBirdMenu(menu)
    }
}
