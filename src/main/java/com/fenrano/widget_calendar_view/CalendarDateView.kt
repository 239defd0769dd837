/*
 * Pages through months in a ViewPager. monthAt turns a page position into the 1st of a month
 * relative to today. daysOf expands that into 42 CalendarBean days from the Sunday on or before
 * the 1st. MonthPagerAdapter shows those days in a seven-column GridView whose cells come from the
 * caller's CalendarAdapter. The grids map tracks live pages for notifyDataChanged, and page
 * selection and cell taps feed the two listeners.
 */
package com.fenrano.widget_calendar_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.Calendar

fun interface CalendarAdapter {
    fun getView(convertView: View?, parentView: ViewGroup, bean: CalendarBean): View
}

fun interface OnChangeMonthListener {
    fun onChange(bean: CalendarBean)
}

fun interface OnCalendarItemClickListener {
    fun onItemClick(view: View, position: Int, bean: CalendarBean)
}

/**
 * Pages of month grids (six weeks from Sunday). The page at CURRENT_PAGE is this month; each page
 * further is one month later.
 */
class CalendarDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var cellAdapter: CalendarAdapter? = null
    private var changeMonthListener: OnChangeMonthListener? = null
    private var itemClickListener: OnCalendarItemClickListener? = null
    /**
     * Live pages by position, added in instantiateItem and removed in destroyItem.
     */
    private val grids = HashMap<Int, GridView>()

    /** The first day of the month shown. */
    val currentCalendar: CalendarBean?
        get() = if (adapter == null) null else monthAt(currentItem)

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                changeMonthListener?.onChange(monthAt(position))
            }
        })
    }

    fun setAdapter(adapter: CalendarAdapter) {
        cellAdapter = adapter
        setAdapter(MonthPagerAdapter())
        // The listener is parked while jumping to CURRENT_PAGE so the page change calls nothing.
        // It is then called once with this month.
        val listener = changeMonthListener
        changeMonthListener = null
        currentItem = CURRENT_PAGE
        changeMonthListener = listener
        listener?.onChange(monthAt(CURRENT_PAGE))
    }

    fun setOnChangeMonthListener(listener: OnChangeMonthListener) {
        changeMonthListener = listener
    }

    fun setOnItemClickListener(listener: OnCalendarItemClickListener) {
        itemClickListener = listener
    }

    fun notifyDataChanged() {
        // Only pages that exist now redraw; the others pick up changes when they are instantiated.
        grids.values.forEach { (it.adapter as BaseAdapter).notifyDataSetChanged() }
    }

    private fun monthAt(position: Int): CalendarBean {
        val c = Calendar.getInstance()
        // Day 1 is set before the month shift, so the result is always a 1st; position 598 is two
        // months before this one.
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.MONTH, position - CURRENT_PAGE)
        return CalendarBean(c[Calendar.YEAR], c[Calendar.MONTH] + 1, 1)
    }

    private fun daysOf(month: CalendarBean): List<CalendarBean> {
        val c = month.toCalendar()
        // DAY_OF_WEEK is 1 for Sunday, so a 1st on a Wednesday (4) steps back 3 days.
        c.add(Calendar.DAY_OF_MONTH, 1 - c[Calendar.DAY_OF_WEEK])
        // Six weeks always cover a month: 31 days starting on a Saturday end in cell 37.
        return List(42) {
            // Comparing month numbers is enough, because a 42-day window spans at most three
            // months, each with a distinct number.
            val bean = CalendarBean(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH],
                if (c[Calendar.MONTH] + 1 == month.month) 0 else 1)
            c.add(Calendar.DAY_OF_MONTH, 1)
            bean
        }
    }

    private inner class MonthPagerAdapter : PagerAdapter() {
        /**
         * Positions run from 0 to CURRENT_PAGE, so no page lies after this month.
         */
        override fun getCount() = CURRENT_PAGE + 1

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // days is captured by the cell adapter and the tap handler, so each page keeps the
            // month it was built for.
            val days = daysOf(monthAt(position))
            val grid = GridView(container.context)
            grid.numColumns = 7
            grid.adapter = object : BaseAdapter() {
                override fun getCount() = days.size
                override fun getItem(i: Int) = days[i]
                override fun getItemId(i: Int) = i.toLong()
                override fun getView(i: Int, convertView: View?, parent: ViewGroup): View =
                    cellAdapter!!.getView(convertView, parent, days[i])
            }
            // A cell the adapter disabled (a day that cannot be chosen) takes no tap.
            grid.setOnItemClickListener { _, view, i, _ ->
                if (view.isEnabled) itemClickListener?.onItemClick(view, i, days[i])
            }
            grids[position] = grid
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            grids.remove(position)
            container.removeView(obj as View)
        }
    }

    companion object {
        /** Fifty years of months back from this one; nothing after this month. */
        const val CURRENT_PAGE = 600
    }
}
