/*
 * Keeps the state behind the monitor's more-functions popup menu. Each of the eleven modes owns
 * one prebuilt MenuItem, built from three parallel arrays indexed by the mode's index, and
 * getMenuItem always returns that same instance. menuItems is the subset currently shown: add,
 * remove and contains work on those shared instances, and every add re-sorts the list. Open or
 * closed state lives on the item itself, so it survives removal and is seen wherever the item is
 * referenced.
 */
package com.landalia.impl_monitor.repository

import app.app.AppBuildInfo
import com.landalia.g_saas.entity.Sensor
import com.landalia.monitor.monitor_more_menu.MonitorMoreFunctionPopupMenu
import com.landalia.res_shared.R
import logging.Logger2
import app.light.ProtocolMessage
import app.ui2.ResourceUtils

/**
 * 更多功能菜单的数据
 */
class MenuRepository {
    // 底层数据监听
    var primaryListener: ProtocolMessage? = null
    var secondaryListener: ProtocolMessage? = null


    /**
     * Each constant's index picks its slot in modeIndices, modeIcons and modeTitles. A new mode
     * needs an entry at the same position in all three, plus a branch in getMenuItem, whose
     * exhaustive when will not compile without it.
     */
    enum class Mode(val index: Int) {
        // note: index has become a link between several array
        PLAYBACK(0), // 回放
        ALBUM(1), // 相册
        ALARM(2), // 报警
        INFRARED(3), // 红外
        WHITELIGHT(4), // 白光
        LIGHT(5), // 灯板
        DRIVELIGHT(6), // 行车灯
        GARAGELIGHT(7), // 车库灯
        SENSOR(8), // 传感器
        PRESETPOINT(9), // 预置点
        MULTICALL(10), // 多人跨组通话
    }

    /**
     * Holds each mode's own index, so modeIndices[m.index] equals m.index; SENSOR yields 8 as the
     * first MenuItem argument.
     */
    private val modeIndices = intArrayOf(
        Mode.PLAYBACK.index,
        Mode.ALBUM.index,
        Mode.ALARM.index,
        Mode.INFRARED.index,
        Mode.WHITELIGHT.index,
        Mode.LIGHT.index,
        Mode.DRIVELIGHT.index,
        Mode.GARAGELIGHT.index,
        Mode.SENSOR.index,
        Mode.PRESETPOINT.index,
        Mode.MULTICALL.index,
    )

    /**
     * Icons by mode index: ALARM (2) takes R.drawable.U0, so reordering this array alone gives
     * modes the wrong icons.
     */
    private val modeIcons = intArrayOf(
        R.drawable.e1,
        R.drawable.q4,
        R.drawable.U0,
        R.drawable.Y0,
        R.drawable.a1,
        R.drawable.Z0,
        R.drawable.W0,
        R.drawable.X0,
        R.drawable.j1,
        R.drawable.f1,
        R.drawable.b1,
    )
    /**
     * Titles by mode index, evaluated once at construction; SENSOR (8) takes R.string.um. These
     * arrays must stay above the item fields, because property initializers run top to bottom and
     * the items read them.
     */
    private val modeTitles = listOf(
        ResourceUtils.getString3(R.string.t1),
        ResourceUtils.getString3(R.string.F3),
        ResourceUtils.getString3(R.string.u3),
        ResourceUtils.getString3(R.string.v4),
        ResourceUtils.getString3(R.string.w4),
        ResourceUtils.getString3(R.string.x4),
        ResourceUtils.getString3(R.string.B4),
        ResourceUtils.getString3(R.string.z4),
        ResourceUtils.getString3(R.string.um),
        ResourceUtils.getString3(R.string.y4),
        ResourceUtils.getString3(R.string.l4),
    )


    /**
     * Items currently shown, in the order MenuItem's comparison gives; each add sorts the whole
     * list again, so insertion order is not kept.
     */
    val menuItems = mutableListOf<MonitorMoreFunctionPopupMenu.MenuItem>()

