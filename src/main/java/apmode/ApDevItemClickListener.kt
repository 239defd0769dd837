package apmode

import com.landalia.lib_saas.entity.LocalDevice

/**
 * Written from its callers (missing in the first commit): the row actions of the AP-mode device
 * list, which ApDevRCViewHolder calls and ApModeDevListActivity implements.
 */
interface ApDevItemClickListener {
    fun onHeaderClick2(apDevInfo: LocalDevice)

    fun onPlaybackClick(apDevInfo: LocalDevice)

    fun onSettingClick(apDevInfo: LocalDevice)

    fun onDefenceSet(apDevInfo: LocalDevice)
}
