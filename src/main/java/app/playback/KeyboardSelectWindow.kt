/*
 * Popup offering delete and select actions for one alarm record. It is sized to its content, has a
 * transparent background and closes on outside touches. Each button first dismisses the popup and
 * then passes the record, which may be null, to the ActionListener set through
 * setOnWindowClickListener. With no listener set, a tap only closes the popup.
 */
package app.playback

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.WindowKeyboardSelectBinding

/**
 *
 * Describe: 键盘录像选择弹框
 *
 */
class KeyboardSelectWindow(context: Context, private var alarmRecord: AlarmRecord?) :
    PopupWindow(context) {
    private var binding =
        DataBindingUtil.inflate<WindowKeyboardSelectBinding>(
            LayoutInflater.from(context),
            R.layout.window_keyboard_select, null, false
        )
    /**
     * Single listener slot; each setOnWindowClickListener call replaces the previous listener
     * instead of adding one.
     */
    private var listener: ActionListener? = null

    init {
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        bindListeners()
    }

    private fun bindListeners() {
        binding.tvDelete.setOnClickListener(::onDeleteClicked)
        binding.tvSelect.setOnClickListener(::onSelectClicked)
    }

    fun setOnWindowClickListener(onWindowClickListener: ActionListener) {
        listener = onWindowClickListener
    }

    fun onDeleteClicked(view: View) {
        dismiss()
        listener?.onDelete(alarmRecord)
    }

    fun onSelectClicked(view: View) {
        dismiss()
        listener?.onSelect(alarmRecord)
    }

    /**
     * Callback contract; both methods receive the record passed to the constructor unchanged,
     * including null.
     */
    interface ActionListener {

        fun onDelete(alarmRecord: AlarmRecord?)

        fun onSelect(alarmRecord: AlarmRecord?)

    }

}
