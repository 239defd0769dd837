package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import com.gw.player.entity.GwPoint
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.RefCountedTrackingObj
import com.landalia.impl_monitor.entity.TrackedObjInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.widget_common.ktx.captureSnapshot
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener

class MonitorViewVM : ABaseVM(), PlayerErrorListener, MonitorStatusListener,
    NumberChangedListener, VideoBitRateListener, MonitorPlayer.UserDataListener {

    companion object {
        private const val TAG = "MonitorViewVM"

    }

    private var mDeviceId: String? = null

    /**
     * 灵生动物跟踪到的对象图像信息
     */
    private val _birdImageMap = MutableLiveData<Map<Int, BirdImageInfo>>()
    private val queryBirdImageMutex = Mutex()


    /**
     * 灵生动物智能跟踪到对象后. 去查询对象Id对应的是什么动物信息(如果已有,则不再查询)
     * @param objInfos Set<TrackedObjInfo> 当前跟踪到的对象列表
     *
     */
    suspend fun queryBirdImageWithLock(
        trackingCommand: RefCountedTrackingObj, objInfos: Set<TrackedObjInfo>
    ) {
        // The retain must succeed before trackingData is used, and the outer finally releases it
        // on every return after this point, including the early ones.
        if (trackingCommand.tryRetain()) {
        } else {
            Logger2.error(TAG, "queryBirdImageWithLock tryBorrow failed")
            return
        }
        try {
            if (objInfos.isEmpty()) {
                Logger2.error(TAG, "queryBirdImageWithLock objInfos.isEmpty()")
                return
            }
            val deviceId = mDeviceId
            if (deviceId.isNullOrEmpty()) {
                Logger2.error(TAG, "queryBirdImageWithLock mDeviceId is null or empty")
                return
            }
            val devPayServerApi =
                ServiceLocator.getInstance().getApi(IDevPayServerApi::class.java)
            // A missing API instance is treated the same as not activated.
            if (devPayServerApi?.devBISStatus(deviceId) != IDevPayServerApi.ServerType.ACTIVATED) {
                Logger2.info(TAG, "queryBirdImageWithLock devBISStatus not activated")
                return
            }

            val objIdList = objInfos.map { it.id }
            val currentMap = birdImageMap.value.orEmpty()
            val imageResults = currentMap.filterKeys { objIdList.contains(it) }.values
            Logger2.info(TAG, "queryBirdImageWithLock imageResults=${imageResults}")
            // Equal sizes mean every tracked id already has an entry, either a result or a
            // failed-query time.
            if (imageResults.size == objIdList.size) {
                // 如果每个对象都有对应的图像信息,则不再查询
                val isAllSuccess = imageResults.all { it is BirdImageInfo.PetInfo }
                if (isAllSuccess) {
                    Logger2.info(TAG, "queryBirdImageWithLock all success")
                    return
                } else {
                    // NOTE: 之前有失败过,看看是不是3s内的,如果是3s内的,则本次不进行查询
                    val lastQueryTime =
                        imageResults.filterIsInstance<BirdImageInfo.QueryTime>().maxByOrNull {
                            it.date
                        }?.date
                    lastQueryTime?.let { lastTime ->
                        val now = Date().time
                        val diff = now - lastTime.time
                        // The window is measured from the newest failure. A failure at 10000 ms
                        // followed by a call at 12500 ms gives a diff of 2500, so this call skips.
                        if (diff < 3000) {
                            Logger2.info(TAG, "queryBirdImageWithLock " + "lastQueryTime not null and time gap less than 3s")
                            return
                        }
                    }
                }
            }


            // tryLock instead of lock makes an overlapping call return at once rather than queue a
            // second snapshot and query. Only one query runs at a time.
            if (queryBirdImageMutex.tryLock()) {

            } else {
                // This return sits outside the inner try, so unlock runs only when the lock was
                // taken.
                return
            }

            Logger2.info(TAG, "queryBirdImageWithLock() start")
            try {
                val rootDir = File(
                    AppBuildInfo.application.filesDir, "TrackingSnapShot"
                )
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }

                // There is one snapshot file per device, and each query overwrites it.
                val desFile = File(rootDir, "${mDeviceId}" + ".jpg")
                val bitmap = captureSnapshot(
                    trackingCommand.trackingData,
                    desFile
                )
                val filePath = bitmap?.filePath
                if (filePath.isNullOrEmpty()) {
                    Logger2.error(TAG, "queryBirdImageWithLock saveImageToFile failed")
                    return
                }
                if (!desFile.exists()) {
                    Logger2.error(TAG, "queryBirdImageWithLock file not exists()")
                    return
                }
                val birdEntity =
                    MonitorBirdIdentityMgr.queryBirdIdentity(desFile.absolutePath, deviceId)
                Logger2.info(TAG, "queryBirdImageWithLock birdEntity=${birdEntity}")

                val pets = birdEntity?.identifyData?.pets
                Logger2.info(TAG, "queryBirdImageWithLock pets=${pets}")

                val idAndPet: Map<Int, BirdImageInfo> = if (pets.isNullOrEmpty()) {
                    // NOTE: 获取不到的话,记录本次查询时间告诉界面,3秒内不再重试
                    Logger2.error(TAG, "queryBirdImageWithLock.pets is null or empty")
                    val date = Date()
                    // Every current id gets the same failure time, so the next call within 3 s
                    // finds them all covered and skips.
                    objIdList.associateWith {
                        BirdImageInfo.QueryTime(date)
                    }
                } else {
                    // 把识别到的坐标映射为跟踪对象Id
                    pets.mapNotNull { pet ->
                        pet.position?.let {
                            val points = arrayOf(
                                GwPoint(it.leftBottomX, it.leftBottomY),
                                GwPoint(it.rightTopX, it.rightTopY),
                            )

                            val ids = trackingCommand.trackingData.mapCoordsToTrackingId(
                                points.toList(),
                                0.2f
                            )
                            Logger2.info(TAG, "queryBirdImageWithLock ids=${ids.contentToString()}")

                            // Only the first matched id is used, and 0 counts as no match. Pets
                            // without a position or without a match are dropped.
                            ids?.firstOrNull()?.takeIf { it != 0 }?.to(BirdImageInfo.PetInfo(pet))
                        }
                    }.toMap().also {
                        Logger2.info(TAG, "queryBirdImageWithLock idAndPet=${it}")
                    }
                }
                Logger2.info(TAG, "queryBirdImageWithLock oldMap=${currentMap}")
                // New entries replace old ones for the same id. Entries for ids no longer tracked
                // are kept.
                val newMap = currentMap + idAndPet
                Logger2.info(TAG, "queryBirdImageWithLock newMap=${newMap}")
                // LiveData.value may only be set on the main thread.
                withContext(Dispatchers.Main) {
                    _birdImageMap.value = newMap
                }

            } finally {
                Logger2.info(TAG, "queryBirdImageWithLock() end")
                queryBirdImageMutex.unlock()
            }
        } finally {
            trackingCommand.release()
        }
    }

}
