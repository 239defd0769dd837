/*
 * Works out a device's free cloud-service seconds from the product list held by the device manager
 * component, choosing the region from the device's card or else from the signed-in user.
 */
package com.gw.gwiotapi.ext

import com.gw.gwiotapi.components.cross_platform.impl.GWIotAccountMangerComponent
import com.gw.gwiotapi.components.cross_platform.impl.GWIotDevManagerComponent
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.ProductInfo
import logger.AppLogger

/**
 * Uses the card's region when its status is 1 and its region is non-empty, else the user's
 * registration region; with no product info or no user it returns 4.
 */
val Device.freeCloudServiceSeconds: Int
    get() {
        val productInfo = findProductInfo
        val freeSecs = productInfo?.freeSecs
        AppLogger.instance.i("_Device", "Device freeCloudServiceSecond: $freeSecs")

        return if (freeSecs != null) {
            when {
                this.fourCard.status == 1 && this.fourCard.cardRegion.isNotEmpty() -> {
                    freeSecs.secsForRegion(this.fourCard.cardRegion)
                }

                else -> {
                    val user =
                        GWIotAccountMangerComponent.userLiveData.value
                    if (user == null) {
                        4
                    } else {
                        freeSecs.secsForRegion(user.regRegion)

                    }
                }
            }
        } else {
            4
        }
    }

val Device.findProductInfo: ProductInfo?
    get() {
        val productList = GWIotDevManagerComponent.productList.value
        if (productList == null) return null
        // Matches by model when the device has one, else by product id; returns the first match,
        // or null if the list is unset.
        return productList.find {
            if (this.saas.productModel.isEmpty()) {
                it.pid == this.saas.productId
            } else {
                it.model == this.saas.productModel
            }
        }
    }
