/*
 * Declares a close-ad hub in which listeners are added and removed and onCloseAd signals a close;
 * both listener methods accept null.
 */
package com.landalia.api_operation.ad.close_ad

import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import ad.CloseAdListener

@ApiImpl(apiImplPath = "com.landalia.impl_operation.ad.close_ad.CloseAdMgrIml")
interface ICloseAdMgrApi : LifecycleMountable {
    fun onCloseAd()

    fun removeCloseAdListener(listener: CloseAdListener?)
    fun addCloseAdListener(listener: CloseAdListener?)
}
