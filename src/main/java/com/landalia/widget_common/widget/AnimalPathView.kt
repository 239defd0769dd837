/*
 * Keeps a set of clickable AnimalItemView children inside the inflated ConstraintLayout in step
 * with a list of AnimalInfo. updateAnimals copies the list and runs syncAnimals on the main scope.
 * syncAnimals rebinds items whose id matches, removes items whose info is not in the list, and
 * creates, adds and binds views for the rest. Each created view places itself by margins taken
 * from the info passed to its info callback. In edit mode no binding exists, so syncing, adding
 * and removing do nothing.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.landalia.widget_common.R
import com.landalia.widget_common.databinding.PrinodexViewAnimalPathBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

//编辑模式下 不响应任何事件
class AnimalPathView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Gets the clicked item's current info; an item with null info reports no click.
     */
    var onItemClick: (animalInfo: AnimalInfo) -> Unit = {

    }
    private val scope: CoroutineScope = MainScope()

    /**
     * Stays null in edit mode, which turns every binding?-guarded call into a no-op.
     */
    private var binding: PrinodexViewAnimalPathBinding? = null


    init {
        if (isInEditMode) {
            inflate(context, R.layout.prinodex_view_animal_path, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.prinodex_view_animal_path, this, true
            )
        }
    }

    /**
     * Yields only the AnimalItemView children of clContent, or an empty list when the binding or
     * clContent is null.
     */
    private fun getAllItems(): List<AnimalItemView> {
        return binding?.clContent?.children?.filter {
            it is AnimalItemView
        }?.map {
            it as AnimalItemView
        }?.toList() ?: return emptyList()
    }

    fun addItemView(itemView: AnimalItemView) {
        binding?.clContent?.addView(itemView)
    }

    fun createItemView(): AnimalItemView {
        val itemView = AnimalItemView(context)
        // Anchors the item to the parent's top and start, so the margins set later act as x and y
        // offsets from the top-left corner.
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            itemView.layoutParams = this
        }
        // The callback hands an AnimalInfo to applyPosition, which moves this item to that info's
        // x and y.
        itemView.setInfoCallback {
            applyPosition(itemView, it)
        }
        itemView.setOnClickListener {
            itemView.info?.let {
                onItemClick.invoke(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return itemView
    }

    fun removeItemView(itemView: AnimalItemView) {
        binding?.clContent?.removeView(itemView)
    }

    fun updateAnimals(infos: List<AnimalInfo>) {
        // The copy keeps later changes to the caller's list from altering what the launched sync
        // sees.
        val list = infos.toMutableList()
        scope.launch {
            syncAnimals(list)
        }
    }

    @MainThread
    fun syncAnimals(infos: List<AnimalInfo>) {
        if (binding == null) {
            return
        }
        // Mutable so removed items can be dropped and left out of ownInfos below.
        val allItems = getAllItems().toMutableList()
        allItems.forEach {
            val itemInfo = it.info ?: return@forEach
            infos.firstOrNull { it.id == itemInfo.id }?.let { own ->
                it.bindInfo(own)
            }
        }
        // Compares whole AnimalInfo values by data-class equality, not by id, so an item is
        // removed unless its info equals some entry in every field; an item holding id 7 when no
        // entry equals its info is removed.
        val willRemoveAnimals = allItems.filter { !infos.contains(it.info) }
        willRemoveAnimals.forEach { willRemove ->
            allItems.remove(willRemove)
            removeItemView(willRemove)
        }
        val ownInfos = allItems.map { it.info }

        // Entries equal to no kept item's info each get a new view; two equal entries in infos
        // both miss ownInfos and so create two views.
        val willAddAnimals = infos.filter { !ownInfos.contains(it) }
        for (addInfo in willAddAnimals) {
            val itemView = createItemView()
            addItemView(itemView)
            itemView.bindInfo(addInfo)
        }
    }

    companion object {

        /**
         * Relies on the ConstraintLayout params set in createItemView; for x=40, y=120 it sets
         * leftMargin 40 and topMargin 120, and reassigning the params makes the view lay out
         * again.
         */
        private fun applyPosition(itemView: AnimalItemView, info: AnimalInfo) {
            val lp = itemView.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = info.y
            lp.leftMargin = info.x
            itemView.layoutParams = lp
        }
    }
}
