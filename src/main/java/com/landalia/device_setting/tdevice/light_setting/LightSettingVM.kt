/*
 * Builds the rows and help lists behind a device's light settings screen and writes the
 * indicator-light choice back to the device. initLightSettingList reads device capabilities from
 * DeviceInfoUtils, and the AP-mode state from IApModeApi, to decide which rows appear, tagging
 * each with a LightSettingType value. The question builders return fixed, ordered lists of icon,
 * title and answer text. setIndicatorLight encodes the on/off choice with getIndicatorLight into
 * the cached writable properties and sends it through IotDeviceWriteUtils. It stores those
 * properties again only when the write reports success.
 */
package com.landalia.device_setting.tdevice.light_setting

import android.content.Context
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.device_setting.tdevice.moresetting.QuestionAnimationType
import com.landalia.device_setting.tdevice.moresetting.QuestionItem
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R.string
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.prinodex.impl_main.R.drawable
import app.app.AppBuildInfo
import logging.Logger2
import app.playback.SettingItem
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import eventlist.EventListItem

class LightSettingVM : ABaseVM() {
    companion object {
        /**
         * Log tag for the success and failure messages of the indicator-light write.
         */
        private const val TAG = "LightSettingVM"
    }


    /**
     * These numbers go into SettingItem.type so a row can be identified by its type rather than
     * its position, since either row may be missing from the list.
     */
    enum class LightSettingType(val type: Int) {
        WHITE_LIGHT_PLAN(0),
        INDICATOR_LIGHT(1)
    }

    /**
     * 初始化界面设置类
     */
    fun initLightSettingList(deviceId: String): List<SettingItem> {
        val deviceSettingList = ArrayList<SettingItem>()
        val iApModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
        // If no IApModeApi service is registered, the lookup yields null and AP mode counts as
        // off, so the white light row then depends only on the two capability checks.
        val isApMode = iApModeApi?.isApMode() ?: false

        // 白光灯计划
        if ((DeviceInfoUtils.getInstance().supportWhiteLightPlan(deviceId)
                    || DeviceInfoUtils.getInstance().isAutoWhiteLightEnabled(deviceId)) && !isApMode
        ) {
            // Reached when the device supports a white light plan or has auto white light enabled,
            // and never in AP mode. Unlike the indicator row, this row carries no switch state.
            val whiteLightPlanItem = SettingItem(12)
            whiteLightPlanItem.type = LightSettingType.WHITE_LIGHT_PLAN.type
            whiteLightPlanItem.name = AppBuildInfo.application.getString(string.pq)
            whiteLightPlanItem.needSwitch = false
            deviceSettingList.add(whiteLightPlanItem)
        }

        // 指示灯开关
        if (DeviceInfoUtils.getInstance().hasIndicatorLight(deviceId)) {
            val indicatorLow =
                DeviceInfoUtils.getInstance().getIndicatorLightLow(deviceId)
            val cellIndicatorSwitch = SettingItem(3)
            cellIndicatorSwitch.name = AppBuildInfo.application.getString(string.Y9)
            cellIndicatorSwitch.type = LightSettingType.INDICATOR_LIGHT.type
            cellIndicatorSwitch.needSwitch = true
            // The switch shows as on only when the low indicator value is exactly 2, the value
            // getIndicatorLight writes for open. Any other value, including the 1 written for
            // closed, shows as off.
            cellIndicatorSwitch.switchType = indicatorLow == 2
            // The row can be toggled when function bit 20 is supported or the high indicator value
            // is anything but NOT_SUPPORT. Otherwise it is listed but not checkable.
            cellIndicatorSwitch.checkable =
                DeviceInfoUtils.getInstance().supportFuncBit20(deviceId)
                        || (DeviceInfoUtils.getInstance()
                    .getIndicatorLightHigh(deviceId) != ProWritable.LightMode.NOT_SUPPORT.mode)
            deviceSettingList.add(cellIndicatorSwitch)
        }
        // Runs after both optional rows are added, so the flag lands on whichever row ended up
        // last. With no rows it changes nothing.
        setLastItemNoDivider(deviceSettingList)

        return deviceSettingList
    }

