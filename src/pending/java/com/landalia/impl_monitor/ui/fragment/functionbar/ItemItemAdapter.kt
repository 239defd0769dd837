/*
 * Shows a list of FunctionItem entries inside a DynamicLinearLayout, either as function buttons or
 * as an edit button, chosen by each item's itemCode (0 for function, any other value for edit).
 * onCreateViewHolder picks and inflates the layout for the item at the given index.
 * onBindViewHolder then dispatches on the holder's type to bindFunctionItem or bindEditItem. Both
 * bind paths size the view from the screen width through setItemWidth, whose rule depends on how
 * many items the shared list holds. replaceData swaps the list's contents in place and calls
 * notifyDataSetChanged.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.FunctionItem
import com.landalia.p2p.utils.ThreadUtils
import com.fenrano.widget_dynamic_linearlayout.DynamicLinearLayout
import app.context.AppContextHolder.getAppContext
import hc.OrientationUtils
import hc.RegionHelper
import rc.DimensionUtils
import tp.BaseViewHolder

/**
 * A getter, so the application context is fetched on every access rather than cached.
 */
private val APP get() = getAppContext()

/**
 * The list passed in is kept as is, not copied, so replaceData also changes the caller's list.
 */
class ItemItemAdapter(private val data: MutableList<FunctionItem>) : DynamicLinearLayout.Adapter<FunctionItem, BaseViewHolder>() {

