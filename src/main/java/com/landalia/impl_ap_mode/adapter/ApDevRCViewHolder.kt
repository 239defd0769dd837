/*
 * Fills one row of the AP-mode device list from a LocalDevice and routes its clicks to an
 * ApDevItemClickListener. onViewBind stores the device and listener, sizes the control strip from
 * the header's measured width, and sets the name, the control items and the defence-state views.
 * It then attaches the click handlers. Those handlers read mDevInfo and mClickListener at click
 * time, so they act on whatever the latest bind stored; before any bind, apDeviceFunction does
 * nothing.
 */
package com.landalia.impl_ap_mode.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.impl_ap_mode.R
import com.landalia.impl_ap_mode.ui.widget.DevListHeaderView
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.res_shared.R.color
import com.landalia.res_shared.R.drawable
import com.landalia.res_shared.R.string
import com.landalia.widget_device_control.DeviceControlView
import logging.Logger2
import apmode.ApDevItemClickListener

/**
 * the ViewHolder of an item in the AP mode device list
 */
class ApDevRCViewHolder(itemView: View) : ADevListRCViewHolder(itemView) {
    companion object {
        private const val TAG = "ApDevRCViewHolder"
    }

    private val mHeaderView: DevListHeaderView = findViewById(R.id.r)
    private val mTvName: TextView = findViewById(R.id.p)
    private val mIvDefenceState: ImageView = findViewById(R.id.d)
    private val mTvDefenceState: TextView = findViewById(R.id.q)
    private val mLlDefenceState: LinearLayout = findViewById(R.id.j)
    private val mPgDefence: ProgressBar = findViewById(R.id.l)
    private val mIvWeakPw: ImageView = findViewById(R.id.h)
    private val mIvPlayback: ImageView = findViewById(R.id.f)
    private val mIvSet: ImageView = findViewById(R.id.g)
    private val mLlAp: LinearLayout = findViewById(R.id.i)
    private val mIvApState: ImageView = findViewById(R.id.b)
    private val mIvPlay: ImageView = findViewById(R.id.e)
    private val deviceControlView: DeviceControlView = findViewById(R.id.a)
    private val mIvMore: LinearLayout = findViewById(R.id.n)

    /**
     * Both are overwritten on every bind, so a recycled holder never forwards clicks for the
     * device it showed before.
     */
    private var mClickListener: ApDevItemClickListener? = null
    private var mDevInfo: LocalDevice? = null

    /**
     * Reads mDevInfo at click time, so it acts on the latest bound device; with no device it does
     * nothing. Tag 1 opens the settings, tag 2 the playback, and other tags are ignored.
     */
    private fun apDeviceFunction(tag: Int) {
        mDevInfo?.let { dev ->
            when (tag) {
                1 -> {
                    mClickListener?.onSettingClick(dev)
                }
                2 -> {
                    mClickListener?.onPlaybackClick(dev)
                }
            }
        }
    }

