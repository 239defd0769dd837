/*
 * Binds NightVisionModeBean items to list rows and reports row taps to a caller-supplied callback.
 * onBindViewHolder fills each row and stores its position in view tags, and the click listener
 * attached in onCreateViewHolder reads that tag back. Items of type 11 replace the checkbox and
 * icon with a right-hand condition row and swap their margins. A tap never changes checked state
 * here; the callback set with setItemClick receives the first checked bean and the tapped one.
 */
package com.landalia.device_setting.tdevice.night_vision

import android.view.View
import android.view.ViewGroup
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.compo_dev_setting.entity.NightVisionModeBean
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.ItemNightVisionModeBinding

class NightVisionModeAdapter :
    AbsDiffBDAdapter<ItemNightVisionModeBinding, NightVisionModeBean>() {

    private var onTextChangeBlock: () -> Unit = {

    }

    /**
     * Defaults to a no-op, so taps before setItemClick do nothing; arguments are the currently
     * checked item (or null) and the tapped item.
     */
    private var itemClickBlock: (NightVisionModeBean?, NightVisionModeBean) -> Unit = { _,_ ->

    }

    override fun getLayoutId(): Int {
        return R.layout.item_night_vision_mode
    }

    fun setItemClick(block: (NightVisionModeBean?, NightVisionModeBean) -> Unit) {
        itemClickBlock = block
    }

    override fun areIdSame(old: NightVisionModeBean, new: NightVisionModeBean): Boolean {
        return old.checked == new.checked
    }

    override fun onBindViewHolder(binding: ItemNightVisionModeBinding, position: Int) {
        // The listener is attached once per holder, so the tag is how a recycled row tells it
        // which position it now shows.
        binding.llModeItem.tag = position
        binding.cbChecked.tag = position
        val context = binding.root.context
        val itemData = getItemData(position)
        binding.apply {
            tvModeName.text = itemData.name
            tvModeDesc.text = itemData.remark
            cbChecked.isChecked = itemData.checked
            ivModeIcon.setImageResource(itemData.resId)
            // type 11 shows the right-side condition row instead of the checkbox and icon
            itemData.type.let {
                llRight.visibility = if (it==11) View.VISIBLE else View.GONE
                cbChecked.visibility = if (it==11) View.GONE else View.VISIBLE
                tvRightName.text = itemData.nightCondition
                ivModeIcon.visibility = if (it==11) View.GONE else View.VISIBLE
                (llItem.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParam ->
                    (llContent.layoutParams as ViewGroup.MarginLayoutParams).let { lp->
                        if (it==11){
                            // Each branch sets both margins, so a recycled row never keeps spacing
                            // from its previous type; 12dp is converted to pixels for the screen
                            // density.
                            layoutParam.topMargin = DensityUtils.dp2px(AppBuildInfo.application,12f)
                            lp.marginStart = 0
                        }else{
                            layoutParam.topMargin = 0
                            lp.marginStart = DensityUtils.dp2px(AppBuildInfo.application,12f)

                        }
                        // Reassigning the params, not just mutating them, makes the views request
                        // a fresh layout.
                        llItem.layoutParams = layoutParam
                        llContent.layoutParams  = lp
                    }
                }

            }


        }
    }

    override fun onCreateViewHolder(binding: ItemNightVisionModeBinding) {
        binding.llModeItem.setOnClickListener {
            // A missing or non-Int tag ends the click without calling the callback.
            val position: Int? = it.tag as? Int
            position?.let { it ->
                val checkList = mutableListOf<NightVisionModeBean>()
                data.forEach { nightVisionModeBean ->
                    if (nightVisionModeBean.checked) {
                        checkList.add(nightVisionModeBean)
                    }
                }
                // With several checked items only the first in list order is reported; with none,
                // null is passed.
                val currentSelect: NightVisionModeBean? = checkList.firstOrNull()
                val nightVisionModeBean: NightVisionModeBean = getItemData(it)
                itemClickBlock(currentSelect, nightVisionModeBean)

            }
        }
    }
}
