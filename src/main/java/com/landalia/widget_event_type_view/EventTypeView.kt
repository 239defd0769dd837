/*
 * Shows a row of event-type chips and keeps a selection of alarm type numbers behind them.
 * setEventTypes fills mEventTypeData, canSelectList, mEventTypeLocks and mSelectEventTypes from a
 * device's map. initEventTypeView then rebuilds one EventTypeItemView per entry, tagged with its
 * enum name so later calls can find it with findViewWithTag. A tap goes through eventTypeChanged,
 * which edits mSelectEventTypes and selectAll; notifyEventTypeChange then repaints every chip and
 * the listener gets the new selection. The value 0 in mSelectEventTypes stands for everything, and
 * getSelectTypes expands it into canSelectList. No chips appear and no selection callbacks fire
 * until setEventTypes has supplied data and a device id.
 */
package com.landalia.widget_event_type_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.eventfilter.EventFilterEntity
import app.utils.DensityUtils
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.fenrano.widget_gw_business.R
import com.fenrano.widget_gw_business.databinding.ViewEventTypeNewBinding
import logging.Logger2

/**
 * 新版事件选择器
 *
 */
class EventTypeView : ConstraintLayout {

    /**
     * Ties each chip to a drawable and to the alarm type number used in selections, locks and
     * listener calls. EVENT_TYPE_SEARCH and EVENT_TYPE_ALL carry the values -1 and 0, which the
     * code treats as special.
     */
    enum class EventType(val alarmType: Int, @DrawableRes val resId: Int) {
        EVENT_TYPE_SEARCH(-1, R.drawable.ic_event_type_search), // 智能侦测
        EVENT_TYPE_ALL(0, R.drawable.ic_event_type_all), // 全部事件
        EVENT_TYPE_PIC(2, R.drawable.ic_event_type_pic), // 报警图片
        EVENT_TYPE_CALL(61, R.drawable.ic_event_type_call), // 呼叫按键
        EVENT_TYPE_BELL(54, R.drawable.ic_event_type_bell), // 呼叫事件
        EVENT_TYPE_FIRE(105, R.drawable.ic_event_type_fire), // 火焰检测
        EVENT_TYPE_HUMAN(63, R.drawable.ic_event_type_human), // 人体检测
        EVENT_TYPE_CAR(103, R.drawable.ic_event_type_car), // 车辆检测
        EVENT_TYPE_PET(104, R.drawable.ic_event_type_pet), // 宠物/动物检测
        EVENT_TYPE_SMOKE(40, R.drawable.ic_event_type_smoke), // 烟雾检测
        EVENT_TYPE_BABY(106, R.drawable.ic_event_type_baby), // 婴儿哭声

        EVENT_TYPE_PACKAGE(107, com.landalia.res_shared.R.drawable.ic_event_type_package), //包裹检测
        EVENT_TYPE_NUMBER_PLATE(108, com.landalia.res_shared.R.drawable.ic_event_type_number_plate), //车牌检测
        EVENT_TYPE_BIRD(110, com.landalia.res_shared.R.drawable.ic_event_type_bird), //鸟类检测
        EVENT_TYPE_ANIMAL(112, com.landalia.res_shared.R.drawable.ic_event_type_animal), //动物检测
        EVENT_TYPE_SQUIRREL(111, com.landalia.res_shared.R.drawable.ic_event_type_squirrel), //松鼠
        EVENT_TYPE_PHOTO(113, com.landalia.res_shared.R.drawable.ic_event_type_photo), //拍照
        EVENT_TYPE_RECORD(114, com.landalia.res_shared.R.drawable.ic_event_type_record), //录制
    }


    companion object {
        private const val TAG = "KeyboardEventTypeView"

        const val ALARM_TYPE_SEARCH = -1 // 人脸搜索
        /**
         * eventTypeChanged and setEventTypes use this value to mark the whole selection as all.
         */
        const val ALL_ALARM = 0  // 0表示全部
    }

    /**
     * Assigned in initView, which the constructor calls, so public methods can use it once
     * construction finishes.
     */
    private lateinit var binding: ViewEventTypeNewBinding

    // 是否显示Search的new图标
    private var showSearchNewIcon = false

