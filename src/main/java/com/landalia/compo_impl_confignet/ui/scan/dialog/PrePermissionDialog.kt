/*
 * Shows a permission checklist, built as a Compose view by IComposeApi, that follows the beanItems
 * flow and closes itself shortly after every item is checked. initView puts that view into flRoot
 * and wires its cancel, settings and item callbacks. initData watches the same flow separately to
 * decide when to dismiss. Settings taps run the suspend onSettigClick in lifecycleScope, one run
 * at a time.
 */
package com.landalia.compo_impl_confignet.ui.scan.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.landalia.BaseDialogX
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_config_net.databinding.DialogNetconfigPrePermissionBinding
import com.prinodex.cmp.api_compose.IComposeApi
import app.componentlocator.ServiceLocator
import app.feature.FeatureItem
import logging.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PrePermissionDialog(
    context: AppCompatActivity,
    private val beanItems: StateFlow<List<FeatureItem>>,
    private val onItemClick: (FeatureItem) -> Unit,
    val onSettigClick: suspend () -> Unit
) : BaseDialogX<DialogNetconfigPrePermissionBinding>(context, R.layout.dialog_netconfig_pre_permission) {
    companion object {
        private const val TAG = "PrePermissionDialog"

    }

    /**
     * Holds the latest settings run; a new tap cancels it before launching again, so two runs
     * never overlap.
     */
    private var onSettingJob: Job? = null
    override fun initData(binding: DialogNetconfigPrePermissionBinding) {
        lifecycleScope.launch {
            beanItems.collect { items ->
                Logger2.debug(TAG, "initData.items = $items")
                // Close only once every item is checked
                if (items.any { it.checked.not() })
                    return@collect
                // An empty list also reaches this point, because any is false for it. Collection
                // handles one emission at a time, so newer values wait out this one-second pause.
                delay(1.seconds)
                dismiss()
            }
        }
    }

    override fun initView(binding: DialogNetconfigPrePermissionBinding) {
        val context = binding.root.context
        val composeApi = ServiceLocator.getInstance().get(IComposeApi::class.java)
        val composeView = composeApi?.netConfigPrePermissionDialog(
            context = context,
            beanItems = beanItems,
            onCancel = { dismiss() },
            onSetting = {
                onSettingJob?.cancel()
                onSettingJob = null
                onSettingJob = lifecycleScope.launch {
                    onSettigClick()
                }
            },
            onItemClick = onItemClick
        )
        // If the locator has no IComposeApi, or it returns no view, nothing is added and the
        // dialog stays empty.
        composeView?.let {
            binding.flRoot.addView(it)
        }
    }

}
