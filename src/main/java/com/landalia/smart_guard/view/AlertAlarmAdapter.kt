/*
 * Binds a list of alarm events to rows of a recycler list: each row shows a fitted time, a type
 * label or a summary with the search match highlighted, a thumbnail, a duration and a progress
 * bar, or just a cloud tip text. Host code sets the mode flags (choose mode, guest, search text,
 * progress updates) and the click callbacks. setChoose and setSearchText rebind every row through
 * notifyDataSetChanged, while setGuest and updateProgress only change what later binds see.
 * Progress ticks reach a row either through the "update_progress" payload, which touches only the
 * seek bar, or through a full convert that stops early for a selected row already bound to the
 * same alarm while updateProgress is on. ProgressDiffCallback lets a list diff compare items by
 * alarm identity and current progress.
 */
package com.landalia.smart_guard.view

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.alarm.ui.ImageLoader2
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.utils.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.alarm_seek_bar.AlarmSeekBar
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import com.landalia.widget_common.round_image_view.GwRoundImageView
import com.prinodex.impl_main.R.id as IdResources
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import com.prinodex.library.adapter.base.diff.BaseQuickDiffCallback
import logging.Logger2
import text.StringFormatter

/**
 * The flags below are shared by every row and read on each bind, so a change shows only after a
 * rebind.
 */
class AlertAlarmAdapter : BaseQuickAdapter<EventInfo, BaseViewHolder> {
    /**
     * Multi-select mode flag; when it is turned off, setChoose clears every item's selected flag.
     */
    private var chooseEvent = false
    /**
     * Set from outside through updateProgress(); convert reads it together with the alarm id
     * stored on the holder to decide whether to skip rebinding the rest of a selected row.
     */
    private var updateProgress = false
    /**
     * The three callbacks start as no-ops, so clicks before registration do nothing; convert wires
     * them to L8, o8 and v8.
     */
    private var itemFeedbackClickBlock: Function1<EventInfo, Unit> = {
        // nothing
    }
    private var itemChoseClickBlock: Function1<EventInfo, Unit> = {
        // nothing
    }
    private var itemDeleteClickBlock: Function1<EventInfo, Unit> = {
        // nothing
    }
    /**
     * Kept trimmed by setSearchText; an empty value turns off highlighting in setAlarmInfo.
     */
    private var searchText = ""
    /**
     * Starts true, so o8 and v8 are hidden and md is narrow until setGuest(false) is followed by a
     * rebind.
     */
    private var isGuest = true

    /**
     * Every row is inflated from the single layout X2, and the list is handed to the base adapter
     * as its data.
     */
    constructor(eventList: List<EventInfo>) : super(com.prinodex.impl_main.R.layout.X2, eventList)

    /**
     * Replaces the base click wiring so item click and long click attach to the I7 child view
     * rather than the whole row; each is attached only if its listener is set at the time this
     * runs.
     */
    override fun bindViewClickListener(holder: BaseViewHolder?) {
        if (holder == null) return
        holder.getView<View>(IdResources.I7)
            ?.let {
                if (onItemClickListener != null) it.setOnClickListener { v ->
                    val position = holder.adapterPosition
                    if (position != -1) {
                        // Header rows come before the data, so subtracting headerLayoutCount gives
                        // the index into data; with one header, adapter position 3 becomes item 2.
                        setOnItemClick(v, position - headerLayoutCount)
                    }
                }
                if (onItemLongClickListener != null) {
                    it.setOnLongClickListener { v ->
                        val position = holder.adapterPosition
                        // Returning false for a holder without a position leaves the long press
                        // unconsumed.
                        if (position == -1) false else setOnItemLongClick(
                            v,
                            position - headerLayoutCount
                        )
                    }
                }
            }
    }

