/*
 * Feeds play bar menu items into a RecyclerView and reports where each attached item sits on
 * screen. After updateData hands the new list to the diff base, a posted task waits for any
 * running item animations to finish. It then publishes the position, data, view and global bounds
 * of every attached child through the LiveData returned by setItemVisibilityCallback. Binding
 * chooses among animation, drawable and URL images. A download item whose old and new images are
 * both animations is refreshed through a payload that only moves the animation progress.
 */
package com.landalia.impl_cloud_quatemex.event

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.cloud2.FunctionMenuChangeBean
import app.utils.DensityUtils
import com.bumptech.glide.Glide
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.ItemPlaybarMenuBinding
import com.landalia.impl_cloud_quatemex.entities.ImageSource
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import logging.Logger2

class FunctionMenuAdapter(private val layoutId: Int = R.layout.item_playbar_menu) :
    AbsDiffBDAdapter<ItemPlaybarMenuBinding, PlayBarMenu>() {

    companion object {
        private const val TAG: String = "FunctionMenuAdapter"
        private const val MENU_DOWNLOAD_ANIM_PROGRESS_KEY: String =
            "MENU_DOWNLOAD_ANIM_PROGRESS_KEY"
    }

    /**
     * Stays null until setItemVisibilityCallback runs. While it is null, updateData posts nothing
     * and notifyItemChanged returns at once, so no bounds are published.
     */
    private var recyclerView: RecyclerView? = null
    private val itemVisibilityLD: MutableLiveData<List<FunctionMenuChangeBean>> =
        MutableLiveData<List<FunctionMenuChangeBean>>()

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Stores the list whose children will be measured and returns the LiveData of their bounds.
     * Call it before updateData, or the earlier updates publish nothing.
     */
    fun setItemVisibilityCallback(recyclerView: RecyclerView): LiveData<List<FunctionMenuChangeBean>> {
        this.recyclerView = recyclerView
        return itemVisibilityLD
    }

    override fun updateData(
        newData: List<PlayBarMenu>,
        refresh: Boolean
    ) {
        super.updateData(newData, refresh)
        recyclerView?.apply {
            // Deferred with post so the measuring runs in a later main-thread message, after this
            // call has returned, not in the middle of the data update.
            post {
                val itemAnimator = itemAnimator
                if (itemAnimator == null) {
                    notifyItemChanged()
                    return@post
                }
                // isRunning with a listener calls it once all running animations have finished, or
                // at once if none are running. This way the bounds read are the settled ones, not
                // positions caught mid-move.
                itemAnimator.isRunning {
                    notifyItemChanged()
                }
            }
        }
    }

    override fun areAllSame(
        old: PlayBarMenu,
        oldPosition: Int,
        oldList: List<PlayBarMenu>,
        menu: PlayBarMenu,
        newPosition: Int,
        newList: List<PlayBarMenu>,
    ): Boolean {
        return old.imageRes != menu.imageRes && newPosition != oldPosition
    }

    override fun areIdSame(
        old: PlayBarMenu,
        menu: PlayBarMenu,
    ): Boolean {
        // Any two menus of the same subclass count as the same item; for example, an old and a new
        // DownLoad match whatever their images are.
        return old.javaClass == menu.javaClass
    }

    override fun onBindViewHolder(binding: ItemPlaybarMenuBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        val item = getItemData(position)
        val lp = binding.llMenu.layoutParams
        val application = AppBuildInfo.application
        // Size is fixed at 40dp by 40dp on every bind, and the card radius below is half of that,
        // 20dp, which rounds the card into a circle.
        lp.width = DensityUtils.dp2px(application, 40f)
        lp.height = DensityUtils.dp2px(application, 40f)

        // Reset first because views are recycled. Only a DrawableRes item with a bgSrc sets a
        // background, so any other item would otherwise keep the background of the item bound
        // before it.
        binding.llMenu.setBackgroundColor(Color.TRANSPARENT)
        binding.viewCardImg.radius = DensityUtils.dp2px(
            AppBuildInfo.application,
            20f
        ).toFloat()

        // URL images are shown in the card's ivCardImg, while animation and drawable images go to
        // ivMenu; exactly one of the two is visible.
        binding.viewCardImg.visibility =
            if (item.imageRes is ImageSource.DrawableImgUrl) View.VISIBLE else View.GONE
        binding.ivMenu.visibility =
            if (item.imageRes is ImageSource.DrawableImgUrl) View.GONE else View.VISIBLE

        when (val image = item.imageRes) {
            is ImageSource.Animate -> {
                binding.ivMenu.setAnimation(image.assetName)
                // Progress comes from the item, so a full rebind restores the item's stored frame
                // of the animation.
                binding.ivMenu.progress = image.progress
            }

            is ImageSource.DrawableRes -> {
                item.bgSrc?.let {
                    binding.llMenu.setBackgroundResource(it)
                }
                binding.ivMenu.setImageResource(image.res)
            }

            is ImageSource.DrawableImgUrl -> {
                // The placeholder doubles as the error image, so a failed load leaves the
                // placeholder showing.
                Glide
                    .with(AppBuildInfo.application)
                    .load(image.url)
                    .placeholder(image.placeHolder)
                    .error(image.placeHolder)
                    .into(binding.ivCardImg)
            }
        }
        binding.ivMenu.isSelected = item.selected
    }

    override fun onCreatePayload(
        old: PlayBarMenu,
        menu: PlayBarMenu,
        oldPosition: Int,
        newPosition: Int,
    ): Bundle? {
        // Only a pair where old and new are both DownLoad menus with Animate images gets a bundle;
        // every other pair gets null. The bundle carries just the key that onPayload checks for.
        return if (old !is PlayBarMenu.DownLoad) {
            Logger2.info(TAG, "onCreatePayload.<old !is PlayBarMenu.DownLoad>")
            null
        } else if (menu !is PlayBarMenu.DownLoad) {
            Logger2.info(TAG, "onCreatePayload.<new !is PlayBarMenu.DownLoad>")
            null
        } else if (old.imageRes !is ImageSource.Animate) {
            Logger2.info(TAG, "onCreatePayload.<old.imageRes !is LottieImage.Animate>")
            null
        } else if (menu.imageRes !is ImageSource.Animate) {
            Logger2.info(TAG, "onCreatePayload.<new.imageRes !is LottieImage.Animate>")
            null
        } else {
            Logger2.info(TAG, "onCreatePayload.createPayloadBundle")
            bundleOf(Pair(MENU_DOWNLOAD_ANIM_PROGRESS_KEY, MENU_DOWNLOAD_ANIM_PROGRESS_KEY))
        }
    }

    override fun onPayload(
        binding: ItemPlaybarMenuBinding,
        position: Int,
        data: PlayBarMenu,
        payloads: Bundle,
    ) {
        // Only the progress is applied, leaving the animation asset and the rest of the binding as
        // they were; any other image type is ignored.
        if (payloads.containsKey(MENU_DOWNLOAD_ANIM_PROGRESS_KEY)) {
            when (val image = data.imageRes) {
                is ImageSource.Animate -> {
                    Logger2.info(TAG, "onPayload.<download progress ${image.progress}>")
                    binding.ivMenu.progress = image.progress
                }
                else -> Unit
            }
        }
    }


    /**
     * Posts the adapter position and on-screen bounds of every attached menu item.
     */
    private fun notifyItemChanged() {
        val view = recyclerView ?: return

        val max = view.childCount
        val diffIndexList = mutableListOf<FunctionMenuChangeBean>()
        for (index in 0 until max) {
            val child = view.getChildAt(index) ?: continue
            // A child with no current adapter position gets -1 (RecyclerView.NO_POSITION), for
            // instance while it is being removed, so it is skipped.
            val position = view.getChildViewHolder(child).bindingAdapterPosition
            if (position == -1) {
                continue
            } else {
                val child2: PlayBarMenu = getItemData(position)
                val rect = Rect()
                // rect receives the visible part in global coordinates, so x and y are its left
                // and top there, while width and height are the child's full size even when it is
                // clipped.
                child.getGlobalVisibleRect(rect)
                val fmIem = FunctionMenuChangeBean(
                    position = position,
                    view = child,
                    data = child2,
                    x = rect.left,
                    y = rect.top,
                    width = child.width,
                    height = child.height
                )
                diffIndexList.add(fmIem)
            }
        }
        // postValue delivers on the main thread; if several lists are posted before delivery,
        // observers get only the last one. An empty list is published when no child has a
        // position.
        itemVisibilityLD.postValue(diffIndexList.toList())
    }
}
