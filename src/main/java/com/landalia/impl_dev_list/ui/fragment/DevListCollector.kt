/*
 * A flow collector that logs each emitted PagingData snapshot and then hands it straight to the
 * fragment's list adapter.
 */
package com.landalia.impl_dev_list.ui.fragment

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import ui.model.DevListEntity

class DevListCollector(private val fragment: DevListFragment) :
    FlowCollector<PagingData<DevListEntity>> {
    override suspend fun emit(value: PagingData<DevListEntity>) {
        submitDevList(value)
    }

    /**
     * Paging's submitData suspends until this data is replaced or invalidated, so emit does not
     * return before then.
     */
    private suspend fun submitDevList(data: PagingData<DevListEntity>) {
        Logger2.debug("DevListFragment", "submit dev list:$data")
        fragment.mDevListAdapter.submitData(data)
    }
}
