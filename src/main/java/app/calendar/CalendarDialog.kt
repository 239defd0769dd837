/*
 * Presents a month-by-month calendar in a screen-wide dialog where the user picks a day,
 * optionally a time of day, and confirms. Construction runs setupListeners, which builds the
 * weekday header and the day adapter and then records the calendar's starting page in
 * initialPosition; after that it applies the Builder settings, if a Builder is given. currentDate,
 * selectedTime and markedDates are shared state. The day adapter reads currentDate and markedDates
 * to draw the selected circle and the event icons, setCurrentDate and updateMarkedDates change
 * them and ask the calendar to redraw, and the confirm button adds selectedTime to the start of
 * currentDate's day. Callers learn of confirm, cancel, month change and time-picker requests
 * through Listener.
 */
package app.calendar

import app.numparse.NumberParser
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.datetime2.DateUtils
import app.skin.ThemeColor
import app.utils.DensityUtils
import com.landalia.calendar_dialog.WeekAdapter
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.immersive.makeDialogImmersive
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogCalendarBinding
import com.fenrano.widget_calendar_view.CalendarBean
import dates.MonthUtils
import logging.Logger2
import java.util.Calendar
import java.util.Date

/**
 * builder may be null, in which case icons, gravity, visibility and texts keep the values from the
 * layout.
 */
