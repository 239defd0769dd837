/*
 * Loads district entries from DistrictCodeManager, sorts them in place by the beans' own ordering,
 * and posts them to districtList. One path passes the popular-country flag through; the other uses
 * the codes-based lookup. districtBean is declared here but is not set in this class.
 */
package com.landalia.account.district_code_list.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean
import com.landalia.lib_district_code.DistrictCodeManager

class DistrictAreaViewModel : ABaseVM() {
    val districtBean = MutableLiveData<DistrictCodeBean>()
    val districtList = MutableLiveData<List<DistrictCodeBean>>()

    fun getDistrictAreaAll(showPopularCountry: Boolean) {
        val list = DistrictCodeManager.getInstance().getDistrictList(showPopularCountry)
        // Sorting is done here before posting, so observers receive an ordered list.
        list.sort()
        // postValue can be called off the main thread. If it is called twice before delivery,
        // observers see only the later list.
        districtList.postValue(list)
    }

    fun getDistrictAreaByServer() {
        val list =
            DistrictCodeManager.getInstance().getDistrictsForCodes()
        list.sort()
        districtList.postValue(list)
    }

    companion object {
        private const val TAG = "DistrictAreaVM"
    }
}