    // 重写数据项绑定方法，处理两种不同类型的视图
    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        // Holders of any other type are left unbound.
        if (holder is FunctionViewHolder) {
            bindFunctionItem(holder, i)
        } else if (holder is EditViewHolder) {
            bindEditItem(holder, i)
        }
    }

    // 创建不同类型的视图持有者
    override fun onCreateViewHolder(parent: DynamicLinearLayout, i: Int): BaseViewHolder? {
        // Indexes data with i, so i must be a valid position, and the holder type follows that
        // item's itemCode.
        val itemCode = data[i].itemCode
        val layoutId = getLayoutResId(itemCode)
        if (layoutId == 0) {
            return null
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            ?: return null

        // Must match getLayoutResId: code 0 pairs item_function with FunctionViewHolder, and every
        // other code pairs item_edit with EditViewHolder, so each holder's findViewById calls find
        // their ids.
        return when (itemCode) {
            0 -> FunctionViewHolder(view)
            else -> EditViewHolder(view)
        }
    }

    override fun getDataList(): List<FunctionItem> = data
    // 根据代码获取布局资源
    fun getLayoutResId(itemCode: Int): Int {
        return when (itemCode) {
            0 -> R.layout.item_function
            else -> R.layout.item_edit
        }
    }

    // 绑定编辑项数据
    fun bindEditItem(holder: EditViewHolder, position: Int) {
        val item: FunctionItem = data[position]
        // Edit items use the same width rule as function items but get no left margin, and only
        // edit items get the region-dependent height.
        setItemWidth(holder.itemView, item)
        applyItemHeight(holder.itemView)
        // 设置编辑项图标
        item.imageResId?.let {
            holder.editIcon.setImageResource(it)
        }
    }

    // 绑定功能项数据
    fun bindFunctionItem(holder: FunctionViewHolder, position: Int) {
        val item: FunctionItem = data[position]
        // 控制隐藏PTZ扩展按钮
        if (item.isHidePtzExpand) {
            // The method returns before setItemWidth, so the outer itemView keeps whatever width
            // and content an earlier bind gave it.
            holder.itemLayout.visibility = View.GONE
            return // 直接返回不渲染这个item
        }
        // 非隐藏状态下设置左边距
        val leftMarginPx = if (position == 0) DimensionUtils.dpToPx(APP, 8) else DimensionUtils.dpToPx(APP, 2)
        // The cast assumes the parent supplies MarginLayoutParams; any other type throws a
        // ClassCastException.
        val layoutParams = holder.itemLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = leftMarginPx
        holder.itemLayout.layoutParams = layoutParams
        // The returned width is reused below to cap the VAS message text at half the item's width.
        val itemWidth = setItemWidth(holder.itemView, item)
        holder.run {
            // 设置名称文本
            nameText.text = item.text
            // 设置图标动画
            ThreadUtils.runOnMainThread(this@ItemItemAdapter) {
                // A non-empty animPath takes priority over imageResId. The old animation is
                // cleared and paused before the new one is set, so the view does not keep playing
                // the previous item's animation.
                if (!TextUtils.isEmpty(item.animPath)) {
                    iconAnimation.clearAnimation()
                    iconAnimation.pauseAnimation()
                    iconAnimation.setAnimation(item.animPath)
                    iconAnimation.playAnimation()
                } else {
                    // Stops any animation before showing the static icon. If imageResId is null,
                    // the view keeps whatever it showed before.
                    iconAnimation.pauseAnimation()
                    iconAnimation.clearAnimation()
                    item.imageResId?.let {
                        iconAnimation.setImageResource(it)
                    }
                }
            }
            // 设置选中状态
            iconAnimation.isSelected = item.select
            // 设置透明度
            nameText.alpha = if (item.enable) 1f else 0.3f
            // Disabled items are dimmed to 30% opacity for both the text and the icon.
            iconAnimation.alpha = if (item.enable) 1f else 0.3f
            // 设置大背景
            bigBgView.visibility = if (item.showBigBg) View.VISIBLE else View.GONE
            // 设置启用状态
            itemView.isEnabled = item.enable
            // 设置中心文本
            centerText.text = item.centerTxt
            // 设置角落图片或VAS消息
            if (!TextUtils.isEmpty(item.cornerUrl)) {
                // cornerUrl takes priority over vasOrFlowType. Each branch sets all three
                // properties, so a rebound view does not keep the previous item's badge state.
                vasMessageText.isSelected = false
                vasMessageText.visibility = View.GONE
                vasCornerImage.visibility = View.VISIBLE
                // The non-null assertion is backed by the isEmpty check above, which treats null
                // as empty.
                loadCornerImage(item.cornerUrl!!, vasCornerImage)
            } else if (!TextUtils.isEmpty(item.vasOrFlowType)) {
                vasMessageText.isSelected = true
                vasMessageText.visibility = View.VISIBLE
                vasCornerImage.visibility = View.GONE
                vasMessageText.text = item.vasOrFlowType
            } else {
                vasMessageText.isSelected = false
                vasMessageText.visibility = View.GONE
                vasCornerImage.visibility = View.GONE
            }
            // Example: on a 1080px screen with more than four items and a 4.5 divisor, each item
            // is 240px wide, so the message is capped at 120px.
            vasMessageText.maxWidth = itemWidth / 2
            // 设置特定功能的可见性
            seeMonitorLayout.visibility = if (item.functionType != null && 13 == item.functionType) View.VISIBLE else View.GONE
            iconAnimation.visibility = if (item.functionType != null && 13 == item.functionType) View.GONE else View.VISIBLE
        }
    }

    // 计算项的宽度
    fun calculateItemWidth(item: FunctionItem, totalWidth: Int): Int {
        // Types 5, 12 and 7 fit four per screen width in portrait. Every other type, and every
        // type in landscape, fits 4.5. Example at 1080px in portrait: type 5 gives 270, type 1
        // gives 240.
        val functionTypePortrait = listOf(5, 12, 7)
        val isPortrait = !OrientationUtils.isLandscape(APP)
        val count = if (functionTypePortrait.contains(item.functionType) && isPortrait) 4.0f else 4.5f
        // toInt truncates the fraction, so the items can add up to slightly less than totalWidth.
        return (totalWidth / count).toInt()
    }

    /**
     * 加载角落图片
     */
    fun loadCornerImage(url: String, imageView: ImageView) {
        // Loads the image as a Bitmap with the application context, so the request is not tied to
        // any fragment or activity lifecycle. An ImageSizeListener for the same view is attached
        // before into.
        Glide.with(APP)
            .asBitmap()
            .load(url)
            .m()
            .w0(ImageSizeListener(imageView))
            .into(imageView)
    }

    /**
     * 设置项的高度
     */
    fun applyItemHeight(view: View) {
        val layoutParams = view.layoutParams
        // Only regions other than cn get a fixed 100dp height; in cn the layout's own height is
        // kept.
        if (RegionHelper.getRegion() != "cn") {
            layoutParams.height = DimensionUtils.dpToPx(APP, 100)
            view.layoutParams = layoutParams
        }
    }

    /**
     * 设置项的宽度
     * @param item 当前项
     */
    fun setItemWidth(view: View, item: FunctionItem): Int {
        val layoutParams = view.layoutParams
        val totalWidth = DimensionUtils.screenWidth(APP)
        // With four or fewer items, each item is a quarter of the screen width whatever its type
        // or orientation. The count includes hidden items.
        val itemWidth = if (data.size > 4) calculateItemWidth(item, totalWidth) else totalWidth / 4
        layoutParams.width = itemWidth
        view.layoutParams = layoutParams
        return itemWidth
    }

    fun replaceData(dataList: List<FunctionItem>) {
        // Clearing first means dataList must not be data itself, or the list ends up empty.
        data.clear()
        data.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * 普通功能项视图持有者
     */
    class FunctionViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each getter runs findViewById on every access, so no view reference is cached between
         * binds.
         */
        val nameText: TextView get() = itemView.findViewById(R.id.tv_name)
        val iconAnimation: LottieAnimationView get() = itemView.findViewById(R.id.iv_image)
        val bigBgView: View get() = itemView.findViewById(R.id.view_big_bg)
        val centerText: TextView get() = itemView.findViewById(R.id.tv_center)
        val vasMessageText: TextView get() = itemView.findViewById(R.id.tv_vas_message)
        val vasCornerImage: ImageView get() = itemView.findViewById(R.id.iv_vas_corner)
        val seeMonitorLayout: ConstraintLayout
            get() = itemView.findViewById(R.id.cl_see_monitor)
        val itemLayout: ConstraintLayout get() = itemView.findViewById(R.id.cl_item)
    }

    /**
     * 编辑项视图持有者
     */
    class EditViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val editIcon: ImageView get() = itemView.findViewById(R.id.iv_edit)
    }
}
