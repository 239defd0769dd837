/*
 * Binds each Bird to a row showing its name, its image and a similarity line formatted from the
 * bird_similarity string. The layout defaults to item_bird_list and can be replaced through the
 * constructor.
 */
package com.landalia.impl_cloud_quatemex.widget

import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.ItemBirdListBinding
import com.landalia.res_shared.R.string
import image.glide.loadImage
import app.app.AppBuildInfo
import text.StringFormatter

class BirdListAdapter(private val layoutId: Int = R.layout.item_bird_list) :
    AbsDiffBDAdapter<ItemBirdListBinding, Bird>() {


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onBindViewHolder(binding: ItemBirdListBinding, position: Int) {
        val item = getItemData(position)
        binding.run {
            // A missing birdDetail shows an empty name and passes an empty URL to loadImage.
            tvBirdName.text = item.birdDetail?.name ?: ""
            ivBirdLogo.loadImage(item.birdDetail?.birdImgUrl ?: "")
            tvBirdSimilarity.text = StringFormatter.format(AppBuildInfo.application.getString(string.bird_similarity), item.getBirdSimilarity())
        }

    }


}
