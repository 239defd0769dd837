/*
 * Overlay drawn over playback. Depending on PlaybackStatus, it shows a loading animation or a tips
 * panel with a title, description, action button and reconnect icon. setPlaybackStatus first sets
 * visibility by status. When error data is given, it then fills each tips element from that data,
 * shows or hides it, and stores the button type. The two click handlers forward to nullable
 * callbacks, and the action button sends the stored type, or BUY_CLOUD when none is set.
 */
package com.landalia.compo_impl_monitor_playback.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.landalia.compo_impl_monitor_playback.R
import com.landalia.compo_impl_monitor_playback.databinding.LayoutPlaybackStatusViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger2
import app.app.AppBuildInfo
import app.utils.DensityUtils

class PlaybackStatusView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private val mViewBinding: LayoutPlaybackStatusViewBinding

    //进入按钮类型
    private var enterBtnType: BtnType? = null

    constructor(context: Context) : this(context, null)

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added by addView on the next
        // line.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_playback_status_view, this, false)
        this.addView(mViewBinding.root)

        mViewBinding.tvBugNow.setOnClickListener {
            // BUY_CLOUD is sent until some data has supplied a button type.
            onEnterBtnClickListener?.invoke(enterBtnType ?: BtnType.BUY_CLOUD)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //重连
        mViewBinding.ivRefresh.setOnClickListener {
            onReConnectClickListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setLottieFileName(fileName: String) {
        mViewBinding.viewLoading.setAnimation(fileName)
    }

    /**
     * The status alone decides visibility. When data is null, the text and buttons keep their
     * previous content.
     */
    fun setPlaybackStatus(status: PlaybackStatus, data: PlaybackErrorData? = null) {
        Logger2.info(TAG, "setPlaybackStatus, status:$status, errorData:$data")
        // rlBuy's margin params are edited in place below and are not set back on the view.
        val layoutParams = mViewBinding.rlBuy.layoutParams as ViewGroup.MarginLayoutParams
        when (status) {
            PlaybackStatus.LOADING -> {
                this.visibility = View.VISIBLE
                mViewBinding.llPlaybackStatus.visibility = View.VISIBLE
                mViewBinding.llPlaybackTips.visibility = View.GONE

            }
            // Playing and paused hide the whole overlay.
            PlaybackStatus.PLAYING,PlaybackStatus.PAUSE -> {
                this.visibility = View.GONE
                mViewBinding.llPlaybackStatus.visibility = View.GONE
                mViewBinding.llPlaybackTips.visibility = View.GONE
            }
            // Complete and error show the tips panel and hide the loading part.
            PlaybackStatus.COMPLETE, PlaybackStatus.ERROR -> {
                this.visibility = View.VISIBLE
                mViewBinding.llPlaybackStatus.visibility = View.GONE
                mViewBinding.llPlaybackTips.visibility = View.VISIBLE

            }

        }
        data?.let {
            

            mViewBinding.tvTitle.visibility = if (TextUtils.isEmpty(it.title)) View.GONE else View.VISIBLE
            mViewBinding.tvDesc.visibility = if (TextUtils.isEmpty(it.desc)) View.GONE else View.VISIBLE
            // The later check on btnType sets rlBuy's visibility again and overrides this line.
            mViewBinding.rlBuy.visibility = if (TextUtils.isEmpty(it.buttonText)) View.GONE else View.VISIBLE
            mViewBinding.tvTitle.text = it.title
            mViewBinding.tvDesc.text = it.desc
            mViewBinding.tvBugNow.text = it.buttonText
            // buttonTextColor is used as a color resource id, not a color value.
            it.buttonTextColor?.let { color ->
                mViewBinding.tvBugNow.setTextColor(context.resources.getColor(color))
            }
            // A background of 0 is ignored, so the previous background stays.
            it.btnBg?.let { btnBg ->
                if(btnBg != 0) {
                    mViewBinding.tvBugNow.setBackgroundResource(btnBg)
                }
            }

            mViewBinding.tvBugNow.visibility = if (it.showBuyBtn) View.VISIBLE else View.GONE

            mViewBinding.tvOperation.visibility = if (TextUtils.isEmpty(it.operationData)) View.GONE else View.VISIBLE
            mViewBinding.tvOperation.text = it.operationData
            // rlBuy gets a 10dp top gap when there is operation text, and 0 otherwise.
            if (TextUtils.isEmpty(it.operationData)){
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(AppBuildInfo.application, 10F)
            }
            enterBtnType = it.btnType
            mViewBinding.rlBuy.visibility = if (it.btnType == null) View.GONE else View.VISIBLE

            // A reConnectRes of -1 hides the reconnect icon. Any other value is used as a drawable
            // resource id.
            mViewBinding.ivRefresh.visibility = if (it.reConnectRes == -1) GONE else VISIBLE
            if(it.reConnectRes != -1) {
                mViewBinding.ivRefresh.setImageResource(it.reConnectRes)
            }
            // When disabled, the icon stays visible but its click does nothing.
            mViewBinding.ivRefresh.isEnabled = it.canReConnect


        }
    }



    //点击进入按钮回调
    var onEnterBtnClickListener: ((BtnType) -> Unit)? = null

    //重连回调
    var onReConnectClickListener: (() -> Unit)? = null

    companion object {
        private const val TAG = "PlaybackStatusView"
    }
}