    /**
     * 设置最后一个item不显示分割线
     */
    private fun setLastItemNoDivider(list: List<EventListItem>) {
        // Only the final element is touched. Earlier items keep their visible value, and a last
        // item that is not a SettingItem is left unchanged.
        if (!list.isEmpty()) {
            val `object` = list[list.size - 1]
            if (`object` is SettingItem) {
                `object`.visible = false
            }
        }
    }

    /**
     * 问答列表构建
     */
    fun initQuestionItem(context: Context): List<QuestionItem> {
        // Eight fixed entries in display order. The same title string can recur with different
        // answers, and the list does not depend on the device.
        val items: MutableList<QuestionItem> =
            ArrayList()
        items.add(
            QuestionItem(
                drawable.d,
                context.getString(string.jb),
                context.getString(string.nb)
            )
        )
        items.add(
            QuestionItem(
                drawable.d,
                context.getString(string.lb),
                context.getString(string.ob)
            )
        )
        items.add(
            QuestionItem(
                drawable.b,
                context.getString(string.mb),
                context.getString(string.pb)
            )
        )
        items.add(
            QuestionItem(
                drawable.i,
                context.getString(string.jb),
                context.getString(string.qb)
            )
        )
        items.add(
            QuestionItem(
                drawable.i,
                context.getString(string.kb),
                context.getString(string.rb)
            )
        )
        items.add(
            QuestionItem(
                drawable.h,
                context.getString(string.mb),
                context.getString(string.tb)
            )
        )
        items.add(
            QuestionItem(
                drawable.g,
                context.getString(string.lb),
                context.getString(string.ub)
            )
        )
        items.add(
            QuestionItem(
                drawable.e,
                context.getString(string.mb),
                context.getString(string.vb)
            )
        )
        return items
    }

    /**
     * 新版问答列表构建
     */
    fun initNewQuestionItem(context: Context): List<QuestionItem> {
        // Seven fixed entries. Several title and answer strings differ from initQuestionItem, so
        // the two lists are not interchangeable.
        val items: MutableList<QuestionItem> =
            ArrayList()
        items.add(
            QuestionItem(
                drawable.h,
                context.getString(string.mb),
                context.getString(string.ng)
            )
        )
        items.add(
            QuestionItem(
                drawable.i,
                context.getString(string.Ed),
                context.getString(string.Fd)
            )
        )
        items.add(
            QuestionItem(
                drawable.d,
                context.getString(string.sg),
                context.getString(string.ob)
            )
        )
        items.add(
            QuestionItem(
                drawable.b,
                context.getString(string.Ng),
                context.getString(string.Id)
            )
        )
        items.add(
            QuestionItem(
                drawable.g,
                context.getString(string.jb),
                context.getString(string.qb)
            )
        )
        items.add(
            QuestionItem(
                drawable.e,
                context.getString(string.mb),
                context.getString(string.ub)
            )
        )
        items.add(
            QuestionItem(
                drawable.c,
                context.getString(string.og),
                context.getString(string.pg)
            )
        )
        return items
    }

    /**
     * 构建海思设备问答列表
     */
    fun initHaisiQuestionItem(context: Context): List<QuestionItem> {
        // Eight fixed entries that share their first three and last entries with
        // initNewQuestionItem, though in a different order for the first three.
        val items: MutableList<QuestionItem> =
            ArrayList()
        items.add(
            QuestionItem(
                drawable.h,
                context.getString(string.mb),
                context.getString(string.ng)
            )
        )
        items.add(
            QuestionItem(
                drawable.d,
                context.getString(string.sg),
                context.getString(string.ob)
            )
        )
        items.add(
            QuestionItem(
                drawable.i,
                context.getString(string.Ed),
                context.getString(string.Fd)
            )
        )
        items.add(
            QuestionItem(
                drawable.d,
                context.getString(string.jb),
                context.getString(string.pl)
            )
        )
        items.add(
            QuestionItem(
                drawable.b,
                context.getString(string.mb),
                context.getString(string.ql)
            )
        )
        items.add(
            QuestionItem(
                drawable.e,
                context.getString(string.mb),
                context.getString(string.ub)
            )
        )
        items.add(
            QuestionItem(
                drawable.f,
                context.getString(string.rl),
                context.getString(string.pb)
            )
        )
        items.add(
            QuestionItem(
                drawable.c,
                context.getString(string.og),
                context.getString(string.pg)
            )
        )
        return items
    }

