/*
 * Shows a bottom-anchored dialog with a two-column grid of system wallpapers and a separate
 * custom-wallpaper action, and reports choices through OnWallPaperClickListener. The constructor
 * inflates the layout, builds the grid, wires the close and custom buttons and sizes the window.
 * Callers then register a listener and pass the list to show. Tapping a grid item reports that
 * item and leaves the dialog open. The custom button reports the tap and then dismisses the
 * dialog.
 */
package com.landalia.device_setting.tdevice.screen.waterpaper.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.app.AppBuildInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.landalia.device_setting.entity.SystemWallPaperEntity
import com.landalia.recycler_item_decoratation.GwGridItemDecoration
import com.landalia.res_shared.R.style
import com.landalia.widget_common.immersive.applyLightBars
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.DialogCustomWallPaperBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder
import app.utils.DensityUtils

class CustomWallPaperDialog(context: Context) : Dialog(context, style.w) {

    private lateinit var binding: DialogCustomWallPaperBinding
    /**
     * Stays null until setWallPaperListener is called, and the safe calls below ignore any taps
     * made before that.
     */
    private var wallPaperListener: OnWallPaperClickListener? = null
    /**
     * Assigned by initRecyclerView from init, so setSystemWallPapers can be called as soon as the
     * dialog is constructed.
     */
    private lateinit var systemWallPaperAdapter: SystemWallPaperAdapter

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_custom_wall_paper,
            null,
            false,
        )
        setContentView(binding.root)
        initRecyclerView()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvCustom.setOnClickListener {
            wallPaperListener?.onCustomWallPaperClick()
            dismiss()
        }
        // Bottom sheet style: full width, 80% of the screen height
        window?.attributes?.apply {
            // For example, a screen 2400 px tall gives 2400 * 0.8 = 1920 px, and toInt truncates
            // any fraction.
            height = (DensityUtils.getScreenHeight(AppBuildInfo.application) * 0.8).toInt()
            width = DensityUtils.getScreenWidth(AppBuildInfo.application)
            gravity = Gravity.BOTTOM
        }?.also {
            // apply hands back the same attributes object, and it is assigned back so the window
            // takes the new size and gravity; if window is null the whole chain is skipped.
            window?.attributes = it
        }
        window?.setWindowAnimations(style.C)
        applyLightBars()
    }

    private fun initRecyclerView() {
        // The span count of 2 must match the first argument given to the item decoration below, or
        // the spacing would not line up with the columns.
        binding.rvSystemImage.layoutManager = GridLayoutManager(context, 2)
        systemWallPaperAdapter = SystemWallPaperAdapter(mutableListOf())
        binding.rvSystemImage.adapter = systemWallPaperAdapter
        systemWallPaperAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            // The type check guards the click handler, which reads the item back from the
            // adapter's data by position.
            if (item is SystemWallPaperEntity) {
                wallPaperListener?.onWallPaperClick(item)
            }
        }
        // The spacing is given in dp and converted to pixels here, so the gap is 12 dp on every
        // screen density.
        binding.rvSystemImage.addItemDecoration(
            GwGridItemDecoration(
                2,
                DensityUtils.dp2px(AppBuildInfo.application, 12),
                true
            )
        )
    }

    fun setWallPaperListener(wallPaperListener: OnWallPaperClickListener) {
        this.wallPaperListener = wallPaperListener
    }

    fun setSystemWallPapers(systemWallPaperList: List<SystemWallPaperEntity>) {
        // setNewData replaces the whole list, so an empty list leaves an empty grid.
        systemWallPaperAdapter.setNewData(systemWallPaperList)
    }

    interface OnWallPaperClickListener {
        fun onWallPaperClick(entity: SystemWallPaperEntity)
        fun onCustomWallPaperClick()
    }

    inner class SystemWallPaperAdapter(private val systemWallPaperList: List<SystemWallPaperEntity>) :
        BaseQuickAdapter<SystemWallPaperEntity, BaseViewHolder>(
            R.layout.m2,
            systemWallPaperList
        ) {

        /**
         * The same drawable serves as both placeholder and error image. skipMemoryCache makes
         * every bind reload from the disk cache or the source. DiskCacheStrategy.RESOURCE stores
         * the decoded result, with its 8 dp rounded corners applied.
         */
        override fun convert(helper: BaseViewHolder, item: SystemWallPaperEntity) {
            val imageView = helper.getView<ImageView>(R.id.wa)
            Glide.with(AppBuildInfo.application)
                .load(item.path)
                .error(R.drawable.a)
                .placeholder(R.drawable.a)
                .skipMemoryCache(true)
                .transform(
                    RoundedCorners(
                        DensityUtils.dp2px(
                            AppBuildInfo.application,
                            8
                        )
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView)
        }
    }
}
