/*
 * Works out which detection frames a device should show and writes that choice to the device.
 * resolveFrameMode checks frame support through IDevModelInfoApi and IDevListApi and returns a bit
 * mask. For each detection type that is supported but switched off, it appends an explanatory
 * FrameItem to the caller's list. changeFrameMode sends the mask, or 0 when switching off, through
 * IotDeviceWriteUtils and suspends until FrameModeResultCallback resumes it with the outcome.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.prowritable.AiDetectType
import com.landalia.t_saas.bean.prowritable.ShowDetectType
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import frame.FrameItem
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2

object DevShowFrameUtils {

    /**
     * Looks up the three strings through the application context each time it runs, so they follow
     * the app's current resources; the first FrameItem argument is always null.
     */
    private fun createItem(
        @StringRes titleId: Int,
        @DrawableRes iconId: Int,
        @StringRes detailId: Int,
        @StringRes contentId: Int
    ): FrameItem{
        return FrameItem(
            null, AppBuildInfo.application.getString(titleId),
            iconId, AppBuildInfo.application
                .getString(detailId), AppBuildInfo.application.getString(contentId)
        )
    }

    /**
     * Returns the showFrame value for a device and appends to itemList one item for each type that
     * needs an explanation. Devices without frame support get a fixed mask or a single
     * "unsupported" item. All other devices go through computeFrameFlags.
     */
    fun resolveFrameMode(
        deviceId: String,
        itemList:MutableList<FrameItem>
    ): Int {
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // When the service is missing, every query falls back to false, so the device is treated
        // as having no frame support and no detection switched on.
        val supportFrame = modelInfoApi?.supportFrame(deviceId) ?: false
        val isHumanDetectOpen = modelInfoApi?.isHumanDetectOpen(deviceId) ?: false
        val isAlertOpen = modelInfoApi?.isAlertOpen(deviceId) ?: false
        val devListInfoApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val supportAIBoxFunc = devListInfoApi?.supportAIBoxFunc(deviceId) ?: false
        if (!supportFrame) {
            // Without frame support the only mask offered is bit 0 plus the motion and human bits,
            // and only when human detection and alerts are both on.
            return if (isHumanDetectOpen && isAlertOpen) {
                (1 shl ShowDetectType.FRAME_TYPE_MOTION_BIT.bit) or (1 shl ShowDetectType.FRAME_TYPE_HUMAN_BIT.bit) or 1
            } else {
                // In the other case the list gets a single human item with the "unsupported"
                // detail, and the 0 return sets no bits.
                itemList.add(
                    createItem(R.string.human_frame_title, R.drawable.ic_frame_human, R.string.frame_unsupported_detail, R.string.human_frame_content))
                0
            }
        }
        return computeFrameFlags(deviceId, isAlertOpen, supportAIBoxFunc, itemList)
    }

    /**
     * Builds a three-state map for each detection type and turns it into flags and off-items.
     * Flags start at 0 and become 3 (bits 0 and 1) as soon as any type is open; then each open
     * type's bit is added. Example: human open, car supported but closed, all others null gives 3
     * with the human bit set, plus one car item in itemList.
     */
    private fun computeFrameFlags(
        deviceId: String,
        isAlertOpen: Boolean,
        supportAIBoxFunc: Boolean,
        itemList: MutableList<FrameItem>
    ): Int {
        var flags = 0
        val map = mutableMapOf<ShowDetectType, Boolean?>()
        val devListInfoApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val aiboxHumanDetect = devListInfoApi?.enableAIBoxHumanDetect(deviceId) ?: false
        val aiboxCarDetect = devListInfoApi?.enableAIBoxCarDetect(deviceId) ?: false
        val aiboxPetDetect = devListInfoApi?.enableAIBoxPetDetect(deviceId) ?: false
        val aiboxFireDetect = devListInfoApi?.enableAIBoxFireDetect(deviceId) ?: false
        val supportHumanDetect = modelInfoApi?.supportHumanDetect(deviceId) ?: false
        val supportCarCheck = modelInfoApi?.supportCarCheck(deviceId) ?: false
        val supportPackageDetect = modelInfoApi?.supportPackageDetect(deviceId) ?: false
        val supportBirdDetect = modelInfoApi?.querySupportByDevFunCode(deviceId, DevFunCode.FunCode.BIRD_IDENTIFY) ?: false
        val supportSquirrelDetect = modelInfoApi?.supportOrOpenDetectByType(deviceId, AiDetectType.TYPE_SUPPORT_SQUIRREL_DETECT) ?: false
        val supportAnimalDetect = modelInfoApi?.supportOrOpenDetectByType(deviceId, AiDetectType.TYPE_SUPPORT_ANIMAL_DETECT) ?: false
        // Each open state is ANDed with isAlertOpen. With alerts off, every supported type becomes
        // false and yields an item, and flags stay 0.
        val humanDetectOpen = (modelInfoApi?.isHumanDetectOpen(deviceId) ?: false) && isAlertOpen
        val petDetectOpen = (modelInfoApi?.hasOpenPetDetect(deviceId) ?: false) && isAlertOpen
        val carDetectOpen = (modelInfoApi?.hasOpenCarDetect(deviceId) ?: false) && isAlertOpen
        val fireDetectOpen = (modelInfoApi?.hasOpenFireDetect(deviceId) ?: false) && isAlertOpen
        val packageDetectOpen = (modelInfoApi?.hasOpenPackageDetect(deviceId) ?: false) && isAlertOpen
        val birdDetectOpen = (modelInfoApi?.supportOrOpenDetectByType(deviceId, AiDetectType.TYPE_BIRD_DETECT) ?: false) && isAlertOpen
        val squirrelDetectOpen = (modelInfoApi?.supportOrOpenDetectByType(deviceId, AiDetectType.TYPE_SQUIRREL_DETECT) ?: false) && isAlertOpen
        val animalDetectOpen = (modelInfoApi?.supportOrOpenDetectByType(deviceId, AiDetectType.TYPE_ANIMAL_DETECT) ?: false) && isAlertOpen

        // null: not supported, true: detection open, false: supported but closed
        map[ShowDetectType.FRAME_TYPE_HUMAN_BIT] = if (aiboxHumanDetect || supportHumanDetect) humanDetectOpen else null
        // Human and car count as supported through either the AI box or the model. Pet and fire
        // count only through the AI box, and the remaining types only through the model.
        map[ShowDetectType.FRAME_TYPE_CAR_BIT] = if (aiboxCarDetect || supportCarCheck) carDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_PET_BIT] = if (aiboxPetDetect) petDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_FIRE_BIT] = if (aiboxFireDetect) fireDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_PACKAGE_BIT] = if (supportPackageDetect) packageDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_ANIMAL_BIT] = if (supportAnimalDetect) animalDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_BIRD_BIT] = if (supportBirdDetect) birdDetectOpen else null
        map[ShowDetectType.FRAME_TYPE_SQUIRREL_BIT] = if (supportSquirrelDetect) squirrelDetectOpen else null
        // Base bits 0 and 1 are set only when at least one value is exactly true; null and false
        // entries do not count.
        val filter = map.filter { it.value == true }
        if(filter.isNotEmpty()){
            flags = 3
        }
        // mutableMapOf keeps insertion order, so items are appended as human, car, pet, fire,
        // package, animal, bird, squirrel, whatever the order of the when branches. Null entries
        // add neither a bit nor an item.
        map.forEach { it ->
            if (it.value == true) {
                // Passes the current flags and the type's bit index to BitUtils.setBit with true
                // and keeps the value it returns.
                flags = BitUtils
                    .setBit(flags, it.key.bit, true)
            } else if (it.value == false) {
                when (it.key) {
                    ShowDetectType.FRAME_TYPE_HUMAN_BIT -> {
                        itemList.add(
                            createItem(R.string.human_frame_title, R.drawable.ic_frame_human, R.string.frame_detect_off_detail, R.string.human_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_CAR_BIT -> {
                        itemList.add(
                            createItem(R.string.car_frame_title, R.drawable.ic_frame_car, R.string.frame_detect_off_detail, R.string.car_frame_content))
                    }
                    ShowDetectType.FRAME_TYPE_PET_BIT -> {
                        itemList.add(
                            createItem(R.string.pet_frame_title, R.drawable.ic_frame_pet, R.string.frame_detect_off_detail, R.string.pet_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_FIRE_BIT -> {
                        itemList.add(
                            createItem(R.string.fire_frame_title, R.drawable.ic_frame_fire, R.string.frame_detect_off_detail, R.string.fire_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_PACKAGE_BIT -> {
                        // This icon comes from this module's own R class, unlike the others, which
                        // come from res_shared.
                        itemList.add(
                            createItem(R.string.package_frame_title, com.landalia.impl_monitor.R.drawable.ic_frame_package, R.string.frame_detect_off_detail, R.string.package_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_BIRD_BIT -> {
                        itemList.add(
                            createItem(R.string.bird_frame_title, R.drawable.ic_frame_bird, R.string.frame_detect_off_detail, R.string.bird_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_SQUIRREL_BIT -> {
                        itemList.add(
                            createItem(R.string.squirrel_frame_title, R.drawable.ic_frame_squirrel, R.string.frame_detect_off_detail, R.string.squirrel_frame_content))
                    }

                    ShowDetectType.FRAME_TYPE_ANIMAL_BIT -> {
                        itemList.add(
                            createItem(R.string.animal_frame_title, R.drawable.ic_frame_animal, R.string.frame_detect_off_detail, R.string.animal_frame_content))
                    }

                    else -> {}
                }
            }
        }

        return flags
    }

    /**
     * Switching on computes the mask through resolveFrameMode, and switching off sends 0 without
     * checking detection state. Returns true when the write succeeds and false when it fails.
     */
    suspend fun changeFrameMode(deviceId: String, isOn: Boolean):Boolean {
        val frameMode = mutableListOf<FrameItem>()
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Read before the write and passed to the callback, which uses it only to choose the stats
        // value.
        val supportFrame = modelInfoApi?.supportFrame(deviceId) ?: false
        val mode = if (isOn) {
            resolveFrameMode(deviceId, frameMode)
        } else {
            0
        }
        Logger2.info("DevShowFrameUtils", "changeFrameMode:${mode}")
        // Suspends until FrameModeResultCallback resumes the continuation with the write result.
        return suspendCancellableCoroutine { cont ->
            IotDeviceWriteUtils.getInstance().setShowFrame(
                deviceId,
                mode.toString(),
                FrameModeResultCallback(
                    deviceId,
                    cont,
                    mode,
                    supportFrame
                )
            )
        }
    }

}
