/*
 * Answers per-device AI questions by looking up the device record in DevListRepository and reading
 * bits of its integer masks supportAiFunc, enabledAiFunc and unlockedAiFunc. The bit index for
 * each feature is the ordinal of an AIBoxFuncBit constant, tested through isBitSet. Every check
 * does its own repository lookup and returns false when no record matches the id. The "Supported"
 * checks also require the AI box flag through isAiBoxDevice, which repeats the lookup, while the
 * "Enabled" and "Unlocked" checks read their mask alone.
 */
package com.landalia.impl_dev_list.kits

import com.landalia.impl_dev_list.kits.DevAIBoxKits.AIBoxFuncBit.*
import com.landalia.impl_dev_list.repository.DevListRepository

object DevAIBoxKits {
    /**
     * The ordinal is the bit position, so HUMAN_DETECT reads bit 0 and GESTURE_DETECT bit 5;
     * reordering or inserting constants shifts the bit that every check reads.
     */
    enum class AIBoxFuncBit {
        HUMAN_DETECT, CRY_DETECT, PET_DETECT, CAR_DETECT, FIRE_DETECT, GESTURE_DETECT
    }

    /**
     * 设备是否支持属于ai box的识别功能
     */
    fun isAiSupported(deviceId: String): Boolean {
        // True only when the whole mask is positive: a mask of zero, or one with bit 31 set and so
        // negative, gives false.
        return DevListRepository.findContactByDevId(deviceId)?.let {
            it.supportAiFunc > 0
        } ?: false
    }

    fun isAiBoxDevice(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Only the exact value 1 counts; any other value, such as 2, gives false.
            1 == it.supportAiBox
        } ?: false
    }

    fun isBitSet(it: Int, bit: Int): Boolean {
        // Parsed as (it shr bit) and 1; for it = 5 (binary 101), bit 2 gives 5 shr 2 = 1 and so
        // true, while bit 1 gives 2 and 1 = 0 and so false. Kotlin's shr uses only the low five
        // bits of the shift, so bit 32 would read bit 0.
        return (it shr bit and 1) == 1
    }

    /**
     * 检查当前设备是否支持人形检测
     */
    fun isHumanDetectSupported(deviceId: String): Boolean {
      return DevListRepository.findContactByDevId(deviceId)?.let {
            // Both conditions must hold: the feature bit in supportAiFunc and supportAiBox equal
            // to 1.
            isBitSet(it.supportAiFunc,HUMAN_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    /**
     * 检查当前设备是否开启人形检测
     */
    fun isHumanDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Reads a separate mask and does not consult support or the AI box flag, so this can
            // be true for a device whose support check is false.
            isBitSet(it.enabledAiFunc,HUMAN_DETECT.ordinal)
        } ?: false
    }

    fun isHumanDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Independent of both the support and enabled masks; only bit 0 of unlockedAiFunc
            // decides.
            isBitSet(it.unlockedAiFunc,HUMAN_DETECT.ordinal)
        } ?: false
    }

    /**
     * 检查当前设备是否支持哭声检测
     */
    fun isCryDetectSupported(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Bit 1 of supportAiFunc plus the AI box flag.
            isBitSet(it.supportAiFunc,CRY_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    fun isCryDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.enabledAiFunc,CRY_DETECT.ordinal)
        } ?: false
    }

    fun isCryDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.unlockedAiFunc,CRY_DETECT.ordinal)
        } ?: false
    }

    /**
     * 检查当前设备是否支持宠物检测
     */
    fun isPetDetectSupported(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Bit 2 of supportAiFunc plus the AI box flag.
            isBitSet(it.supportAiFunc,PET_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    fun isPetDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.enabledAiFunc,PET_DETECT.ordinal)
        } ?: false
    }


    fun isPetDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.unlockedAiFunc,PET_DETECT.ordinal)
        } ?: false
    }

    /**
     * 检查当前设备是否支持车辆检测
     */
    fun isCarDetectSupported(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Bit 3 of supportAiFunc plus the AI box flag.
            isBitSet(it.supportAiFunc,CAR_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    fun isCarDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.enabledAiFunc,CAR_DETECT.ordinal)
        } ?: false
    }

    fun isCarDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.unlockedAiFunc,CAR_DETECT.ordinal)
        } ?: false
    }

    /**
     * 检查当前设备是否支持火焰检测
     */
    fun isFireDetectSupported(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Bit 4 of supportAiFunc plus the AI box flag.
            isBitSet(it.supportAiFunc,FIRE_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    fun isFireDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.enabledAiFunc,FIRE_DETECT.ordinal)
        } ?: false
    }

    fun isFireDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.unlockedAiFunc,FIRE_DETECT.ordinal)
        } ?: false
    }

    /**
     * 检查当前设备是否支持手势检测
     */
    fun isGestureDetectSupported(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            // Bit 5 of supportAiFunc plus the AI box flag.
            isBitSet(it.supportAiFunc,GESTURE_DETECT.ordinal) && isAiBoxDevice(deviceId)
        } ?: false
    }

    fun isGestureDetectEnabled(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.enabledAiFunc,GESTURE_DETECT.ordinal)
        } ?: false
    }

    fun isGestureDetectUnlocked(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let {
            isBitSet(it.unlockedAiFunc,GESTURE_DETECT.ordinal)
        } ?: false
    }
}