    override fun onViewBind(devInfo: LocalDevice?, clickListener: ApDevItemClickListener?) {
        mClickListener = clickListener
        mDevInfo = devInfo

        // Measuring with UNSPECIFIED specs lets the header report its natural width even before
        // the row has been laid out.
        mHeaderView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val width = mHeaderView.measuredWidth
        Logger2.info(TAG, "onViewBind width:$width")
        // The fallback width is the screen width less 40dp; with a 1080px screen where 40dp is
        // 120px, it is 960.
        val defaultWidth = DensityUtils.getScreenWidth(AppBuildInfo.application) -
                DensityUtils.dp2px(AppBuildInfo.application, 40)
        // A measured width under three quarters of the fallback (720 in that example) is treated
        // as a bad measurement, so 600 gives 960 while 1000 is kept.
        val deviceControlItemWidth = if (width < defaultWidth * 3 / 4) {
            Logger2.error(
                TAG, "Header View measure exception" +
                        ", itemWidth:$width, defaultValue:$defaultWidth"
            )
            defaultWidth
        } else {
            width
        }
        // The strip is split into four equal items, so a width of 960 gives 240px each.
        deviceControlView.setItemWidth(deviceControlItemWidth / 4)

        mContentView.setBackgroundResource(color.U0)

        Logger2.debug(TAG, "onViewBind mDevInfo:$mDevInfo")
        // With a null device, only the width and background above are updated; the text,
        // visibility and click handlers keep what an earlier bind set.
        mDevInfo?.let {
            val contactId = it.contactId
            mTvName.text = it.name
            // Encrypted devices get item 0 filled with its own icon and label and use mask 5; all
            // others use mask 4.
            if (it.isEncrypt) {
                deviceControlView.setItemContent(
                    0, drawable.X3,
                    mContentView.context.getString(string.To)
                )
                deviceControlView.setVisibilityMask(5)
            } else {
                deviceControlView.setVisibilityMask(4)
            }

            mHeaderView.updateImage("", true)

            mIvApState.setBackgroundResource(drawable.z4)
            // These views are reset on each bind because a recycled row may have had them hidden
            // by an earlier device's state.
            mLlDefenceState.visibility = View.VISIBLE
            mIvPlay.visibility = View.VISIBLE
            mIvDefenceState.visibility = View.INVISIBLE
            // IoT devices, as decided from contactId, never show the defence row or its progress
            // bar.
            if (!IoTDeviceUtils.isIoTDevice(contactId)) {
                // defenceState 2 shows progress, 1 and 0 show their icon and text
                when (it.defenceState) {
                    2 -> {
                        mPgDefence.visibility = View.VISIBLE
                        mIvDefenceState.visibility = View.INVISIBLE
                        mTvDefenceState.visibility = View.INVISIBLE
                    }
                    1 -> {
                        mPgDefence.visibility = View.GONE
                        mIvDefenceState.visibility = View.VISIBLE
                        mIvDefenceState.setImageResource(drawable.S2)
                        mTvDefenceState.setText(string.V)
                        mTvDefenceState.setTextColor(
                            mContentView.context.resources.getColor(color.D)
                        )
                        mTvDefenceState.visibility = View.VISIBLE
                    }
                    0 -> {
                        mPgDefence.visibility = View.GONE
                        mIvDefenceState.visibility = View.VISIBLE
                        mIvDefenceState.setImageResource(drawable.K3)
                        mTvDefenceState.setText(string.W)
                        mTvDefenceState.setTextColor(
                            mContentView.context.resources.getColor(color.a1)
                        )
                        mTvDefenceState.visibility = View.VISIBLE
                    }
                    else -> {
                        // Any state other than 0, 1 or 2 hides the whole defence container.
                        mLlDefenceState.visibility = View.GONE
                        mPgDefence.visibility = View.GONE
                    }
                }
            } else {
                mLlDefenceState.visibility = View.GONE
                mPgDefence.visibility = View.GONE
            }
            mLlAp.visibility = View.VISIBLE
            // Captures the device from this bind. For states 4, 3, 1 and 0 it switches to the
            // progress spinner before notifying the listener, while other states, including 2,
            // only notify.
            mLlDefenceState.setOnClickListener { _ ->
                if (it.defenceState == 4 ||
                    it.defenceState == 3 ||
                    it.defenceState == 1 ||
                    it.defenceState == 0
                ) {
                    mPgDefence.visibility = View.VISIBLE
                    mIvDefenceState.visibility = View.INVISIBLE
                    mTvDefenceState.visibility = View.INVISIBLE
                }
                mClickListener?.onDefenceSet(it)
            }
            mHeaderView.setOnClickListener(View.OnClickListener { _ -> mClickListener?.onHeaderClick2(it) })
            // The more button opens settings, the same action as control tag 1.
            mIvMore.setOnClickListener(View.OnClickListener { _ ->
                mClickListener?.onSettingClick(it)
            })
            deviceControlView.setOnItemControlClickListener {
                // The clicked control item's tag must be an Int, or the cast throws; its value
                // picks the action in apDeviceFunction.
                apDeviceFunction(it.tag as Int)
            }
        }
    }
}