    // -1 表示人脸搜索，0 表示全部事件
    private val allEventType = arrayListOf(
        // 智能侦测
        EventType.EVENT_TYPE_SEARCH to true,

        // 全部事件
        EventType.EVENT_TYPE_ALL to true,

        EventType.EVENT_TYPE_PIC to true,
        EventType.EVENT_TYPE_CALL to true,
        EventType.EVENT_TYPE_BELL to true,
        EventType.EVENT_TYPE_FIRE to true,

        EventType.EVENT_TYPE_HUMAN to true,
        EventType.EVENT_TYPE_CAR to true,
        EventType.EVENT_TYPE_PET to true,
        EventType.EVENT_TYPE_SMOKE to true,
        EventType.EVENT_TYPE_BABY to true,

        EventType.EVENT_TYPE_PACKAGE to true,
        EventType.EVENT_TYPE_NUMBER_PLATE to true,
        EventType.EVENT_TYPE_BIRD to true,
        EventType.EVENT_TYPE_ANIMAL to true,
        EventType.EVENT_TYPE_SQUIRREL to true,
        EventType.EVENT_TYPE_PHOTO to true,
        EventType.EVENT_TYPE_RECORD to true
    )

    // 是否是单选操作
    private var isSingleOpt = false

    /**
     * onSelectedItems gets the expanded selection after each toggle, once a device id is set.
     * onItemClick follows every tap on an unlocked chip or on the search chip. onLockedItemClick
     * takes the place of onItemClick for locked chips.
     */
    interface EventTypeSelectedChangeListener {
        fun onSelectedItems(types: MutableList<Int>)
        fun onItemClick(alarmType: Int, isSelected: Boolean)

        fun onLockedItemClick(alarmType: Int, lockType: EventFilterLockType, deviceId: String)
    }

    constructor(context: Context) : this(context, null)

    /**
     * Property initializers run before this constructor body, so the lists and maps are already
     * set when initView reads them.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        initView()
    }

    // 选中的类型
    private var mSelectEventTypes = mutableListOf(
        2,
        61,
        54,
        105,
        63,
        103,
        104,
        40,
        106,

        107,
        108,
        110,
        112,
        111,
        113,
        114
    )

    // 是否选择了全部事件
    private var selectAll = true

    // 设备事件锁定的类型
    private var mEventTypeLocks = mutableMapOf(
        0 to false,
        2 to true,
        61 to true,
        54 to true,
        105 to true,
        63 to true,
        103 to true,
        104 to true,
        40 to true,

        107 to true,
        108 to true,
        110 to true,
        112 to true,
        111 to true,
        113 to true,
        114 to true
    )

    /**
     * Null until setEventTypeSelectedChangeListener is called; every callback is skipped while it
     * is null.
     */
    private var mListener: EventTypeSelectedChangeListener? = null

    /**
     * mutableMapOf keeps insertion order, so chips appear in the order setEventTypes puts them:
     * search if requested, then all, then the device's types. The map is empty until setEventTypes
     * runs, so the constructor builds no chips.
     */
    private var mEventTypeData: MutableMap<EventType, EventFilterEntity> = mutableMapOf()

    /**
     * Set by setEventTypes; while it is null, locked-chip taps and selection changes are only
     * logged.
     */
    private var mDeviceId: String? = null

    private fun initView() {
        // Inflated without attaching and then added explicitly, so the binding root becomes a
        // child of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_event_type_new, this, false)
        addView(binding.root)

        initEventTypeView()
    }