class CalendarDialog(context: Context, themeResId: Int, builder: Builder?) :
    Dialog(context, themeResId) {

    /**
     * onConfirm receives the start of currentDate's day plus selectedTime. onMonthChange receives
     * the millis of the page's CalendarBean. onSelectTime fires from both the arrow and the time
     * text, and the caller is left to pass a chosen time back through setSelectTime.
     */
    interface Listener {
        fun onConfirm(time: Long)
        fun onCancel()
        fun onMonthChange(time: Long)
        fun onSelectTime()
    }

    private val binding: DialogCalendarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.dialog_calendar, null, false
    )
    var listener: Listener? = null
    /**
     * Offset in milliseconds from midnight, set only by setSelectTime. It stays 0 until then, so
     * confirming yields the day's start.
     */
    private var selectedTime: Long = 0  //选中的时分秒时间戳

    /**
     * Timestamps of days that show the event icon. They are matched by formatted day, so any
     * moment within a day marks that whole day.
     */
    private var markedDates: MutableList<Long> = mutableListOf()

    /**
     * Starts 86,400,000 ms (24 × 3,600,000) before now, so yesterday is the selected day until
     * setCurrentDate runs.
     */
    private var currentDate = System.currentTimeMillis() - 24 * 60 * 60 * 1000L

    //viewpager初始位置
    private var initialPosition = 0

    init {
        setContentView(binding.root)
        setupListeners()
        builder?.let {
            setCloseIcon(it.getCloseIcon())
            setConfirmIcon(it.getConfirmIcon())
            setGravity(it.getGravity())
            setSelectTimeVisible(it.getShowSelectTime())
            setMonthArrowsVisible(it.getShowMonthArrows())
            setSelectTimeText(it.getSelectTimeText())
        }
        // Sets the window width to the screen width in pixels so the dialog spans edge to edge.
        window?.attributes?.width = DensityUtils.getScreenWidth(context)
        makeDialogImmersive()
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    /**
     * Drops duplicates before storing the dates. The redraw is skipped when the entries in the
     * shown year and month have the same count and all appear in the old in-month list. For
     * example, with March shown, old [Mar 3] and new [Mar 3, Apr 9] both give [Mar 3] in March, so
     * markedDates is replaced but the calendar is not notified.
     */
    fun updateMarkedDates(newMarkDates: List<Long>) {
        newMarkDates.toSet().toMutableList().let { result ->
            val calendarBean = binding.clCalendar.currentCalendar
            if (calendarBean != null) {
                val year = calendarBean.year
                val month = calendarBean.month
                val inYearAndMonNew = result.filter { newItem ->
                    val calendar = Calendar.getInstance().apply { timeInMillis = newItem }
                    val calendarYear = calendar[Calendar.YEAR]
                    // Calendar.MONTH is zero-based, so 1 is added to compare with the bean's
                    // month.
                    val calendarMonth = calendar[Calendar.MONTH] + 1
                    year != null && calendarYear == year && month != null && calendarMonth == month
                }

                val oldInYearAndMon = markedDates.filter { newItem ->
                    val calendar = Calendar.getInstance().apply { timeInMillis = newItem }
                    val calendarYear = calendar[Calendar.YEAR]
                    val calendarMonth = calendar[Calendar.MONTH] + 1
                    year != null && calendarYear == year && month != null && calendarMonth == month
                }

                // The stored list is replaced before the comparison, so even a skipped redraw
                // leaves the new dates in place for later cell draws.
                markedDates.clear()
                markedDates.addAll(result)

                //相同的结果包存到集合中的是一样的长度。
                //相同的结果没有一个不在已经存在的集合中。
                val diffNew =
                    inYearAndMonNew.size != oldInYearAndMon.size ||
                        inYearAndMonNew.any { oldInYearAndMon.contains(it).not() }
                if (diffNew.not()) {
                    return
                }
                binding.clCalendar.notifyDataChanged()
            } else {
                //如果获取当前月历失败暂时直接放弃比较内容是否一样
                markedDates.clear()
                markedDates.addAll(result)
                binding.clCalendar.notifyDataChanged()
            }

        }

    }

    /**
     * Moves the pager to initialPosition plus the month count that MonthUtils returns between now
     * and the new date. It then redraws so the selected-day circle follows currentDate. Day taps
     * also go through here.
     */
    fun setCurrentDate(currentDate: Long) {
        this.currentDate = currentDate
        val differMonth = MonthUtils.monthsBetween(
            System.currentTimeMillis(), this.currentDate
        )
        Logger2.info("GwCalendarDialog", "differMonth:$differMonth")
        binding.clCalendar.setCurrentItem(initialPosition + differMonth)
        binding.clCalendar.notifyDataChanged()
    }

    /**
     * Reads only the first two colon-separated fields, so "08:30" gives 8×3,600,000 + 30×60,000 =
     * 30,600,000 ms. A string without a colon has no times[1] and throws
     * IndexOutOfBoundsException.
     */
    fun setSelectTime(time: String) {
        Logger2.info("GwCalendarDialog", "setSelectTime:$time")
        val times = time.split(":")
        selectedTime = (NumberParser.parseInt(times[0]) * 60 * 60 * 1000L + NumberParser.parseInt(times[1]) * 60 * 1000L)
        binding.tvTime.text = time
    }

    fun setSelectTimeText(charSequence: CharSequence) {
        binding.tvSelectTime.text = charSequence
    }

    fun setSelectTimeVisible(visible: Boolean) {
        binding.clSelectTime.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMonthArrowsVisible(visible: Boolean) {
        binding.ivNextMonth.visibility = if (visible) View.VISIBLE else View.GONE
        binding.ivPreviousMonth.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置日历
     */
    private fun setupCalendar() {
        // On each page change the title is rewritten as year-month, with months below 10 padded by
        // a leading zero, so 2024 and 3 become "2024-03".
        binding.clCalendar.setOnChangeMonthListener { item: CalendarBean ->
            binding.tvTitleWithClose.text = StringBuilder().append(item.year).append("-")
                .append(if (item.month < 10) 0 else "").append(item.month).toString()
            val month = item.month
            val year = item.year
            //这个月份是当前月份，则禁用下一个月
            binding.ivNextMonth.isEnabled =
                !(year > (Date().year + 1900) || (year == (Date().year + 1900) && month >= Date().month + 1))
            // Reports the millis of the Calendar built from the new page's bean.
            listener?.onMonthChange(item.toCalendar().timeInMillis)
        }
        // Builds each day cell, reusing convertView when one is given. Styling is applied in
        // layers. First, type 0 gets primary text and any other type gets disabled text. Next,
        // future days are greyed and disabled. Then currentDate's day is overridden with white
        // text on a circle, or today with the theme colour. Last, the event icon follows isMarked.
        binding.clCalendar.setAdapter { convertView, viewGroup, t ->
            val view = convertView ?: LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_calendar_day, null)
            val tvCalendarTime = view?.findViewById<AppCompatTextView>(R.id.tv_calendar_time)
            val ivEvent = view?.findViewById<AppCompatImageView>(R.id.iv_event)
            tvCalendarTime?.text = t.day.toString()
            if (t.type == 0) {
                tvCalendarTime?.setTextColor(context.resources.getColor(SharedR.color.text_primary))
            } else {
                tvCalendarTime?.setTextColor(context.resources.getColor(SharedR.color.text_disabled))
            }
            val calendar = t.toCalendar().timeInMillis
            //比较calendar当前时间时候比System.currentTimeMillis()这个现在的时间大，如果大了禁用这个日历视图
            val compare = calendar.compareTo(System.currentTimeMillis())
            // A day whose Calendar time is later than now cannot be tapped; earlier days stay
            // enabled.
            if (compare > 0) {
                tvCalendarTime?.setTextColor(context.resources.getColor(SharedR.color.text_disabled))
                view?.isEnabled = false
            } else {
                view?.isEnabled = true
            }
            // 选中时间：带圈且白字
            val tempTime = DateUtils.formatDay(t.toCalendar().timeInMillis)
            val nowToDay = DateUtils.formatDay(System.currentTimeMillis())
            // Days are compared as formatDay strings, so the time part of currentDate does not
            // matter. When the selected day is also today, the selected style wins.
            if (DateUtils.formatDay(currentDate) == tempTime) {
                tvCalendarTime?.setBackgroundResource(SharedR.drawable.bg_circle_selected)
                tvCalendarTime?.setTextColor(context.resources.getColor(SharedR.color.white))
            } else if (nowToDay == tempTime) {
                // 当前时间：圈且主题色
                tvCalendarTime?.setBackgroundResource(R.drawable.bg_circle_today)
                tvCalendarTime?.setTextColor(ThemeColor.getThemeColor())
            } else {
                // 普通时间：直接显示，不带圈
                tvCalendarTime?.setBackgroundResource(SharedR.color.transparent)
            }
            ivEvent?.visibility = if (isMarked(t.toCalendar().timeInMillis)) View.VISIBLE else View.GONE
            view
        }
        // Tapping an enabled day makes it currentDate and moves the pager to that day's month.
        binding.clCalendar.setOnItemClickListener { view, i, t ->
            Logger2.info("GwCalendarDialog", "calendarView item click:$t")
            setCurrentDate(t.toCalendar().timeInMillis)
        }
        // Recorded after the adapter and listeners are set. This page is the base that
        // setCurrentDate offsets by the month difference.
        initialPosition = binding.clCalendar.currentItem
    }

    /**
     * 设置监听
     */
    private fun setupListeners() {
        // The header and calendar are set up first, so initialPosition is known before any
        // setCurrentDate call.
        setupWeekHeader()
        setupCalendar()
        binding.ivClose.setOnClickListener {
            listener?.onCancel()
        }
        binding.ivConfirm.setOnClickListener {
            // Joins the start of the chosen day with the time offset, so for 08:30 the result is
            // the day start plus 30,600,000 ms.
            val currentDayStartTime = DateUtils.getDayStartMillis(currentDate)
            val realTime = currentDayStartTime + selectedTime
            listener?.onConfirm(realTime)
        }
        binding.ivArrow.setOnClickListener {
            listener?.onSelectTime()
        }
        binding.tvTime.setOnClickListener {
            listener?.onSelectTime()
        }
        // The arrows only change the page. The month-change listener then updates the title and
        // the next-arrow state.
        binding.ivNextMonth.setOnClickListener {
            binding.clCalendar.currentItem = binding.clCalendar.currentItem + 1
        }
        binding.ivPreviousMonth.setOnClickListener {
            binding.clCalendar.currentItem = binding.clCalendar.currentItem - 1
        }
    }

    /**
     * 设置星期头
     */
    private fun setupWeekHeader() {
        // Seven columns, so the weekday names from Sunday to Saturday fill one row.
        val layoutManager = GridLayoutManager(context, 7)
        binding.rvWeek.layoutManager = layoutManager
        val weekList = mutableListOf(
            context.getString(SharedR.string.week_sunday),
            context.getString(SharedR.string.week_monday),
            context.getString(SharedR.string.week_tuesday),
            context.getString(SharedR.string.week_wednesday),
            context.getString(SharedR.string.week_thursday),
            context.getString(SharedR.string.week_friday),
            context.getString(SharedR.string.week_saturday)
        )
        val weekAdapter = WeekAdapter(weekList)
        binding.rvWeek.adapter = weekAdapter
    }

    /**
     * 是否是有事件天
     */
    fun isMarked(time: Long): Boolean {
        // Scans markedDates one by one, comparing formatted day strings; an empty list returns
        // false.
        val dayStr = DateUtils.formatDay(time)
        for (value in markedDates) {
            if (DateUtils.formatDay(value) == dayStr) return true
        }
        return false
    }

    fun setWindowAnimation(@StyleRes windowAnimation: Int) {
        window?.setWindowAnimations(windowAnimation)
    }

    fun setCloseIcon(@DrawableRes closeIcon: Int) {
        binding.ivClose.setImageResource(closeIcon)
    }

    fun setConfirmIcon(@DrawableRes confirmIcon: Int) {
        binding.ivConfirm.setImageResource(confirmIcon)

    }

    companion object

    /**
     * Holds the settings that the dialog's init reads; build passes the Builder itself to the
     * constructor. The defaults are bottom gravity, the time row hidden, the month arrows shown
     * and empty time text.
     */
    class Builder(private val context: Context) {
        private var themeResId: Int = SharedR.style.DialogTheme
        private var selectTimeText: CharSequence = ""

        @DrawableRes
        private var closeIcon: Int = SharedR.drawable.ic_close

        @DrawableRes
        private var confirmIcon: Int = SharedR.drawable.ic_confirm
        private var gravity: Int = Gravity.BOTTOM
        private var showSelectTime = false
        private var showMonthArrows = true
        fun build(): CalendarDialog {
            return CalendarDialog(context, themeResId, this)
        }

        fun setCloseIcon(@DrawableRes closeIcon: Int): Builder {
            this.closeIcon = closeIcon
            return this
        }

        fun setConfirmIcon(@DrawableRes confirmIcon: Int): Builder {
            this.confirmIcon = confirmIcon
            return this
        }

        fun getCloseIcon(): Int {
            return closeIcon
        }

        fun getConfirmIcon(): Int {
            return confirmIcon
        }


        fun getGravity(): Int {
            return gravity
        }

        fun getShowSelectTime(): Boolean {
            return showSelectTime
        }

        fun getSelectTimeText(): CharSequence {
            return selectTimeText
        }

        fun getShowMonthArrows(): Boolean {
            return showMonthArrows
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setShowSelectTime(showSelectTime: Boolean): Builder {
            this.showSelectTime = showSelectTime
            return this
        }

        fun setSelectTimeText(selectTimeText: CharSequence): Builder {
            this.selectTimeText = selectTimeText
            return this
        }
    }
}
