/*
 * Lays out a horizontal bar of FunctionItem entries inside a DynamicLinearLayout, inflating one of
 * two layouts per item and binding either an icon-and-label cell or a plain image cell. Binding
 * sizes each cell from the screen width and item count, then fills the icon from a Lottie
 * animation, a remote image loaded by Glide, or a drawable, and shows one of several corner badge
 * styles. Image filling for label cells goes through one shared main-thread Handler, and each
 * holder keeps its last Runnable so a rebind can cancel it. setData replaces the items and the
 * margin and wide-mode flags that later binds read.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.locale2.DeviceUtils2
import app.utils.DensityUtils
import viewholder.BaseViewHolder2
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.impl_monitor.ui.widget.AlwaysMarqueeTextView
import com.landalia.lib_skin.ThemeTintLottieAnimationView
import com.fenrano.widget_dynamic_linearlayout.DynamicLinearLayout

/**
 * 功能栏 目前用于显示图标+小字的视图
 */
class FunctionBarAdapter(
    override val items: MutableList<FunctionItem>,
) : DynamicLinearLayout.ItemAdapter<FunctionItem, BaseViewHolder2>() {

    /**
     * Each getter runs findViewById on every access instead of caching, and the !! throws if the
     * inflated layout lacks that id.
     */
    class ItemHolder(itemView: View) : BaseViewHolder2(itemView) {
        // 标题（图片或文本）
        val titleText: AlwaysMarqueeTextView get() = itemView.findViewById<AlwaysMarqueeTextView>(R.id.id7f0913ba)!!

        // 主容器（图标）
        val cardContainer: ConstraintLayout get() = itemView.findViewById<ConstraintLayout>(R.id.id7f09029f)!!

        // 副标题（文本）
        val subText: TextView get() = itemView.findViewById<TextView>(R.id.id7f09129d)!!
        val cornerLayout: LinearLayout get() = itemView.findViewById<LinearLayout>(R.id.id7f0902f9)!!
        val cornerImage: ImageView get() = itemView.findViewById<ImageView>(R.id.id7f0908a0)!!
        val animView: LottieAnimationView get() = itemView.findViewById<LottieAnimationView>(R.id.id7f0907a8)!!
        val centerText: TextView get() = itemView.findViewById<TextView>(R.id.id7f091191)!!
        val cardView: MaterialCardView get() = itemView.findViewById<MaterialCardView>(R.id.id7f0901fb)!!
        val badgeLayout: ConstraintLayout get() = itemView.findViewById<ConstraintLayout>(R.id.id7f0902e0)!!

        // 供 adapter 复用持有 Runnable 的引用时使用
        var pendingRunnable: Runnable? = null
    }

    class ImageHolder(itemView: View) : BaseViewHolder2(itemView) {
        val iconView: ImageView get() = itemView.findViewById<ImageView>(R.id.id7f09076a)!!
    }

    /**
     * viewType is used as an index into items, and the layout and holder class come from that
     * item's itemCode: code 0 gets ItemHolder and every other code gets ImageHolder.
     */
    override fun createViewHolder(parent: DynamicLinearLayout, viewType: Int): BaseViewHolder2? {
        val itemViewLayout = items[viewType]
        val layoutRes = getLayoutRes(itemViewLayout.itemCode)
        if (layoutRes == 0) return null

        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false) ?: return null
        return when (itemViewLayout.itemCode) {
            0 -> ItemHolder(view)
            else -> ImageHolder(view)
        }

    }

    // 根据 viewType 返回对应的布局资源 ID
    fun getLayoutRes(viewType: Int): Int {
        // Only code 0 maps to the label layout, and every other value falls back to the image
        // layout, so no code yields 0.
        return when (viewType) {
            0 -> R.layout.layout7f0c02e4
            else -> R.layout.layout7f0c02db
        }
    }

    /**
     * A holder of any other class is left unbound.
     */
    override fun bindViewHolder(holder: BaseViewHolder2, position: Int) {
        if (holder is ItemHolder) {
            bindItemHolder(holder, position)
        } else if (holder is ImageHolder) {
            bindImageHolder(holder, position)
        }
    }

    /**
     * Shared by every ItemHolder so that a Runnable posted by one bind can be removed by the next
     * bind of the same holder.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 绑定图片ViewHolder
     */
    private fun bindImageHolder(holder: ImageHolder, position: Int) {
        val item = items[position]
        applyItemWidth(holder.itemView, item)
        // A null imageResId keeps whatever drawable the recycled view already shows.
        item.imageResId?.let { holder.iconView.setImageResource(it) }
    }

    /**
     * Keeps the corner image's current height and widens it to match the bitmap's aspect ratio, so
     * the badge is not letterboxed.
     */
    private fun loadCornerImage(imageUrl: String, imageView: ImageView) {
        Glide.with(imageView.context)
            .asBitmap()
            .load(imageUrl).fitCenter()
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resource.let {
                        if (it.height == 0) return false
                        // For example, a view 45 px high and a 60×30 bitmap give a scale of 1.5
                        // and a width of 90 px; a zero-height bitmap is skipped to avoid dividing
                        // by zero.
                        val scale = imageView.height / (1f * it.height)
                        val newWidth = it.width * scale
                        val layoutParams = imageView.layoutParams
                        layoutParams.width = newWidth.toInt()
                        imageView.layoutParams = layoutParams
                    }
                    // Returning false lets Glide go on to put the bitmap into the target as usual,
                    // and the same applies on failure.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            })
            .into(imageView)
    }

    private var useWideLayout = false
    var marginEnabled: Boolean = true
    fun setData(
        dataList: List<FunctionItem>,
        marginEnable: Boolean = true,
        useWideLayoutMode: Boolean = false
    ) {
        // dataList may be this same list (for example, from getDataList), so it is copied before
        // clear empties it.
        val newItems = dataList.toList()
        this.items.clear()
        this.items.addAll(newItems)
        this.marginEnabled = marginEnable
        this.useWideLayout = useWideLayoutMode
        refreshAll()

    }

    /**
     * A hidden item returns early after hiding the container, so its other views keep whatever a
     * previous bind left in them.
     */
    private fun bindItemHolder(holder: ItemHolder, position: Int) {
        val item = items[position]

        if (item.isHidePtzExpand) {
            holder.cardContainer.visibility = View.GONE
            return
        }
        holder.cardContainer.visibility = View.VISIBLE
        // ==================== 边距控制逻辑 ====================
        val marginStart = if (marginEnabled) {
            when (position) {
                // With margins on, 1080-px-wide cells start 8 dp in for the first item and 2 dp
                // for the rest.
                0 -> DensityUtils.dp2px(AppBuildInfo.application, 8)  // 首项: 8dp
                else -> DensityUtils.dp2px(AppBuildInfo.application, 2)  // 其余项: 2dp
            }
        } else {
            0  // 关闭边距控制 → 统一无间距
        }

        // 应用边距到容器
        val layoutParams = holder.cardContainer.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = marginStart
        holder.cardContainer.layoutParams = layoutParams
        val itemWidth = applyItemWidth(holder.itemView, item)

        holder.subText.text = item.text
        // The radius is reset here because only the bird-image branch below rounds the card, and
        // recycled holders must not keep that rounding.
        holder.cardView.radius = 0f


        // 获取animView的LayoutParams并进行修改
        val animLayoutParams = holder.animView.layoutParams

        // Reset to wrap content each bind; the bird-image branch widens these same params to match
        // parent.
        animLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        animLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // 恢复缩放类型
        holder.animView.scaleType = ImageView.ScaleType.FIT_CENTER
        // 统一主题处理：Lottie 类型自动着色
        (holder.animView as? ThemeTintLottieAnimationView)?.autoThemeTint = item.functionType != 6
        // 在绑定时执行的逻辑，优化项
        val bindItemImage: (FunctionItem) -> Unit = { imageItem ->
            if (!TextUtils.isEmpty(imageItem.animPath)) {
                // Stopping the old animation before setAnimation keeps a recycled view from
                // playing the previous item's file.
                holder.animView.clearAnimation()
                holder.animView.pauseAnimation()
                holder.animView.setAnimation(imageItem.animPath)
                holder.animView.playAnimation()
            } else if (imageItem.birdIdentify != null) {
                // 如果有鸟类识别数据，则用Glide加载鸟类图片
                val imageUrl =
                    imageItem.birdIdentify?.identifyData?.pets?.firstOrNull()?.identification?.firstOrNull()?.birdDetail?.birdImgUrl
                // A null URL from any missing link in the chain falls through to the error
                // drawable.
                Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.F0)
                    .error(R.drawable.F0)
                    .into(holder.animView)

                // 调整animView的属性使其以fitXY方式填满

                animLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                animLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                holder.animView.scaleType = ImageView.ScaleType.FIT_XY

                // 添加圆角处理
                val cornerRadiusDp = 19f
                holder.cardView.radius =
                    DensityUtils.dpToPxFloat(AppBuildInfo.application, cornerRadiusDp)
            } else {
                // 让其停止动画
                holder.animView.pauseAnimation()
                holder.animView.clearAnimation()
                imageItem.imageResId?.let { holder.animView.setImageResource(it) }
            }
        }

        // Cancels an image bind still queued from an earlier bind of this holder, so a stale item
        // cannot overwrite the current one.
        holder.pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        val runnable = Runnable {
            bindItemImage(item)
        }
        holder.pendingRunnable = runnable

        // 如果当前在主线程直接执行，否则post到主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the image is bound synchronously, so any size changes it makes to
            // animLayoutParams are applied by the assignment a few lines below.
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
        // 更新动画视图的布局参数
        holder.animView.layoutParams = animLayoutParams

        // 选中状态
        holder.animView.isSelected = item.select
        // Disabled items are dimmed to 30% opacity and the row stops taking input.
        val alpha = if (item.enable) 1f else 0.3f
        holder.subText.alpha = alpha
        holder.animView.alpha = alpha
        holder.itemView.isEnabled = item.enable
        holder.centerText.text = item.centerTxt

        // 角标图片的高度与上边距
        val cornerLayoutParams =
            holder.cornerImage.layoutParams as ViewGroup.MarginLayoutParams
        // Default badge size and offset, which the lock branch overrides; the params are applied
        // only at the end of the method.
        cornerLayoutParams.height =
            DensityUtils.dpToPxFloat(AppBuildInfo.application, 15f).toInt()
        cornerLayoutParams.topMargin =
            DensityUtils.dpToPxFloat(AppBuildInfo.application, 18f).toInt()
        // 设置单行显示
        holder.titleText.isSingleLine = true
        // The badge branches are tried in order (corner URL, then text, then free-trial info, then
        // lock), and the first match wins.
        if (!TextUtils.isEmpty(item.cornerUrl)) {
            holder.cornerLayout.visibility = View.GONE
            // 添加跑马灯滚动样式
            holder.titleText.isSelected = false
            holder.titleText.visibility = View.GONE
            holder.cornerImage.visibility = View.VISIBLE
            loadCornerImage(item.cornerUrl!!, holder.cornerImage)
        } else if (!TextUtils.isEmpty(item.vasOrFlowType)) {
            holder.cornerLayout.visibility = View.VISIBLE
            // 添加跑马灯滚动样式
            holder.titleText.isSelected = true
            holder.titleText.visibility = View.VISIBLE
            holder.cornerImage.visibility = View.GONE
            holder.titleText.text = item.vasOrFlowType
        } else if (item.aiEntitlementInfo?.showFreePopup() == true) {
            holder.cornerLayout.visibility = View.VISIBLE
            holder.titleText.visibility = View.VISIBLE
            holder.cornerImage.visibility = View.GONE
            // 标题赋值
            holder.titleText.text =
                AppBuildInfo.application.getString(com.landalia.res_shared.R.string.nj) + "\n" + (item.aiEntitlementInfo?.getFreeTxt() ?: "")
            // Multi-line here, since the title joins a fixed string and the free text with a
            // newline.
            holder.titleText.isSingleLine = false
            // 强制调度主线程延迟执行，确保布局回调后触发重写
            holder.cardContainer.post {
                resetCardOutline(holder)
            }
        } else if (item.lock) {
            holder.cornerLayout.visibility = View.GONE
            // 添加跑马灯滚动样式
            holder.titleText.isSelected = false
            holder.titleText.visibility = View.GONE
            holder.cornerImage.visibility = View.VISIBLE
            // The lock icon uses its own size and no top offset instead of the 15 dp and 18 dp
            // defaults.
            holder.cornerImage.setImageResource(com.landalia.res_shared.R.drawable.d3)

            cornerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            cornerLayoutParams.topMargin = 0
        } else {
            holder.cornerLayout.visibility = View.GONE
            // 添加跑马灯滚动样式
            holder.titleText.isSelected = false
            holder.titleText.visibility = View.GONE
            holder.cornerImage.visibility = View.GONE
        }
        // 配置cornerLayout的宽度策略
        val layoutParamsCorner = holder.cornerLayout.layoutParams as ViewGroup.LayoutParams
        // For example, a 270-px cell gives a 135-px corner area.
        layoutParamsCorner.width = itemWidth / 2 // 取条目宽度的一半
        holder.cornerLayout.layoutParams = layoutParamsCorner
        // Check if functionType is 13 and update visibility
        if (13 == item.functionType) {
            holder.badgeLayout.visibility = View.VISIBLE
            holder.animView.visibility = View.GONE
        } else {
            holder.badgeLayout.visibility = View.GONE
            holder.animView.visibility = View.VISIBLE
        }
        holder.cornerImage.layoutParams = cornerLayoutParams
    }

    /**
     * Lets the multi-line title draw outside its card by turning off clipping on every ancestor up
     * to the window content view, or until a parent is not a ViewGroup.
     */
    private fun resetCardOutline(holder: ItemHolder) {
        // 核心：直接彻底关闭它！
        holder.titleText.clipToOutline = false
        // 核心：遍历所有父布局，全部设置为可超出
        val titleView = holder.titleText
        var parent = titleView.parent
        while (parent != null && parent is ViewGroup) {
            val vg = parent
            vg.clipChildren = false   // 子View可超出自身边界
            vg.clipToPadding = false  // 禁用内边距裁剪
            if (vg.id == android.R.id.content) { // 到达内容根布局终止循环
                break
            }
            parent = parent.parent
        }
        // 2. 必须提升 Z 轴！！！ 否则绘制层级 → 出框被父布局盖住！
        holder.cardContainer.setTranslationZ(1f)

        // 3. 清除外边框
        holder.cardContainer.setOutlineProvider(null)
    }

    /**
     * Only the flag is stored; bindItemHolder copies it into animView.isSelected when the item is
     * bound again.
     */
    fun setItemSelected(position: Int, selected: Boolean) {
        items[position].select = selected
        refreshItem(position)
    }

    /**
     * Phones divide the window into 4 cells for function types 5, 12 and 7 and into 4.5 cells for
     * the rest, and tablets always use 4.5: with 1080 px, that gives 270 px or 240 px.
     */
    fun getSpanWidth(item: FunctionItem, widowsWidth: Int): Int {
        val widthProportions = listOf(
            5,
            12,
            7
        )

        val isTablet = DeviceUtils2.isTablet(AppBuildInfo.application)
        return ( widowsWidth / when {
            widthProportions.contains(item.functionType) && !isTablet -> 4f
            else -> 4.5f
        } ).toInt()
    }

    /**
     * With up to four items (or up to three in wide mode) every cell is a quarter of the screen,
     * even when fewer items leave space unused: three items on 1080 px are 270 px each. With more
     * items, the width is set per item by getSpanWidth.
     */
    fun applyItemWidth(itemView: View, item: FunctionItem): Int {
        val layoutParams = itemView.layoutParams
        val totalItems = 4

        // 获取屏幕宽度
        val windowsWidth = DensityUtils.getScreenWidth(AppBuildInfo.application)
        // 宽布局模式下超过3项，或超过4项时，按功能类型计算宽度
        val itemWidth = if ((useWideLayout && items.size > 3) || items.size > 4) {
            getSpanWidth(item, windowsWidth)
        } else {
            // 其他情况按4等分屏幕宽度
            windowsWidth / totalItems
        }
        layoutParams.width = itemWidth
        itemView.layoutParams = layoutParams
        return itemWidth
    }

    /**
     * This is the adapter's live list, not a copy, so changes made through it alter what later
     * binds read, and nothing here refreshes the views for them.
     */
    fun getDataList(): MutableList<FunctionItem> {
        return items
    }
}
