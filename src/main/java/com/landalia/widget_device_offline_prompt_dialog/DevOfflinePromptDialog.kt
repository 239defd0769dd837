/*
 * Shows a dialog with a title, a list of help lines that can be numbered, a feedback entry and an
 * acknowledge button. The setters for title, numbering and help text only store values. initUI
 * reads them once from onCreate, so they take effect only if set before the dialog is first
 * created. Row clicks from the adapter and a release on the feedback text both go to the same
 * OnItemClickListener; the feedback text reports index 3. A release on the acknowledge text
 * dismisses the dialog.
 */
package com.landalia.widget_device_offline_prompt_dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.dialog3.BaseDialog
import com.fenrano.gw_dialog_business.R

class DevOfflinePromptDialog(
    context: Context,
    themeResId: Int = R.style.dialog_big_radius
) : BaseDialog(context, themeResId) {
    private var recyclerView: RecyclerView? = null
    private var knowView: TextView? = null
    private var titleView: TextView? = null
    private var title: String? = null
    private var numbered = true
    private var helpInfo: List<String>? = null
    private var feedbackText: AppCompatTextView? = null
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(index: Int?)
    }

    /**
     * Yields an empty list when helpInfo is null or empty; a null list reaches the numbered loop
     * and adds nothing. When numbered, ["Restart", "Check Wi-Fi"] becomes ["1. Restart", "2. Check
     * Wi-Fi"].
     */
    private fun getHelpItems(): List<String> {
        if (helpInfo?.isEmpty() == true) {
            return listOf()
        }
        if (!numbered) {
            return helpInfo ?: listOf()
        }
        val list = mutableListOf<String>()
        helpInfo?.forEachIndexed { index, s ->
            list.add("${index + 1}. $s")
        }
        return list
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUI() {
        knowView = findViewById(R.id.tx_know)
        recyclerView = findViewById(R.id.rv_help_info)
        feedbackText = findViewById(R.id.tv_help_feedback)
        titleView = findViewById(R.id.tx_title)
        // Touch listeners are used instead of click listeners so that isSelected can show a
        // pressed state between down and up.
        feedbackText?.setOnTouchListener { view, event ->
            onFeedbackTouch(view, event)
        }
        knowView?.setOnTouchListener { view, event ->
            onKnowTouch(view, event)
        }
        val items = OfflineTextData()
        items.items = getHelpItems()
        // Row clicks pass the adapter's index straight on. itemClickListener is read at click
        // time, so a listener set after onCreate still receives them.
        val adapter = OfflineTextAdapter(context, items, true) {
            itemClickListener?.onItemClick(it)
        }
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
        // A null or empty title falls back to the device_offline string resource.
        titleView?.text = if (title.isNullOrEmpty()) context.getString(R.string.device_offline) else title
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onFeedbackTouch(view: View, event: MotionEvent): Boolean {
        // Consuming DOWN and MOVE keeps the gesture here so the UP arrives. UP clears the pressed
        // state, reports index 3 and returns false. Any other action, such as CANCEL, only clears
        // the selection.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.isSelected = true
                return true
            }

            MotionEvent.ACTION_MOVE -> return true

            MotionEvent.ACTION_UP -> {
                view.isSelected = false
                itemClickListener?.onItemClick(3)
            }

            else -> view.isSelected = false
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onKnowTouch(view: View, event: MotionEvent): Boolean {
        // Same press handling as onFeedbackTouch, except that UP dismisses the dialog instead of
        // reporting an index.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.isSelected = true
                return true
            }

            MotionEvent.ACTION_MOVE -> return true

            MotionEvent.ACTION_UP -> {
                view.isSelected = false
                dismiss()
            }

            else -> view.isSelected = false
        }
        return false
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setTitle(value: String?) {
        title = value
    }

    fun setNumbered(value: Boolean) {
        numbered = value
    }

    fun setHelpInfo(helpInfo: List<String>?) {
        this.helpInfo = helpInfo
    }

    /**
     * feedbackText is assigned only in initUI, so before onCreate the safe call makes this do
     * nothing.
     */
    fun setFeedbackVisible(visible: Boolean) {
        feedbackText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initUI, or its findViewById lookups would find
        // nothing.
        setContentView(R.layout.dialog_dev_offline_prompt)

        initUI()
    }
}
