/*
 * A dialog with two cyclic wheel pickers for choosing an hour and a minute, inflated through data
 * binding. The Builder collects style, title, icons and gravity, and build passes the builder to
 * the constructor, which wires the buttons, styles the wheels and then applies those settings. The
 * chosen values live in the hour and min strings, which wheel selection and setHour/setMin update;
 * confirm hands them to the listener. Call setData before setHour or setMin, because those look up
 * positions in the wheel data.
 */
package ui.timepicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import com.aigestudio.wheelpicker.WheelPicker
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogPickTimeBinding
import logging.Logger2
import app.utils.DensityUtils

/**
 * With a null builder, the title, icons and gravity keep their layout and window defaults.
 */
class TimePickerDialog(context: Context, style: Int, builder: Builder?) :
    Dialog(context, style) {
    private var listener: TimePickerListener? = null
    private val binding: DialogPickTimeBinding
    /**
     * Changes only through onHourSelected or setHour; confirm reports whatever is held here.
     */
    private var hour: String = "00"
    private var min: String = "00"

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and not attached, then set as the dialog content.
        this.binding = DataBindingUtil.inflate(
            inflater,
            com.fenrano.gw_dialog_business.R.layout.dialog_pick_time,
            null,
            false
        )

        this.setContentView(binding.root)
        binding.ivClose.setOnClickListener { v: View? ->
            this.listener?.onClose()
        }
        // Neither button dismisses the dialog here; the listener has to do that if it is wanted.
        binding.ivConfirm.setOnClickListener {
            this.listener?.onConfirm(
                "$hour:$min",
                hour,
                min
            )
        }
        this.setupPickers()
        // The title is set only when the builder has one, so otherwise the layout's text stays.
        if (builder != null) {
            val hRes = builder.titleRes
            hRes?.let { this.setTitleRes(it) }
            this.setCloseIcon(builder.closeIcon)
            this.setConfirmIcon(builder.confirmIcon)
            this.setGravity(builder.gravity)
        }
        val window = this.window
        val lp = window?.attributes
        // Sets the window layout width to the screen width in pixels from DensityUtils.
        lp?.width = DensityUtils.getScreenWidth(context)
    }


    fun setAnimationStyle(@StyleRes anim: Int) {
        window?.setWindowAnimations(anim)
    }

    fun setCloseIcon(@DrawableRes resId: Int) {
        binding.ivClose.setImageResource(resId)
    }

    fun setConfirmIcon(@DrawableRes resId: Int) {
        binding.ivConfirm.setImageResource(resId)
    }

    /**
     * Must come before setHour and setMin, which look up positions in this data.
     */
    fun setData(hour: List<String>, min: List<String>) {
        binding.pickHour.setData(hour)
        binding.pickMin.setData(min)
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    fun setListener(listener: TimePickerListener?) {
        this.listener = listener
    }

    fun setHour(hour: String) {
        this.hour = hour
        val data = binding.pickHour.data
        if (data != null && !data.isEmpty()) {
            // With data "00".."23", setHour("08") gives position 8; a value missing from the data
            // gives -1, which is still passed on, and the field takes the new value anyway.
            val position = binding.pickHour.data.indexOf(hour)
            binding.pickHour.setSelectedItemPosition(position, false)
            binding.pickHour.setMaximumWidthTextPosition(position)
        } else {
            // With no data, only the field changes and the wheel stays where it is.
            Logger2.debug("PickTimeDialog", "please set hourData first")
        }
    }

    fun setMin(min: String) {
        this.min = min
        val data = binding.pickMin.data
        if (data != null && !data.isEmpty()) {
            // Same lookup as setHour; e.g. "30" in "00".."59" gives position 30.
            val position = binding.pickMin.data.indexOf(min)
            binding.pickMin.setSelectedItemPosition(position, false)
            binding.pickMin.setMaximumWidthTextPosition(position)
        } else {
            Logger2.debug("PickTimeDialog", "please set minData first")
        }
    }

    fun setTitleRes(@StringRes resId: Int) {
        binding.tvTitleWithClose.setText(resId)
    }

    /**
     * Both wheels get identical styling: five visible items, cyclic so scrolling wraps around, and
     * 24sp text converted to pixels.
     */
    private fun setupPickers() {
        binding.pickHour.setSelectedItemTextColor(
            getContext().getResources().getColor(R.color.picker_selected_text)
        )
        binding.pickHour.setItemTextColor(
            getContext().getResources().getColor(R.color.picker_item_text)
        )
        binding.pickHour.setVisibleItemCount(5)
        binding.pickHour.setCyclic(true)
        binding.pickHour.setItemTextSize(
            DensityUtils.sp2px(
                getContext(),
                24.0f
            )
        )
        binding.pickHour.setSameWidth(false)
        binding.pickHour.setCurved(true)
        binding.pickHour.setAtmospheric(true)

        binding.pickMin.setSelectedItemTextColor(
            getContext().getResources().getColor(R.color.picker_selected_text)
        )
        binding.pickMin.setItemTextColor(
            getContext().getResources().getColor(R.color.picker_item_text)
        )
        binding.pickMin.setVisibleItemCount(5)
        binding.pickMin.setCyclic(true)
        binding.pickMin.setItemTextSize(
            DensityUtils.sp2px(
                getContext(),
                24.0f
            )
        )
        binding.pickMin.setSameWidth(false)
        binding.pickMin.setCurved(true)
        binding.pickMin.setAtmospheric(true)


        // Selection events only store the picked item's text; nothing is sent to the listener
        // until confirm.
        binding.pickHour.setOnItemSelectedListener { picker: WheelPicker?, data: Any?, position: Int ->
            this.onHourSelected(
                picker,
                data,
                position
            )
        }
        binding.pickMin.setOnItemSelectedListener { info: WheelPicker?, data: Any?, position: Int ->
            this.onMinSelected(
                info,
                data,
                position
            )
        }

    }

    private fun onHourSelected(picker: WheelPicker?, data: Any?, position: Int) {
        // A null item is stored as the text "null", because Kotlin's toString on null gives that.
        hour = data.toString()
    }

    private fun onMinSelected(info: WheelPicker?, data: Any?, position: Int) {
        min = data.toString()
    }


    /**
     * Defaults to the BottomDialog style, no title, the stock close and confirm drawables and
     * bottom gravity.
     */
    class Builder(private val context: Context) {
        @StyleRes
        private var styleRes = R.style.BottomDialog

        @StringRes
        private var titleResId: Int? = null

        @DrawableRes
        private var closeIconRes = R.drawable.ic_dialog_close

        @DrawableRes
        private var confirmIconRes = R.drawable.ic_dialog_confirm

        private var gravityValue = Gravity.BOTTOM

        fun setStyle(@StyleRes styleRes: Int): Builder {
            this.styleRes = styleRes
            return this
        }

        fun setTitleRes(@StringRes titleRes: Int): Builder {
            this.titleResId = titleRes
            return this
        }

        fun setCloseIcon(@DrawableRes closeIconRes: Int): Builder {
            this.closeIconRes = closeIconRes
            return this
        }

        fun setConfirmIcon(@DrawableRes confirmIconRes: Int): Builder {
            this.confirmIconRes = confirmIconRes
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravityValue = gravity
            return this
        }

        val confirmIcon: Int
            get() = this.confirmIconRes

        /**
         * Passes itself in so the constructor can read the getters below.
         */
        fun build(): TimePickerDialog {
            return TimePickerDialog(context, styleRes, this)
        }

        val closeIcon: Int
            get() = this.closeIconRes

        val gravity: Int
            get() = this.gravityValue

        val titleRes: Int?
            get() = this.titleResId

    }

    interface TimePickerListener {
        fun onClose()

        /**
         * time24 joins the two parts with a colon, e.g. "08" and "30" give "08:30"; no padding is
         * added beyond what the wheel data holds.
         */
        fun onConfirm(time24: String, hour: String, min: String)
    }

    companion object {
    }
}
