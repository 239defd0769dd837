/*
 * Marks that settings was clicked, then watches the view model's item list. On each distinct list,
 * it hands the first unchecked item to the click callback.
 */
package com.landalia.compo_impl_confignet.ui.scan

import androidx.lifecycle.lifecycleScope
import app.feature.FeatureItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PrePermissionDialogStarter(
    private val hasClickSetting: Ref.BooleanRef,
    private val activity: ScanQRCodeActivity,
    private val onItemClick: (FeatureItem) -> Unit
) {
    fun start() {
        // 记录已点击设置
        hasClickSetting.element = true

        val needCheckItemList = (activity.mViewModel as ScanQRCodeVM).beanItems
        // Collection runs in the activity's lifecycleScope, so it ends with the activity, and each
        // call to start launches another collector.
        needCheckItemList
            .distinctUntilChanged { old, new -> old == new }
            .onEach { list ->
                // 找到第一个未勾选的项并触发点击
                val notSetItem = list.firstOrNull { !it.checked }
                // When every item is checked, no click is made.
                if (notSetItem != null) {
                    onItemClick(notSetItem)
                }
            }
            .launchIn(activity.lifecycleScope)
    }
}
