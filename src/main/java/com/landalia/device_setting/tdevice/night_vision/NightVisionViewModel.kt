/*
 * Builds night-vision option lists for a device screen and writes the chosen mode back to the
 * device, all from one integer bitfield read through DeviceInfoUtils.getNightViewModeV2. Bits 1–4
 * hold the active primary mode and bits 5–6 the active condition mode, while bits 8–12 say which
 * options the device offers. The readers (getCurrentNightVisionMode, getListView,
 * getNightCondition, initConditionModeList) decode that value. modifyNightVisionMode clears the
 * mode's group with getReviseMode, toggles one bit, writes the result and, on success, stores it
 * back into the device cache so the next read sees it.
 */
package com.landalia.device_setting.tdevice.night_vision

import android.content.Context
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.devicecache.DeviceInfoUtils
import app.toast.Toaster
import com.landalia.compo_dev_setting.entity.NightVisionModeBean
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils.WriteCallback
import logging.Logger2

class NightVisionViewModel : ABaseVM() {

    companion object {
        private const val TAG = "NightVisionViewMode"
    }

    /**
     * Checks bits 1 to 4 in that order and returns the first one set, so if bits 2 and 3 are both
     * set the result is 2; when none of them is set it falls back to mode 1.
     */
    fun getCurrentNightVisionMode(devId: String?): Int {
        val nightViewEnable =
            DeviceInfoUtils.getInstance().getNightViewModeV2(devId)
        val bitUtils = BitUtils
        return when {
            bitUtils.getBit(nightViewEnable, 1) == 1 -> {
                1
            }
            bitUtils.getBit(nightViewEnable, 2) == 1 -> {
                2
            }
            bitUtils.getBit(nightViewEnable, 3) == 1 -> {
                3
            }
            bitUtils.getBit(nightViewEnable, 4) == 1 -> {
                4
            }
            else -> 1
        }
    }


    /**
     * Adds one entry per option whose availability bit (8–12) is set, in a fixed order. Each
     * entry's selected flag comes from a fresh getCurrentNightVisionMode call. A null context
     * yields an empty list.
     */
    fun getListView(context: Context?,devId: String?):List<NightVisionModeBean>{
        if (context == null){
            return emptyList()
        }
        val dataList = mutableListOf<NightVisionModeBean>()
        if (DeviceInfoUtils.getInstance().isNightViewModeBitSet(devId, 8)) {
            dataList.add(
                NightVisionModeBean(
                    context.getString(R.string.ac), 1,
                    context.getString(R.string.if__3),
                    getCurrentNightVisionMode(devId) == 1,
                    null,
                    R.drawable.M1
                )
            )
        }

        if (DeviceInfoUtils.getInstance().isNightViewModeBitSet(devId, 9)) {
            dataList.add(
                NightVisionModeBean(
                    context.getString(R.string.qf), 2,
                    context.getString(R.string.rf),
                    getCurrentNightVisionMode(devId) == 2,
                    null,
                    R.drawable.T1
                )
            )
        }
        if (DeviceInfoUtils.getInstance().isNightViewModeBitSet(devId, 10)) {
            // Bit 13 only chooses which description string the mode 3 entry shows; its id, title
            // and icon stay the same.
            if (DeviceInfoUtils.getInstance().isNightViewModeBit13Set(devId)) {
                dataList.add(
                    NightVisionModeBean(
                        context.getString(R.string.jf),
                        3, context.getString(R.string.jl),
                        getCurrentNightVisionMode(devId) == 3,
                        null,
                        R.drawable.L1
                    )
                )
            } else {
                dataList.add(
                    NightVisionModeBean(
                        context.getString(R.string.jf), 3,
                        context.getString(R.string.Qe),
                        getCurrentNightVisionMode(devId) == 3,
                        null,
                        R.drawable.L1
                    )
                )
            }
        }
        if (DeviceInfoUtils.getInstance().isNightViewModeBitSet(devId, 11)) {
            dataList.add(
                NightVisionModeBean(
                    context.getString(R.string.rh), 4,
                    context.getString(R.string.sh),
                    getCurrentNightVisionMode(devId) == 4,
                    null,
                    R.drawable.S1
                )
            )
        }
        // This entry uses id 11 and is never marked selected. Its extra text is the current
        // condition name from getNightCondition rather than an icon.
        if (DeviceInfoUtils.getInstance().isNightViewModeBitSet(devId, 12)) {
            dataList.add(
                NightVisionModeBean(
                    context.getString(R.string.th),
                    11,
                    context.getString(R.string.uh),
                    false,
                    getNightCondition(devId)
                )
            )
        }
        return dataList
    }

    /**
     * Picks the name string by bit 5; the same two strings are the titles of the entries with ids
     * 5 and 6 in initConditionModeList.
     */
    fun getNightCondition(devId: String?): String {
        val nightViewEnable =
            DeviceInfoUtils.getInstance().getNightViewModeV2(devId)
        return  if (BitUtils
                .getBit(nightViewEnable, 5) == 1
        ) {
            AppBuildInfo.application.getString(R.string.vh)
        } else {
            AppBuildInfo.application.getString(R.string.xh)
        }
    }