    /**
     * Shrinks the font in 1 sp steps from textSize until the text, measured with a Paint, fits
     * targetWidth given in dp, stopping at 8 sp. Input and result are in sp, while the width test
     * runs in pixels after converting both through DensityUtils. If 12 sp text is too wide and 11
     * sp fits, it returns 11f.
     */
    private fun calculateFontSize(text: String, targetWidth: Float, textSize: Float) : Float{
        val targetWidthPx = DensityUtils.dp2px(mContext, targetWidth).toFloat()
        var currentFontSize = textSize

        // A bare Paint with only the size set is used for measuring.
        val textPaint = Paint().apply {
            this.textSize = DensityUtils.sp2px(mContext, currentFontSize).toFloat()
        }

        var textWidth = textPaint.measureText(text)

        // Text that already fits returns textSize unchanged; the 8 sp floor ends the loop even if
        // the text is still wider than the target.
        while (textWidth > targetWidthPx && currentFontSize > 8f) {
            currentFontSize -= 1f
            textPaint.textSize = DensityUtils.sp2px(mContext, currentFontSize).toFloat()
            textWidth = textPaint.measureText(text)
        }

        return currentFontSize
    }

    /**
     * Loads url into view through Glide with placeholder g8 and the caller's error drawable, then
     * picks the scale type from the loaded image's shape.
     */
    private fun loadBitmap(
        url: String,
        errorResId: Int,
        view: ImageView,
    ) {
        Glide.with(mContext)
            .load(url)
            .placeholder(com.landalia.res_shared.R.drawable.g8)
            .error(errorResId)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // A drawable with no intrinsic size reports -1, so its current bounds are used
                    // instead.
                    var w = resource.intrinsicWidth
                    var h = resource.intrinsicHeight
                    if (w <= 0 || h <= 0) {
                        w = resource.bounds.width()
                        h = resource.bounds.height()
                    }
                    // Height over width, compared with 9/16. A 1920x1080 image gives exactly
                    // 0.5625 and is stretched with FIT_XY, while 1080x1920 gives about 1.78 and
                    // uses CENTER_INSIDE.
                    val ratio = h.toFloat() / w.toFloat()
                    // taller than 16:9
                    if (ratio > 0.5625f) {
                        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    } else {
                        view.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    // Returning false lets Glide still deliver the drawable to the view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // The error drawable is centred rather than stretched; returning false lets
                    // Glide show it.
                    view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    return false
                }

            }).into(view)
    }

    // Shows the label and icons for the event's first alarm type, then the summary with the search match highlighted.
    private fun setAlarmInfo(
        item: EventInfo,
        helper: BaseViewHolder,
    ) {
        // Only the first entry of alarmTypes picks the branch, and an empty list falls back to
        // type 2. Each branch sets the label in v, passes a flag for the play icon q to setGone
        // (setting q's drawable in the branches that pass true), and sets El to a branch-specific
        // drawable when selected or q7 when not.
        when (val type = item.alarmTypes.firstOrNull() ?: 2) {
            1 -> {
                helper.setGone(IdResources.q, true)
                helper.setText(IdResources.v, R.string.r1)
                helper.setImageResource(IdResources.q, R.drawable.O6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }

            2 -> {
                helper.setGone(IdResources.q, true)
                helper.setText(IdResources.v, R.string.F7)
                helper.setImageResource(IdResources.q, R.drawable.e6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            3 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.O6)
                helper.setText(IdResources.v, R.string.Q1)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            15 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.ha)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            // Two type values share this branch, as 63 and 7 do below.
            13, 54 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.c6)
                helper.setText(IdResources.v, R.string.S6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            61 -> {
                helper.setText(IdResources.v, R.string.p9)
                helper.setGone(IdResources.q, true)
                helper.setImageResource(
                    IdResources.q,
                    com.prinodex.impl_main.R.drawable.k
                )
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.i7 else R.drawable.q7)
            }
            63, 7 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.g6)
                helper.setText(IdResources.v, R.string.T6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.u7 else R.drawable.q7)
            }
            5 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.g7)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            // This branch hides the play icon and shows the default selection image in El.
            6 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.d6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            8 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.ko)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            9 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.X8)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            10 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.Z8)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }

            40 -> {
                helper.setText(IdResources.v, R.string.Tb)
                helper.setGone(IdResources.q, true)
                helper.setImageResource(
                    IdResources.q,
                    R.drawable.i6
                )
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.v7 else R.drawable.q7)
            }
            41 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.dm)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            42 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.zl)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            43 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.cm)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            44 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.em)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            45 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.L6)
                helper.setText(IdResources.v, R.string.I6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.u7 else R.drawable.q7)
            }
            99 -> {
                helper.setGone(IdResources.q, false)
                helper.setText(IdResources.v, R.string.d4)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            100 -> {
                helper.setText(IdResources.v, R.string.Q6)
                helper.setGone(IdResources.q, false)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            101 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.O6)
                helper.setText(IdResources.v, R.string.O6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
            102 -> {
                helper.setText(IdResources.v, R.string.H6)
                helper.setGone(IdResources.q, false)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.i7 else R.drawable.q7)
            }
            103 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.d6)
                helper.setText(IdResources.v, R.string.h8)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.l7 else R.drawable.q7)
            }
            104 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.h6)
                helper.setText(IdResources.v, R.string.i8)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.k7 else R.drawable.q7)
            }
            105 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.f6)
                helper.setText(IdResources.v, R.string.hb)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.w7 else R.drawable.q7)
            }
            106 -> {
                helper.setGone(IdResources.q, true)
                helper.setImageResource(IdResources.q, R.drawable.b6)
                helper.setText(IdResources.v, R.string.of)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.y7 else R.drawable.q7)
            }
            107 -> {
                helper.setGone(IdResources.q, true)
                helper.setText(IdResources.v, R.string.Di)
                helper.setImageResource(IdResources.q, R.drawable.u6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.x7 else R.drawable.q7)
            }
            108 -> {
                helper.setGone(IdResources.q, true)
                helper.setText(IdResources.v, R.string.Hf)
                helper.setImageResource(IdResources.q, R.drawable.s6)
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.j7 else R.drawable.q7)
            }
            else -> {
                helper.setGone(IdResources.q, false)
                // An unlisted type shows its raw number as the label; type 77 shows "77".
                helper.setText(IdResources.v, type.toString())
                helper.setImageResource(IdResources.El, if (item.selected) R.drawable.h7 else R.drawable.q7)
            }
        }
        // A valid summary replaces the type label just written to v; an invalid one leaves the
        // label in place.
        if (!StringFormatter.isValid(item.summary)) return
        // contains is case-sensitive and only the first occurrence is coloured. For summary "door
        // opened" and search "open", indexOf gives 5 and the span covers indices 5 to 9.
        if (searchText.isNotEmpty() && item.summary.contains(searchText)) {
            val color = ContextCompat.getColor(helper.itemView.context, R.color.O)
            val start = item.summary.indexOf(searchText)
            val end = start + searchText.length
            val text = SpannableString(item.summary)
            text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(IdResources.v, text)
            return
        }
        helper.setText(IdResources.v, item.summary)
    }

    /**
     * Binds one row: tags the item view, sets edge views by list position, shows and sizes the
     * action views for guest mode, wires the callbacks, then shows either the cloud tip or the
     * full event row.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: EventInfo,
    ) {
        // Tag a holds true for event rows and false for cloud tip rows.
        helper.itemView.setTag(com.landalia.widget_common.R.id.a, !item.cloudTipItem)
        // The alarm id from this holder's previous bind is read before it is overwritten. The
        // early return further down compares it with item.alarmId to tell a rebind of the same row
        // from a recycled holder. Cloud tip rows store null here.
        val boundAlarmId = helper.itemView.getTag(IdResources.Kk)
        helper.itemView.setTag(IdResources.Kk, if (item.cloudTipItem) null else item.alarmId)
        helper.getView<View>(IdResources.L8)
            .apply {
                // L8, the feedback view, is shown only when the summary is valid.
                val visibility = if (!StringFormatter.isValid(item.summary)) View.GONE else View.VISIBLE
                setVisibility(visibility)
            }
        helper.getView<View>(IdResources.Ev)
            .apply {
                // Ev is made invisible, keeping its space, for the first item in data, and dv
                // below likewise for the last; with a single item both are invisible.
                val visibility = if (data.indexOf(item) == 0) View.INVISIBLE else View.VISIBLE
                setVisibility(visibility)
            }

        helper.getView<View>(IdResources.dv)
            .apply {
                val visibility = if (data.indexOf(item) == data.size - 1) View.INVISIBLE else View.VISIBLE
                setVisibility(visibility)
            }

        // Non-guests get o8 and v8 shown, with md 136 dp wide for a valid summary or 104 dp
        // otherwise; guests get both views gone, with md 48 dp or 0.
        if (!isGuest) {
            helper.getView<View>(IdResources.o8)
                .apply {
                    val visibility = View.VISIBLE
                    setVisibility(visibility)
                }
            helper.getView<View>(IdResources.v8)
                .apply {
                    val visibility = View.VISIBLE
                    setVisibility(visibility)
                }
            helper.getView<View>(IdResources.md)
                ?.apply {
                    val width = if (!StringFormatter.isValid(item.summary)) {
                        DensityUtils.dp2px(context, 104f)
                    } else {
                        DensityUtils.dp2px(context, 136f)
                    }
                    // Assigning layoutParams back makes the view pick up the new width on its next
                    // layout.
                    val lp = layoutParams as ViewGroup.LayoutParams
                    lp.width = width
                    layoutParams = lp
                }
        } else {
            helper.getView<View>(IdResources.o8)
                .apply {
                    val visibility = View.GONE
                    setVisibility(visibility)

                }
            helper.getView<View>(IdResources.v8)
                .apply {
                    val visibility = View.GONE
                    setVisibility(visibility)

                }
            helper.getView<View>(IdResources.md)
                ?.apply {
                    val width = if (!StringFormatter.isValid(item.summary)) {
                        0
                    } else {
                        DensityUtils.dp2px(context, 48f)
                    }
                    val lp = layoutParams as ViewGroup.LayoutParams
                    lp.width = width
                    layoutParams = lp
                }
        }

        // Listeners are set on every bind so a recycled holder reports its current item; they read
        // the callback properties at click time, so callbacks registered later still apply.
        helper.getView<View>(IdResources.L8)
            ?.setOnClickListener {
                itemFeedbackClickBlock(item)
            }

        helper.getView<View>(IdResources.o8)
            ?.setOnClickListener {
                itemChoseClickBlock(item)
            }

        helper.getView<View>(IdResources.v8)
            ?.setOnClickListener {
                itemDeleteClickBlock(item)
            }
        // A cloud tip row shows only cloudTxt in Uq; Aj and xc get opposite flags in the two
        // branches, and none of the event fields below are bound.
        if (item.cloudTipItem) {
            helper.setGone(IdResources.Aj, true)
            helper.setGone(IdResources.xc, false)
            helper.setText(IdResources.Uq, item.cloudTxt)
        } else {
            Logger2.debug(TAG, "convert")
            // An unselected row gets an empty bar with max and progress 0.
            helper.getView<AlarmSeekBar>(IdResources.Kk).apply {
                if (!item.selected) {
                    setMaxProgress(0)
                    setProgress(0)
                } else {
                    setMaxProgress(item.maxProgress)
                    setProgress(item.currentProgress)
                    // While progress updates are flowing, a selected row already bound to this
                    // holder stops here after setting the bar. The rest of the row keeps its
                    // previous binding, so the image is not reloaded on each tick.
                    if (updateProgress && boundAlarmId == item.alarmId) {
                        return
                    }
                }
            }
            // Reached for unselected rows, for selected rows while updateProgress is off, and for
            // selected rows whose holder last showed a different alarm.
            helper.setGone(IdResources.Aj, false)
            helper.setGone(IdResources.xc, true)
            setAlarmInfo(item, helper)
            // n7 follows choose mode; its drawable is set further down only while chooseEvent is
            // on.
            helper.setGone(IdResources.n7, chooseEvent)
            // startTime is in seconds and is scaled to milliseconds before formatting as hours and
            // minutes; 1700000000 becomes 1700000000000.
            val date = DateUtils.formatLocalized(item.startTime * 1000L, "HH:mm")
            helper.getView<TextView>(IdResources.u).apply {
                // The time is fitted into 40 dp starting from 12 sp, and the chosen size is
                // applied in sp to match calculateFontSize's units.
                val fontSize = calculateFontSize(date, 40f, 12f)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                text = date
            }
            val rivImg = helper.getView<GwRoundImageView>(IdResources.c8)
            val tvType = helper.getView<TextView>(IdResources.v)
            val ivPlay = helper.getView<ImageView>(IdResources.q)

            // Clearing any Glide request on rivImg stops a recycled holder from receiving the
            // image of the row it showed before.
            Glide.with(mContext).clear(rivImg)
            // The model info service may be absent from the locator, in which case isPano is
            // false.
            val mDevModelInfoApi = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
            val isPano = mDevModelInfoApi?.isPanoDev(item.deviceId) ?: false
            ImageLoader2.instance.load(
                mContext,
                item.imgUrl,
                com.landalia.res_shared.R.drawable.e8,
                rivImg, null, false, isPano
            )
            helper.setGone(IdResources.Ip, false)
            // duration is widened to Long and shown as minutes and seconds.
            helper.setText(IdResources.Ip, DateUtils.formatMinutesSeconds(item.duration.toLong()))
            // In choose mode n7 shows w3 or y3 by selection and zv gets false. Otherwise the
            // selection is mirrored into the selected state of tvType and ivPlay and drives zv, U6
            // and S6, with S6 true only for selected video items.
            if (chooseEvent) {
                if (item.selected) {
                    helper.setImageResource(IdResources.n7, R.drawable.w3)
                } else {
                    helper.setImageResource(IdResources.n7, R.drawable.y3)
                }
                helper.setGone(IdResources.zv, false)
            } else {
                tvType.isSelected = item.selected
                ivPlay.isSelected = item.selected
                helper.setGone(IdResources.zv, item.selected)
                helper.setGone(IdResources.U6, item.selected)
                helper.setGone(IdResources.S6, (item.selected && item.isVideo))
            }
        }
    }

    /**
     * Returns the index in data of the first item whose alarmId equals alarmId, or -1 if none;
     * headerLayoutCount is not added, and no state changes.
     */
    fun setPlayingAlarm(alarmId: String): Int {
        for (f in data) {
            if (alarmId == f.alarmId) {
                return data.indexOf(f)
            }
        }
        return -1
    }

    /**
     * Only stores the flag; nothing is rebound here, so it takes effect on the next convert calls.
     */
    fun updateProgress(updateProgress: Boolean) {
        Logger2.debug(TAG, "updateProgress")
        this.updateProgress = updateProgress
    }

    /**
     * Replaces the feedback callback; the chose and delete setters below work the same way.
     */
    fun onItemFeedbackClick(block: Function1<EventInfo, Unit>) {
        itemFeedbackClickBlock = block
    }

    fun onItemChoseClick(block: Function1<EventInfo, Unit>) {
        itemChoseClickBlock = block
    }

    fun onItemDeleteClick(block: Function1<EventInfo, Unit>) {
        itemDeleteClickBlock = block
    }

    /**
     * Leaving choose mode clears selected on every item before the full rebind, so no selection
     * survives; entering it keeps existing selections.
     */
    fun setChoose(chooseEvent: Boolean) {
        this.chooseEvent = chooseEvent
        if (data.isNotEmpty() && !chooseEvent) {
            data.forEach {
                it.selected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * No rebind happens here; the guest layout appears on the next bind of each row.
     */
    fun setGuest(isGuest: Boolean) {
        this.isGuest = isGuest
    }

    fun isGuest() = isGuest

    fun isChoose() = chooseEvent

    fun getSearchText() = searchText

    /**
     * Whitespace is trimmed, so "  door " searches for "door" and a blank value clears
     * highlighting; every row is then rebound.
     */
    fun setSearchText(value: String) {
        searchText = value.trim()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. "update_progress" refreshes only the seek bar's max
        // and progress from the item at position, without convert; any other payload, or none,
        // goes to the base class.
        if (payloads.isNotEmpty() && payloads[0] == "update_progress") {
            val item = getItem(position)  // 获取当前项的数据
            holder.getView<AlarmSeekBar>(IdResources.Kk).apply {
                // A missing item sets the bar to 0 of 0.
                this?.setMaxProgress(item?.maxProgress ?: 0)
                this?.setProgress(item?.currentProgress ?: 0)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Items match when alarm id, image url and video flag are all equal, and matched items count
     * as unchanged only when currentProgress is equal.
     */
    open class ProgressDiffCallback(
        newItemList: MutableList<EventInfo>,
    ) : BaseQuickDiffCallback<EventInfo>(newItemList) {

        override fun areContentsTheSame(oldItem: EventInfo, newItem: EventInfo): Boolean {
            // Other fields, including maxProgress and selected, are not compared, so changes to
            // them alone are not reported as content changes.
            return oldItem.currentProgress == newItem.currentProgress
        }

        override fun areItemsTheSame(oldItem: EventInfo, newItem: EventInfo): Boolean {
            return oldItem.alarmId == newItem.alarmId && oldItem.imgUrl == newItem.imgUrl && oldItem.isVideo == newItem.isVideo
        }
    }
}