    private fun initEventTypeView() {
        // Cleared first so that repeated calls from setEventTypes or setIsSingleOpt replace the
        // chips instead of appending duplicates.
        binding.flowType.removeAllViews()

        for ((item, value) in mEventTypeData) {
            Logger2.info(TAG, "initEventTypeView: EventType = ${item}, $value")
            val eventTypeItemView = EventTypeItemView(context, item.resId)
            // notifyEventTypeChange and the show methods find this chip again through this tag.
            eventTypeItemView.tag = item.name

            if(item == EventType.EVENT_TYPE_ALL) {
                eventTypeItemView.applyThemeTint()
            }

            // Types missing from mEventTypeLocks, such as search and baby cry in the initial map,
            // count as unlocked.
            val isLock = mEventTypeLocks[item.alarmType] ?: false
            eventTypeItemView.lockVisibleState = isLock
            // Only the search chip can show the new icon, and only after showIISSearchNewIcon has
            // set the flag.
            eventTypeItemView.showNewICon(item.alarmType == EventType.EVENT_TYPE_SEARCH.alarmType && showSearchNewIcon)
            // A locked chip is never shown as selected, even when its type is in the selection
            // list.
            eventTypeItemView.isSelected = mSelectEventTypes.contains(item.alarmType) && !isLock
            Logger2.info(TAG, "initEventTypeView : isLock = $isLock, showNewIcon: $showSearchNewIcon")
            eventTypeItemView.setOnClickListener {

                // The search chip neither toggles nor changes the selection; it only reaches
                // onItemClick with its current selected state.
                if (item != EventType.EVENT_TYPE_SEARCH) {
                    // 点击后状态为lock,本地不设置新的状态
                    if (eventTypeItemView.lockVisibleState) {
                        // The lock check reads the chip's own lockVisibleState, which showPetLock
                        // and similar methods can change without touching mEventTypeLocks. A
                        // locked tap returns early, so there is no toggle and no onItemClick.
                        if (mDeviceId == null) {
                            Logger2.debug(TAG, "initEventTypeView onLockedItemClick: deviceId == null")
                        } else {
                            // The elvis branch logs when no listener is set, because the safe call
                            // then yields null.
                            mListener?.onLockedItemClick(item.alarmType, value.lockType, mDeviceId!!)
                                ?: Logger2.debug(TAG, "initEventTypeView onLockedItemClick: deviceId == null")
                        }
                        return@setOnClickListener
                    }
                    // The chip flips first and eventTypeChanged then rewrites the list. Its
                    // repaint can flip the chip back, for example when all is deselected while it
                    // is the only selection.
                    eventTypeItemView.isSelected = !eventTypeItemView.isSelected
                    eventTypeChanged(item, eventTypeItemView.isSelected)
                }
                // Reports the chip's state after any toggle and repaint.
                mListener?.onItemClick(item.alarmType, eventTypeItemView.isSelected)
            }
            eventTypeItemView.visibility = if (value.isLocked) View.VISIBLE else View.GONE

            binding.flowType.addView(eventTypeItemView)
        }

    }

    fun setEventTypeSelectedChangeListener(listener: EventTypeSelectedChangeListener) {
        mListener = listener
    }

    /**
     * Shifts the chip row by a left margin in pixels and sets an 8 dp right padding. The cast
     * requires flowType's parent to give it margin layout params.
     */
    fun setStartMargin(margin: Int) {
        val params = binding.flowType.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = margin
        binding.flowType.layoutParams = params
        binding.flowType.setPadding(0, 0, DensityUtils.dp2px(context, 8f), 0)
    }

    /**
     * These three read the lock map that setEventTypes fills, not the chips, so showHumanLock,
     * showCarLock and showPetLock do not change their results.
     */
    fun isHumanLock(): Boolean = mEventTypeLocks[63] ?: false

    fun isCarLock(): Boolean = mEventTypeLocks[103] ?: false

    fun isPetLock(): Boolean = mEventTypeLocks[104] ?: false

    /**
     * Rebuilds the chips but keeps the current selection; only later taps on individual types
     * clear the list first.
     */
    fun setIsSingleOpt(toBoolean: Boolean) {
        isSingleOpt = toBoolean
        initEventTypeView()
    }