    fun isLowPowerDevice(devId: String?): Boolean {
        return DeviceInfoUtils.getInstance().supportFuncBit20(devId)
    }
    /**
     * Entry ids 5 and 6 match the modes modifyNightVisionMode maps to bits 5 and 6. Each entry's
     * selected flag comes straight from its bit in the current value.
     */
    fun initConditionModeList(devId: String?): List<NightVisionModeBean> {
        val nightViewEnable = DeviceInfoUtils.getInstance().getNightViewModeV2(devId)
        val conditionBrightnessBean = NightVisionModeBean(
            AppBuildInfo.application.getString(R.string.vh),
            5,
            AppBuildInfo.application.getString(R.string.wh),
            BitUtils.getBit(
                nightViewEnable,
                5
            ) == 1
        )
        val conditionIlluminationgBean = NightVisionModeBean(
            AppBuildInfo.application.getString(R.string.xh),
            6,
            AppBuildInfo.application.getString(R.string.yh),
            BitUtils
                .getBit(
                    nightViewEnable,
                    6
                ) == 1
        )
        return mutableListOf(conditionBrightnessBean, conditionIlluminationgBean)
    }

    /**
     * True only for modes 2 and 3 on a device for which supportFuncBit20 reports true; any other
     * mode returns false regardless of the device.
     */
    fun shouldConfirmLowPowerMode(devId: String?, mode: Int): Boolean {
        val isLowPower = isLowPowerDevice(devId)
        val isTargetMode = (mode == 2 ||
                mode == 3)
        return isLowPower && isTargetMode
    }
    /**
     * 修改夜视模式
     * @param devId 设备id
     * @param mode 夜视模式
     * @param listener 写入结果回调
     */
    fun modifyNightVisionMode(devId: String?, mode: Int, listener: (Boolean) -> Unit) {
        var newValue = DeviceInfoUtils.getInstance().getNightViewModeV2(devId)
        // The value passed on is the one returned by getReviseMode, with the selected mode's group
        // bits already cleared.
        newValue = getReviseMode(devId, mode)
        // Toggles the bit whose index equals the mode. For example, stored value 0x25 with mode 3
        // is cleared to 0x21, and toggling bit 3 gives 0x29. Other modes, such as 11, match
        // neither this when nor getReviseMode's, so the stored value is written back unchanged.
        when (mode) {
            1 -> {
                newValue = BitUtils.toggleBit(newValue, 1)
            }
            2 -> {
                newValue = BitUtils.toggleBit(newValue, 2)
            }
            3 -> {
                newValue = BitUtils.toggleBit(newValue, 3)
            }
            4 -> {
                newValue = BitUtils.toggleBit(newValue, 4)
            }
            5 -> {
                newValue = BitUtils.toggleBit(newValue, 5)
            }
            6 -> {
                newValue = BitUtils.toggleBit(newValue, 6)
            }
        }
        // The value is sent as its decimal string.
        IotDeviceWriteUtils.getInstance().setNightViewModeV2Enable(devId, newValue.toString(),
            object : WriteCallback {
                override fun onSuccess() {
                    Logger2.info(TAG,"onWriteSuccess")
                    Toaster.showShortResAlt(R.string.vc)
                    // The cached writable bean gets the new enable value and is saved, so later
                    // reads of getNightViewModeV2 reflect the write; the listener is called only
                    // after that.
                    val dfWatchDevBean = DeviceInfoUtils.getInstance().getWritable(devId)
                    val param = dfWatchDevBean?.nightViewModeV2?.param
                    param?.enable = newValue
                    DeviceInfoUtils.getInstance().updateProWritable(devId, dfWatchDevBean)
                    listener.invoke(true)
                }

                // On failure the cache is left as it was and the listener receives false.
                override fun onFailure(errorCode: Int, errorMsg: String) {
                    Logger2.debug(TAG,"onWriteFailed: $errorCode, $errorMsg")
                    Toaster.showShortResAlt(R.string.R0)
                    listener.invoke(false)
                }
            })
    }

    /**
     * 清除该夜视模式所属分组的位
     * @param devId 设备id
     * @param mode 夜视模式
     * @return 清除分组位后的值
     */
    private fun getReviseMode(devId: String?, mode: Int): Int {
        // 0x1E covers bits 1–4 and 0x60 covers bits 5–6, so choosing a mode clears every mode in
        // its group. This keeps at most one bit set per group, provided the toggle then turns on
        // the chosen bit.
        var newValue = DeviceInfoUtils.getInstance().getNightViewModeV2(devId)
        when (mode) {
            1, 2,
            3, 4 -> {
                newValue = newValue and 0x1E.inv()
            }
            5, 6 -> {
                newValue = newValue and 0x60.inv()
            }
        }
        return newValue
    }

}
