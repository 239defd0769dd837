/*
 * Shows a title bar for a contact, with its name, a horizontal strip of device icons, a drop-down
 * arrow and a settings icon, or only a close icon while select mode is on. Every click goes to one
 * KeyboardTitleListener set through setOnKeyboardTitleClick, and taps on the name, the arrow and
 * the icon strip all report onNameClick with the current contact. setDevice fills the bar from a
 * Contact and isSelect swaps the two layouts. While select mode is on, setDevice changes no views,
 * so isSelect(false) must come first for a contact's data to appear.
 */
package com.landalia.smart_guard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.contact.Contact
import com.prinodex.impl_main.R.layout
import com.prinodex.impl_main.databinding.ViewKeyboardDevicenameBinding
import logging.Logger2

class KeyboardTitleView : ConstraintLayout {
    private lateinit var binding: ViewKeyboardDevicenameBinding
    private lateinit var mContext: Context
    /**
     * Stays null until setOnKeyboardTitleClick runs, and every callback uses ?., so earlier taps
     * are dropped.
     */
    private var onKeyboardTitleClick: KeyboardTitleListener? = null
    /**
     * Passed unchanged to onNameClick and onSettingClick; it is null when no device has been
     * chosen.
     */
    private var contact: Contact? = null
    private var isSelect: Boolean = false

    companion object {
        private const val TAG = "KeyboardTitleView"
    }

    /**
     * Delegates to the two-argument constructor, so initView runs on both paths.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // mContext must be assigned here, before initView reads it to get the inflater.
        mContext = context
        initView()
    }

    private fun initView() {
        val layoutInflater = LayoutInflater.from(mContext)

        // Inflates with this view as parent but attachToRoot false, then attaches the root
        // explicitly with addView.
        binding = DataBindingUtil.inflate(
            layoutInflater, layout.view_keyboard_devicename, this, false
        )
        addView(binding.root)
        binding.tvDeviceName.setOnClickListener {
            onKeyboardTitleClick?.onNameClick(contact)
        }
        binding.rvDevIcons.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            enableRecyclerViewClick = true
            // The lambda returns true for every event and fires onNameClick only on ACTION_UP, so
            // a tap on the icon strip acts like a tap on the name.
            onTouchHelper = { motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    onKeyboardTitleClick?.onNameClick(contact)
                }
                true
            }

        }
        binding.ivDown.setOnClickListener {
            onKeyboardTitleClick?.onNameClick(contact)
        }
        binding.ivSet.setOnClickListener {
            onKeyboardTitleClick?.onSettingClick(contact)
        }
        binding.ivClose.setOnClickListener {
            onKeyboardTitleClick?.onCloseSelect()
        }
    }

    /**
     * 选择模式 只展示取消按钮
     */
    fun isSelect(select: Boolean) {
        // The stored flag makes setDevice return early until select mode is turned off again.
        isSelect = select
        binding.ivClose.visibility = if (select) View.VISIBLE else View.GONE
        binding.rvDevIcons.visibility = if (select) View.GONE else View.VISIBLE
        binding.ivDown.visibility = if (select) View.GONE else View.VISIBLE
        binding.ivSet.visibility = if (select) View.GONE else View.VISIBLE
        binding.tvDeviceName.visibility = if (select) View.GONE else View.VISIBLE
    }

    fun setDevice(contact: Contact?) {
        this.contact = contact
        // The contact is still stored first, so later callbacks receive it even though the views
        // keep their earlier content.
        if (isSelect) {
            Logger2.info(TAG, "isSelect now return")
            return
        }
        // With no contact, a choose-device prompt replaces the name, settings and arrow are hidden
        // and the icon adapter is cleared.
        if (contact == null) {
            Logger2.debug(TAG, "contact is null")
            binding.tvDeviceName.visibility = View.VISIBLE
            binding.tvDeviceName.text = context.resources.getString(com.landalia.res_shared.R.string.binding_choose_device)
            binding.ivSet.visibility = View.GONE
            binding.ivDown.visibility = View.GONE
            binding.rvDevIcons.adapter = null
        } else {
            binding.tvDeviceName.visibility = View.VISIBLE
            binding.ivSet.visibility = View.VISIBLE
            binding.ivDown.visibility = View.VISIBLE
            binding.tvDeviceName.text = contact.contactName
            // If the monitor API is not registered, the ?. chain yields null and the strip is left
            // with no adapter.
            binding.rvDevIcons.adapter =
                ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
                    ?.getDeviceIconAdapter(contact.contactId)

        }
    }

    fun setOnKeyboardTitleClick(onKeyboardTitleClick: KeyboardTitleListener) {
        this.onKeyboardTitleClick = onKeyboardTitleClick
    }

    interface KeyboardTitleListener {
        fun onNameClick(contact: Contact?)
        fun onSettingClick(contact: Contact?)
        fun onCloseSelect()
    }
}