    /**
     * Keeps mSelectEventTypes either exactly [0] (all) or a list of individual types, with
     * selectAll true only in the first case. Example: from [0], selecting 63 gives [63]. Selecting
     * 103 next gives [63, 103], or [103] in single mode. Deselecting both empties the list, which
     * falls back to [0].
     */
    private fun eventTypeChanged(item: EventType, selected: Boolean) {
        val eventType = item.alarmType
        if (selected) {
            // Selecting all discards every individual type.
            if (item.alarmType == ALL_ALARM) {
                selectAll = true
                mSelectEventTypes.clear()
                mSelectEventTypes.add(ALL_ALARM)
            } else {
                selectAll = false
                mSelectEventTypes.remove(ALL_ALARM) // 当选择独立项时，移除全部项
                if (!mSelectEventTypes.contains(eventType)) {
                    // 单选时，清除已选项
                    if (isSingleOpt)
                        // Single mode keeps at most one individual type.
                        mSelectEventTypes.clear()

                    mSelectEventTypes.add(eventType)
                } else {
                    Logger2.debug(
                        TAG,
                        "eventTypeChanged error, eventTypes contains $eventType, but status is not selected"
                    )
                }
            }
        } else {
            selectAll = false
            // Deselecting the all chip with the list at [0]: removing 0 empties the list, the
            // contains check fails and logs, and the empty check below restores [0]. A tap
            // therefore cannot turn all off.
            mSelectEventTypes.remove(ALL_ALARM) // 当选择独立项时，移除全部项
            if (mSelectEventTypes.contains(eventType)) {
                mSelectEventTypes.remove(eventType)
            } else {
                Logger2.debug(
                    TAG,
                    "eventTypeChanged error, eventTypes not contains $eventType, but status is selected"
                )
            }
            if (mSelectEventTypes.isEmpty()) { // 如果选择后没有选择项,自动全选
                selectAll = true
                mSelectEventTypes.add(ALL_ALARM)
            }
        }

        // Chips are repainted from the list before the listener is told.
        notifyEventTypeChange()

        if (mDeviceId == null) {
            Logger2.debug(TAG, "initEventTypeView onOpenAIClick: deviceId == null")
        } else {
            // Sends the expanded selection, so when all is selected listeners receive
            // canSelectList's types instead of 0.
            mListener?.onSelectedItems(getSelectType())
                ?: Logger2.debug(TAG, "initEventTypeView onOpenAIClick: deviceId == null")
        }

    }

    private fun notifyEventTypeChange() {
        Logger2.info(
            TAG, "mEventTypeData:${mEventTypeData},mSelectEventTypes:${mSelectEventTypes}"
        )
        for ((type, _) in mEventTypeData) {
            // Because of the nullable cast, a type with no chip is skipped rather than causing an
            // exception.
            val view = binding.flowType.findViewWithTag(type.name) as EventTypeItemView?
            view?.isSelected = mSelectEventTypes.contains(type.alarmType) && !(mEventTypeLocks[type.alarmType] ?: false)
        }
    }

    /**
     * Returns a fresh list on every call, so callers can change it without affecting the view.
     */
    fun getSelectTypes(): MutableList<Int> {
        return getSelectType()
    }

    /**
     * When selectAll is true, this returns a copy of canSelectList, which setEventTypes clears
     * and refills. The other branch returns a copy of the selection.
     */
    private fun getSelectType(): MutableList<Int> {
        return if (selectAll) {
            canSelectList.toMutableList()
        } else {
            mSelectEventTypes.toMutableList()
        }
    }

    private fun isSelectType(eventType: Int): Boolean {
        return mSelectEventTypes.contains(eventType)
    }

    /**
     * True when the list holds 0, after which getSelectTypes reports canSelectList instead of 0.
     */
    fun isAllSelected(): Boolean {
        return selectAll
    }

    /**
     * Scans allEventType in order. An alarm number with no enum value returns null, which
     * setEventTypes logs and drops.
     */
    private fun eventTypeInt2Enum(eventTypeInt: Int): EventType? {
        for ((eventType, _) in allEventType) {
            if (eventTypeInt == eventType.alarmType) {
                return eventType
            }
        }
        return null
    }

