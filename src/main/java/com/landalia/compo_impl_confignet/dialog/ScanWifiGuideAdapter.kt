/*
 * Binds a fixed list of guide pages, each a Lottie animation with a tip text, and lets the owner
 * play, pause and stop pages by position. playPage records a pending position and starts the page
 * at once if its holder is laid out; otherwise onViewAttachedToWindow starts it when that holder
 * attaches. Each bind adds an update listener that slides the tip in or out as progress crosses
 * showAt and hideAt, and an end listener that reports the finished position through
 * onGuideAnimationEnd. stopPage and recycling clear a holder's boundPosition, so late callbacks
 * are ignored and a later start rebinds the holder.
 */
package com.landalia.compo_impl_confignet.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.airbnb.lottie.LottieAnimationView
import com.landalia.compo_impl_config_net.databinding.ItemScanWifiGuideBinding

/**
 * 设备二维码提示页适配器。
 *
 * 进场/出场使用 translate 平移动画：
 * - 进场：alpha 置 1，文字从目标位置下方（translateY = +offset）平移到 0
 * - 出场：alpha 置 0，动画从 0 平移到 +offset
 */
internal class ScanWifiGuideAdapter(
    private val items: List<ScanWifiGuideItem>,
    private val onGuideAnimationEnd: (position: Int) -> Unit,
) : RecyclerView.Adapter<ScanWifiGuideAdapter.GuideViewHolder>() {

    /** 单页数据。进度归一化在 [0, 1]。 */
    data class ScanWifiGuideItem(
        val animName: String,
        @StringRes val tipResId: Int,
        /** 进度归一化的显示起始时刻（0.0~1.0） */
        val showAt: Float,
        /** 进度归一化的隐藏起始时刻（0.0~1.0） */
        val hideAt: Float,
        /** lottie 总时长（毫秒） */
        val durationMs: Long,
    )

    /**
     * 每个 ViewHolder 持有一份自己 inflate 的 binding。
     */
    class GuideViewHolder(
        val binding: ItemScanWifiGuideBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both views are read through the binding on each access; the holder keeps no separate
         * view references.
         */
        val lottie: LottieAnimationView get() = binding.animScanQrcode
        val tip: AppCompatTextView get() = binding.tvGetWifiPwdTip

        /** 当前 ViewHolder 绑定到的 page position，用于过滤 stale 的 lottie 回调 */
        var boundPosition: Int = RecyclerView.NO_POSITION
    }

    /** 待播放的 page position，用于在 onViewAttachedToWindow 时补偿播放 */
    private var pendingPlayPosition: Int = -1

    /** 绑定到当前 recyclerView，用于 stopAll 时遍历 ViewHolder */
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int = items.size

    /**
     * Returns 0 for a position outside items, and the caller treats 0 as meaning no auto-advance
     * timer.
     */
    fun durationOf(position: Int): Long = items.getOrNull(position)?.durationMs ?: 0L

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that findHolder and stopAll can reach the live holders; after detach both find
        // nothing.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * The position is stored before the lookup so that, if no holder is laid out yet,
     * onViewAttachedToWindow can start it later; startPage clears it once playing.
     */
    fun playPage(position: Int) {
        pendingPlayPosition = position
        val holder = findHolder(position) ?: return
        startPage(holder, position)
    }

    /**
     * Only the Lottie pauses; the tip and listeners stay as they are, and a later playPage
     * restarts the page from progress 0.
     */
    fun pausePage(position: Int) {
        findHolder(position)?.lottie?.pauseAnimation()
    }

    /**
     * Clearing the pending position first stops a holder that attaches afterwards from starting on
     * its own; then every attached child holder is stopped.
     */
    fun stopAll() {
        pendingPlayPosition = RecyclerView.NO_POSITION
        val rv = recyclerView ?: return
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val vh = rv.getChildViewHolder(child) as? GuideViewHolder ?: continue
            stopPage(vh)
        }
    }

    /**
     * Returns null when the adapter is detached or the position has no laid-out holder; playPage
     * then relies on the pending position.
     */
    private fun findHolder(position: Int): GuideViewHolder? {
        val rv = recyclerView ?: return null
        return rv.findViewHolderForAdapterPosition(position) as? GuideViewHolder
    }

    private fun startPage(holder: GuideViewHolder, position: Int) {
        pendingPlayPosition = RecyclerView.NO_POSITION
        // A holder stopped by stopPage lost its listeners and position; bind it again.
        if (holder.boundPosition != position) onBindViewHolder(holder, position)
        // 重置 tip 并重新播放
        holder.tip.alpha = 0f
        // Resetting progress makes each play start from the beginning, even when pausePage left it
        // midway.
        holder.lottie.progress = 0f
        holder.lottie.playAnimation()
    }

    private fun stopPage(holder: GuideViewHolder) {
        // 先解绑 boundPosition，让任何还在排队的 lottie 回调因为位置不匹配直接跳过
        holder.boundPosition = RecyclerView.NO_POSITION
        // Listeners are removed before cancelAnimation, so the cancel cannot reach onAnimationEnd
        // and cannot trigger the owner's page advance.
        holder.lottie.removeAllAnimatorListeners()
        holder.lottie.removeAllUpdateListeners()
        holder.lottie.cancelAnimation()
        holder.tip.alpha = 0f
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val item = items[position]
        holder.boundPosition = position
        holder.tip.text = AppBuildInfo.application.getString(item.tipResId)
        holder.tip.alpha = 0f

        // 先解绑再绑定，保证每次 bind 都是干净状态
        holder.lottie.removeAllUpdateListeners()
        holder.lottie.removeAllAnimatorListeners()
        // With no repeats the animation plays once, so onAnimationEnd fires once per play and
        // drives the page advance.
        holder.lottie.repeatCount = 0
        holder.lottie.setAnimation(item.animName)
        // The animator value is read as the same 0–1 progress that showAt and hideAt use.
        holder.lottie.addAnimatorUpdateListener(
            ValueAnimator.AnimatorUpdateListener { animator ->
                updateTip(holder, item, animator.animatedValue as Float)
            }
        )
        holder.lottie.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // 动画开始时隐藏 tip
                    holder.tip.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    // 只有当前 VH 还绑定到本 position 时才回调，过滤解绑后的迟发事件
                    if (holder.boundPosition == position) {
                        onGuideAnimationEnd(position)
                    }
                }
            }
        )
    }

    /**
     * attachToParent is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val binding = ItemScanWifiGuideBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GuideViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: GuideViewHolder) {
        super.onViewAttachedToWindow(holder)
        // playPage 时 findViewHolderForAdapterPosition 可能还返回 null，
        // item 真正 attach 到窗口时如果正是 pending 位置，就主动播放。
        val position = if (holder.boundPosition != RecyclerView.NO_POSITION) {
            holder.boundPosition
        } else {
            holder.adapterPosition
        }
        // Only the page last requested through playPage starts here; any other page that attaches
        // stays idle.
        if (position != RecyclerView.NO_POSITION && position == pendingPlayPosition) {
            startPage(holder, position)
        }
    }

    override fun onViewRecycled(holder: GuideViewHolder) {
        super.onViewRecycled(holder)
        // 被回收的 ViewHolder 先解绑，避免旧 position 的回调串到新 bind 上
        stopPage(holder)
    }

    /**
     * tip.alpha doubles as the shown/hidden flag, so each slide runs once per crossing instead of
     * on every frame. For showAt 0.32, hideAt 0.95 and 3170 ms, the tip slides up 100 px over 200
     * ms at about 1014 ms and back down at about 3012 ms. The range is inclusive at both ends.
     */
    private fun updateTip(
        holder: GuideViewHolder,
        item: ScanWifiGuideItem,
        progress: Float
    ) {
        val tip = holder.tip
        if (progress in item.showAt..item.hideAt) {
            if (tip.alpha == 1f) return
            tip.alpha = 1f
            // TranslateAnimation moves only what is drawn, so the tip's layout position and
            // translationY are unchanged after it ends.
            val anim = TranslateAnimation(0f, 0f, TIP_OFFSET, 0f).apply {
                duration = TIP_ANIM_DURATION
            }
            tip.startAnimation(anim)
        } else {
            if (tip.alpha == 0f) return
            tip.alpha = 0f
            val anim = TranslateAnimation(0f, 0f, 0f, TIP_OFFSET).apply {
                duration = TIP_ANIM_DURATION
            }
            tip.startAnimation(anim)
        }
    }

    private companion object {
        /** 进场/出场动画时长（毫秒） */
        const val TIP_ANIM_DURATION = 200L
        /** 进场/出场的 Y 轴偏移量（像素） */
        const val TIP_OFFSET = 100f
    }
}