    /**
     * One instance per mode, starting with open false; since getMenuItem returns these same
     * objects, a state change made through any method is visible in menuItems too.
     */
    private var playbackItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.PLAYBACK.index],
            modeIcons[Mode.PLAYBACK.index],
            modeTitles[Mode.PLAYBACK.index],
            Mode.PLAYBACK.index,
            false
        )
    private var alarmItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.ALARM.index],
            modeIcons[Mode.ALARM.index],
            modeTitles[Mode.ALARM.index],
            Mode.ALARM.index,
            false
        )
    private var infraredItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.INFRARED.index],
            modeIcons[Mode.INFRARED.index],
            modeTitles[Mode.INFRARED.index],
            Mode.INFRARED.index,
            false
        )
    private var whiteLightItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.WHITELIGHT.index],
            modeIcons[Mode.WHITELIGHT.index],
            modeTitles[Mode.WHITELIGHT.index],
            Mode.WHITELIGHT.index,
            false
        )
    private var lightItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.LIGHT.index],
            modeIcons[Mode.LIGHT.index],
            modeTitles[Mode.LIGHT.index],
            Mode.LIGHT.index,
            false
        )
    private var driveLightItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.DRIVELIGHT.index],
            modeIcons[Mode.DRIVELIGHT.index],
            modeTitles[Mode.DRIVELIGHT.index],
            Mode.DRIVELIGHT.index,
            false
        )
    private var garageLightItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.GARAGELIGHT.index],
            modeIcons[Mode.GARAGELIGHT.index],
            modeTitles[Mode.GARAGELIGHT.index],
            Mode.GARAGELIGHT.index,
            false
        )
    private var sensorItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.SENSOR.index],
            modeIcons[Mode.SENSOR.index],
            modeTitles[Mode.SENSOR.index],
            Mode.SENSOR.index,
            false
        )
    private var presetPointItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.PRESETPOINT.index],
            modeIcons[Mode.PRESETPOINT.index],
            modeTitles[Mode.PRESETPOINT.index],
            Mode.PRESETPOINT.index,
            false
        )
    private var multiCallItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.MULTICALL.index],
            modeIcons[Mode.MULTICALL.index],
            modeTitles[Mode.MULTICALL.index],
            Mode.MULTICALL.index,
            false
        )
    private var albumItem =
        MonitorMoreFunctionPopupMenu.MenuItem(
            modeIndices[Mode.ALBUM.index],
            modeIcons[Mode.ALBUM.index],
            modeTitles[Mode.ALBUM.index],
            Mode.ALBUM.index,
            false
        )

    var status: Byte = -1

    /**
     * 屏幕聚焦
     */
    var focusIndex = -1

    /**
     * 选择那个传感器table
     */
    var sensorTabIndex = -1

    var currentPosition = -1

    val sensors = mutableListOf<Sensor>()

    fun reset() {
    }

    /**
     * 添加模块
     * @param mode
     */
    fun addMode(mode: Mode): Boolean {
        // An existing entry is left untouched and false is returned. A new entry keeps whatever
        // open state the shared item last had, including one set before an earlier removal.
        if (containsMode(mode)) {
            return false
        }

        val menuItem = getMenuItem(mode)
        menuItems.add(menuItem)
        menuItems.sort()
        if (AppBuildInfo.isDebug) {
            Logger2.info(TAG, "menuItemList add: $menuItem")
        }

        return true
    }

    /**
     * Unlike addMode, this applies the given state only when the mode is newly added; if it is
     * already listed, open stays as it was and false is returned.
     */
    fun addModeWithState(mode: Mode, open: Boolean): Boolean {
        val menuItem = getMenuItem(mode)
        if (menuItems.contains(menuItem)) {
            return false
        }
        menuItem.open = open
        menuItems.add(menuItem)
        menuItems.sort()
        if (AppBuildInfo.isDebug) {
            Logger2.info(TAG, "menuItemList add: $menuItem")
        }
        return true
    }

    /**
     * 判断是否存在某种模式
     * @param mode
     */
    fun containsMode(mode: Mode): Boolean {
        // An empty list returns false early; otherwise the result is a contains check on the
        // shared item.
        if (menuItems.size <= 0) return false
        val menuItem = getMenuItem(mode)
        return menuItems.contains(menuItem)
    }

    /**
     * Reads the shared item, so a mode that is not in menuItems still reports its last state.
     */
    fun isModeEnabled(mode: Mode): Boolean {
        return getMenuItem(mode).isOpen
    }


    /**
     * 通过模式，返回模式对象
     * @param mode
     * @return
     */
    fun getMenuItem(mode: Mode): MonitorMoreFunctionPopupMenu.MenuItem {
        // 找菜单
        val menuItem = when (mode) {
            Mode.PLAYBACK -> playbackItem
            Mode.ALARM -> alarmItem
            Mode.INFRARED -> infraredItem
            Mode.WHITELIGHT -> whiteLightItem
            Mode.LIGHT -> lightItem
            Mode.DRIVELIGHT -> driveLightItem
            Mode.GARAGELIGHT -> garageLightItem
            Mode.SENSOR -> sensorItem
            Mode.PRESETPOINT -> presetPointItem
            Mode.MULTICALL -> multiCallItem
            Mode.ALBUM -> albumItem
        }
        return menuItem
    }

    /**
     * 从数组移除某模式
     * @param mode
     * @return
     */
    fun removeMode(mode: Mode): Boolean {
        // The item object stays in its field after removal, so removing and re-adding a mode
        // brings back its previous open state.
        val menuItem = getMenuItem(mode)
        val removed = menuItems.remove(menuItem)
        if (AppBuildInfo.isDebug && removed) {
            Logger2.info(TAG, "menuItemList remove: $menuItem")
        }
        return removed
    }

    /**
     * 设置模式开关
     * @param mode
     * @param open  true on, false off
     */
    fun setModeState(mode: Mode, open: Boolean): Boolean {
        val menuItem = getMenuItem(mode)
        // Returns false when nothing changes; otherwise sets the flag on the shared item whether
        // or not the mode is listed.
        if (menuItem.open == open) return false
        menuItem.open = open
        return true
    }

    companion object {
        private const val TAG = "MoreFunctionMenuRepository"
    }
}
