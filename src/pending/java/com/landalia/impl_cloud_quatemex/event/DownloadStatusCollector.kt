package com.landalia.impl_cloud_quatemex.event

import state.State
import app.toast.Toaster
import com.landalia.impl_cloud_quatemex.entities.PlayBarMenu
import com.landalia.res_shared.R
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class DownloadStatusCollector(val vm: GuardEventVM):FlowCollector<State> {

    override suspend fun emit(value: State) {
        onDownloadStatus(value)
    }

    suspend fun onDownloadStatus(status: State){
        Logger2.info("GuardEventVM", "downloadEvent: status = $status")
        // A null menu list is treated as empty. The copy is edited, never the live value.
        val menus = (vm.functionMenuList.value?: emptyList()).toMutableList()
        // Only DownLoad entries are replaced. If the list has none, no toast or album window
        // is shown.
        menus.replaceAll { menu ->
            if (menu is PlayBarMenu.DownLoad) {
                when (status) {
                    is State.Progress -> {
                        PlayBarMenu.DownLoad.createLottie(status.progress)
                    }

                    State.Fail -> {
                        Toaster.showShortRes(R.string.download_failed)
                        PlayBarMenu.DownLoad.createDefault() }

                    is State.Success -> {
                        Toaster.showShortRes(R.string.download_success)
                        // For example, two saved files post (DOWNLOAD, p1, 2).
                        vm._albumWindow.postValue(
                            Triple(GuardEventVM.WindowStatus.DOWNLOAD, status.paths.firstOrNull(), status.paths.size))
                        PlayBarMenu.DownLoad.createDefault()
                    }
                }
            } else {
                menu
            }
        }
        // postValue lets this run from any thread.
        vm._functionMenuList.postValue(menus)
    }
}