    /**
     * Changes only the chip's lock flag, which the click handler reads. mEventTypeLocks, used by
     * isPetLock and notifyEventTypeChange, stays as setEventTypes left it. Does nothing if there
     * is no pet chip.
     */
    fun showPetLock(petLock: Boolean) {
        Logger2.info(TAG, "showPetLock: petLock = $petLock")
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_PET.name) as EventTypeItemView?
        view?.lockVisibleState = petLock
    }

    /**
     * Like showPetLock, this affects only the human chip and leaves isHumanLock unchanged.
     */
    fun showHumanLock(humanLock: Boolean) {
        Logger2.info(TAG, "showHumanLock: humanLock = $humanLock")
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_HUMAN.name) as EventTypeItemView?
        view?.lockVisibleState = humanLock
    }

    /**
     * Like showPetLock, this affects only the car chip and leaves isCarLock unchanged.
     */
    fun showCarLock(carLock: Boolean) {
        Logger2.info(TAG, "showCarLock: carLock = $carLock")
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_CAR.name) as EventTypeItemView?
        view?.lockVisibleState = carLock
    }

    /**
     * Hides or shows the smoke chip without touching the selection, so a hidden type that was
     * selected stays in mSelectEventTypes. Does nothing before setEventTypes has created the chip.
     */
    fun showSmokeCheck(show: Boolean) {
        Logger2.info(TAG, "showSmokeCheck: show = $show")
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_SMOKE.name) as EventTypeItemView?
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Same rules as showSmokeCheck, applied to the fire chip.
     */
    fun showFireCheck(show: Boolean) {
        Logger2.info(TAG, "showFireCheck: show = $show")
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_FIRE.name) as EventTypeItemView?
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Holds the alarm types of supported, unlocked types other than search. It is rebuilt by every
     * setEventTypes call and a copy of it is returned when everything is selected.
     */
    private val canSelectList = ArrayList<Int>()

    /**
     * With no search chip and no preset selection, the selection resets to all.
     */
    fun setEventTypes(deviceId: String, eventTypes: Map<Int, EventFilterEntity>) {
        setEventTypes(deviceId, eventTypes, false)
    }

    /**
     * 设置事件类型
     * @param eventTypes 事件配置类型
     */
    fun setEventTypes(
        deviceId: String,
        eventTypes: Map<Int, EventFilterEntity>,
        isSearchEntrance: Boolean = false,
        selectTypes: List<Int> = arrayListOf()
    ) {
        Logger2.info(TAG, "setEventTypes: deviceId = $deviceId, eventTypes = $eventTypes")
        mDeviceId = deviceId
        // These two are rebuilt from scratch on each call. mEventTypeLocks only has the given
        // types overwritten, so entries from earlier calls or from the initial map remain for all
        // other types.
        mEventTypeData.clear()
        canSelectList.clear()
        // Put before all, so the search chip comes first in the row.
        if (isSearchEntrance) mEventTypeData.put(EventType.EVENT_TYPE_SEARCH, EventFilterEntity(true));

        // This runs before the loop, so even an empty eventTypes map still shows "all".
        mEventTypeData.put(EventType.EVENT_TYPE_ALL, EventFilterEntity(true)); // 全部事件一直存在
        // 过滤出支持展示的事件类型
        eventTypes.forEach { (eventTypeInt, value) ->
            val eventType = eventTypeInt2Enum(eventTypeInt)

            if (eventType != null) {
                // If eventTypes also lists -1, this replaces the search entry added above.
                mEventTypeData.put(eventType, EventFilterEntity(true, value.lockType));

                // Locked types and the search type stay out of canSelectList, so all never expands
                // to them. Example: {63 unlocked, 103 locked} gives canSelectList [63].
                if (value.isLocked || EventType.EVENT_TYPE_SEARCH.alarmType == eventType.alarmType) {
                    // 锁定不能点击
                } else {
                    canSelectList.add(eventType.alarmType)
                }

                // initEventTypeView and notifyEventTypeChange read this flag for locked display
                // and selection.
                mEventTypeLocks[eventType.alarmType] = value.isLocked
            } else {
                Logger2.debug(TAG, "setEventTypes： eventType = $eventTypeInt, but is not in allEventType")
            }
        }
        // An empty selectTypes, or one naming exactly the supplied types or the selectable ones
        // (what getSelectTypes reports for "all"), resets the selection to "all". Otherwise
        // mSelectEventTypes is set to selectTypes.
        if (selectTypes.isEmpty() || selectTypes.toSet() == eventTypes.keys.toSet() || selectTypes.toSet() == canSelectList.toSet()) {
            // Continuing that example, selectTypes [63] or [63, 103] resets the list to [0]. [103]
            // becomes the selection, yet its chip shows as unselected because it is locked.
            mSelectEventTypes.clear()
            mSelectEventTypes.add(EventType.EVENT_TYPE_ALL.alarmType)
        } else {
            mSelectEventTypes.clear()
            mSelectEventTypes.addAll(selectTypes)
        }
        // selectAll is derived from the list, so it stays consistent with the reset above or with
        // the given selection.
        selectAll = mSelectEventTypes.contains(ALL_ALARM)
        // Chips are rebuilt last so they show the new data, locks and selection.
        initEventTypeView()
    }

    /**
     * The flag is stored so later rebuilds keep the icon, and the current search chip, if there is
     * one, is updated at once.
     */
    fun showIISSearchNewIcon(show: Boolean) {
        showSearchNewIcon = show
        val view = binding.flowType.findViewWithTag(EventType.EVENT_TYPE_SEARCH.name) as EventTypeItemView?
        view?.showNewICon(show)
    }
}