    /**
     * 构建指示灯问答列表
     */
    fun initLightLongQuestionItem(context: Context): List<QuestionItem> {
        // Entries here have no icon and pass true as the fourth argument. Three of them add a
        // blink animation of 1000, 500 or 2000 ms.
        val items: MutableList<QuestionItem> =
            ArrayList()
        items.add(
            QuestionItem(
                null,
                context.getString(string.Ed),
                context.getString(string.Fd),
                true,
                QuestionAnimationType.TYPE_1000MS_BLINK
            )
        )
        items.add(
            QuestionItem(
                null,
                context.getString(string.Gd),
                context.getString(string.Hd),
                true,
                QuestionAnimationType.TYPE_500MS_BLINK
            )
        )
        // Uses the four-argument form and passes no animation type, unlike its neighbours.
        items.add(
            QuestionItem(
                null, context.getString(string.mb),
                context.getString(string.Id), true
            )
        )
        items.add(
            QuestionItem(
                null,
                context.getString(string.Jd),
                context.getString(string.stringResourceB0),
                true,
                QuestionAnimationType.TYPE_2000MS_BLINK
            )
        )
        return items
    }

    /**
     * Clears the low four bits and sets exactly one of them: bit 1 (value 2) when open, bit 0
     * (value 1) when closed. Higher bits pass through. The infix operators group left to right, so
     * the shift happens before the or. Example: 0x35 open gives 0x30 or 2 = 0x32, and closed gives
     * 0x31. Applying it again to its own result with the same flag gives the same value.
     */
    fun getIndicatorLight(newData: Int, isOpen: Boolean): Int {
        // Shadows the parameter so it can be reassigned.
        var newData = newData
        // Keeps every bit above the low four, including the sign bit, so negative inputs keep
        // their upper bits.
        val tmp = newData and 0x0F.inv()
        newData = if (isOpen) {
            1 shl 1 or tmp
        } else {
            1 shl 0 or tmp
        }
        return newData
    }

    fun setIndicatorLight(
        deviceId: String, isOpen: Boolean,
        changeCallback: (Boolean) -> Unit
    ) {
        // If no writable properties are cached, or they have no indicatorLight entry, the method
        // returns without calling changeCallback.
        val pw = DeviceInfoUtils.getInstance().getWritable(deviceId)
        if (pw != null) {
            val indicatorLight = pw.indicatorLight
            if (indicatorLight != null) {
                // The cached setVal is changed before the device answers. Because
                // getIndicatorLight gives the same result on its own output, the value sent below
                // equals this new setVal.
                indicatorLight.setVal = getIndicatorLight(indicatorLight.setVal, isOpen)
                IotDeviceWriteUtils.getInstance().setIndicatorLight(
                    deviceId,
                    getIndicatorLight(indicatorLight.setVal, isOpen).toString(),
                    object : IotDeviceWriteUtils.WriteCallback {
                        override fun onSuccess() {
                            Logger2.info(
                                TAG,
                                "setIndicatorLight success: $isOpen"
                            )
                            // Stores the already modified pw only after the device confirms the
                            // write, then reports true.
                            DeviceInfoUtils.getInstance().updateProWritable(deviceId, pw)
                            changeCallback.invoke(true)
                        }

                        override fun onFailure(errorCode: Int, errorMsg: String) {
                            Logger2.info(
                                TAG,
                                "setIndicatorLight failed: errorCode = $errorCode and errorMsg = $errorMsg"
                            )
                            // On failure updateProWritable is not called and the callback gets
                            // false, but the in-memory setVal changed above is left as is.
                            changeCallback.invoke(false)
                        }
                    })
            }
        }
    }
}
