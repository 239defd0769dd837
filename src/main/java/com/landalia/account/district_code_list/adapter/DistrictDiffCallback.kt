package com.landalia.account.district_code_list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean

/**
 * One district per name and code; a row changes when any of its fields does.
 */
class DistrictDiffCallback : DiffUtil.ItemCallback<DistrictCodeBean>() {
    override fun areItemsTheSame(oldItem: DistrictCodeBean, newItem: DistrictCodeBean): Boolean =
        oldItem.districtName == newItem.districtName && oldItem.districtCode == newItem.districtCode

    override fun areContentsTheSame(oldItem: DistrictCodeBean, newItem: DistrictCodeBean): Boolean = oldItem == newItem
}
