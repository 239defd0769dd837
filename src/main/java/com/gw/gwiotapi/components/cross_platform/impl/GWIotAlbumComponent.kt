/*
 * Implements AlbumApi by forwarding each call to AlbumApi components found in ComponentRegistry.
 * saveAsset hands assets one at a time to the first registered AlbumApi and reports success only
 * if every asset succeeded. openAlbum calls every registered AlbumApi on the main dispatcher.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.AlbumApi
import com.gw.gwiotapi.entities.AlbumAsset
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

/**
 * 相册相关操作
 */
object GWIotAlbumComponent : AlbumApi {

    private val TAG = "GWIoT.Album"

    override suspend fun saveAsset(assets: List<AlbumAsset>): Result2<Boolean> {
        GwLogger.instance.info(TAG, "saveAsset, assets = $assets")
        // An empty list is treated as a failure, not a trivial success.
        if (assets.isEmpty()) {
            return Result2.Failure("no asset")
        }

        /**
         * 保存到相册
         * 多介质时候，全部保存完成才算保存成功，只要有一个失败就算失败
         */
        val result = arrayListOf<Pair<AlbumAsset, Result2<Boolean>>>()
        assets.forEach {
            // The component is looked up again for each asset. When none is registered, every
            // asset records a failure, so the whole call fails and lists all assets.
            val albumComponent =
                ComponentRegistry.components
                    .filterIsInstance<AlbumApi>()
                    .firstOrNull()
            val albumResult = albumComponent?.saveAsset(listOf(it))
                ?: Result2.Failure("no album component")

            result.add(it to albumResult)
        }


        //查找失败的
        if (!result.all { it.second is Result2.Success }) {
            val failureAssets = result.filter { it.second is Result2.Failure }.map { it.first }
            GwLogger.instance.error(
                TAG,
                "saveAsset, some album save failed: ${failureAssets.joinToString(",")}"
            )
            return Result2.Failure("some album save failed: ${failureAssets.joinToString(",")}")
        }
        GwLogger.instance.info(TAG, "saveAsset, all album save success")
        return Result2.Success(true)
    }

    override suspend fun openAlbum(device: IDevice?, selectedAsset: AlbumAsset?): Result2<Unit> {
        GwLogger.instance.info(TAG, "openAlbum. ${if (device != null) "device = $device" else ""} ${if (selectedAsset != null) "asset = $selectedAsset" else ""}")
        val albumComponent =
            ComponentRegistry.components.filterIsInstance<AlbumApi>()
        if (albumComponent.isEmpty()) {
            GwLogger.instance.error(TAG, "openAlbum, no album component")
            return Result2.Failure("no album component")
        }
        // Each component's own result is discarded. Success is returned whenever at least one
        // component was found.
        albumComponent.forEach {
            withContext(Dispatchers.Main) {
                it.openAlbum(device, selectedAsset)
            }
        }
        return Result2.Success()
    }

}
