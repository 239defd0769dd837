/*
 * Shows a bottom sheet listing one device's clarity choices, which can be topped by an AI
 * definition entry, and reports the user's pick. The constructor builds the BottomDialog with this
 * object as its custom view. After show(), onBind wires the RecyclerView, fills the adapter with
 * the normal entries, and launches loadData in the activity's lifecycle scope to insert the AI
 * entry. A click on an enabled, unchecked row moves the check to that row, passes the newly
 * checked item to onSwitchDefinition, and dismisses the sheet. Every dismissal runs the block
 * stored by setDismissAction.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.dialogx.clearChildPaddingTop
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.landalia.widget_common.ktx.dp
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import kotlinx.coroutines.launch
import logging.Logger2
import java.lang.ref.WeakReference

class SwitchMonitorDefinitionDialog(
    activity: FragmentActivity,
    clarityTypeList: List<ClarityItem>,
    private val devId: String,
    private val playerAiEnableBlock: suspend () -> Boolean,
    private val aiEntitlementInfoBlock: suspend () -> AIEntitlementInfo,
    private val onSwitchDefinition: (CheckableItem) -> Unit
) : OnBindView<BottomDialog>(R.layout.layout7f0c0540), Dismissible {

    companion object {
        fun create(
            activity: FragmentActivity,
            clarityTypeList: List<ClarityItem>,
            devId: String,
            playerAiEnableBlock: suspend () -> Boolean,
            aiEntitlementInfoBlock: suspend () -> AIEntitlementInfo,
            onSwitchDefinition: (CheckableItem) -> Unit
        ) = SwitchMonitorDefinitionDialog(
            activity,
            clarityTypeList,
            devId,
            playerAiEnableBlock,
            aiEntitlementInfoBlock,
            onSwitchDefinition
        )

        /**
         * Clicks on the current or a disabled row are ignored. For example, clicking 1080p in [AI
         * checked, 720p, 1080p] yields [AI unchecked, 720p, 1080p checked], and 1080p is reported
         * before the sheet closes.
         */
        private fun onItemClick(
            dialog: SwitchMonitorDefinitionDialog,
            position: Int,
            data: CheckableItem,
            view: View
        ) {
            if (data.isChecked()) return
            if (!data.isEnabled()) return
            val newList = dialog.adapter.data.toMutableList()
            newList.replaceAll { updateSelection(data, it) }
            dialog.adapter.updateData(newList)
            val selectedItem = newList.firstOrNull { it.isChecked() }
            if (selectedItem != null) {
                dialog.onSwitchDefinition.invoke(selectedItem)
            }
            dialog.dismiss()
        }

        /**
         * The isChecked test comes first. onItemClick only passes an unchecked clickItem, so the
         * two branches never match the same item. The match relies on CheckableItem equality.
         */
        private fun updateSelection(clickItem: CheckableItem, item: CheckableItem): CheckableItem {
            return when {
                item.isChecked() -> item.withChecked(false)
                item == clickItem -> item.withChecked(true)
                else -> item
            }
        }

        private fun clearSelection(item: CheckableItem): CheckableItem {
            return if (item.isChecked()) item.withChecked(false) else item
        }
    }

    /**
     * The activity is held weakly; once it is collected, onBind launches nothing, so loadData does
     * not run.
     */
    private val activityRef = WeakReference(activity)

    private val activity get() = activityRef.get()

    /**
     * Resolved on first use in setupRecyclerView during onBind, after the custom view exists.
     */
    private val context by lazy { customView.context }

    private val adapter = SwitchMonitorDefinitionAdapter()

    /**
     * Defaults to a no-op, so a dismissal without setDismissAction does nothing extra.
     */
    private var dismissAction: () -> Unit = {}

    /**
     * findView uses !!, so a layout without this id throws on first access.
     */
    val recyclerView by lazy { findView<RecyclerView>(R.id.id7f090e8b) }

    private val bottomDialog = BottomDialog.build()
        .setCancelable(true)
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setRadius(16f.dp)
        .setAllowInterceptTouch(false)
        .setCustomView(this)
        .setDialogLifecycleCallback(object : DialogLifecycleCallback<BottomDialog>() {
            // This runs on any dismissal, whether the user cancels or dismiss() is called.
            override fun onDismiss(dialog: BottomDialog) {
                dismissAction.invoke()
            }

            override fun onShow(dialog: BottomDialog) {
                dialog.clearChildPaddingTop()
            }
        })

    /**
     * Computed once at construction. Each entry copies a ClarityItem's text, select and enable
     * values and keeps the ClarityItem itself.
     */
    private val definitionItems = clarityTypeList.map {
        NormalDefinitionEntity(it.text, it.select, it.enable, it)
    }

    private fun <T : View> findView(@IdRes id: Int): T {
        return customView.findViewById<T>(id)!!
    }

    private fun setupAdapter() {
        adapter.setOnItemClickListener { position, data, view ->
            onItemClick(this, position, data, view)
        }
        adapter.updateData(definitionItems)
    }

    /**
     * Calling this when the sheet is not showing does nothing, so repeated calls are harmless.
     */
    override fun dismiss() {
        if (bottomDialog.isShow) {
            bottomDialog.dismiss()
        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // With no item animator, changes to the checked state and the AI row insert redraw
        // immediately.
        recyclerView.itemAnimator = null
    }

    /**
     * Stops early if the AI service is missing or the entry is not displayable. Displayable,
     * clickable and entitlement data are fetched and logged before that check. When AI is already
     * on for the player, every normal row is unchecked so only the AI row shows as selected.
     */
    private suspend fun loadData() {
        val aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
        if (aiApi == null) {
            Logger2.debug("SwitchMonitorDefinitionDialog", "loadData.aiApi == null")
            return
        }
        val displayable = aiApi.displayable(devId)
        val clickable = aiApi.clickable(devId)
        val aiEntitlementInfo = aiEntitlementInfoBlock()
        Logger2.info("SwitchMonitorDefinitionDialog", "loadData.displayable $displayable")
        Logger2.info("SwitchMonitorDefinitionDialog", "loadData.clickable $clickable")
        Logger2.info("SwitchMonitorDefinitionDialog", "loadData.aiEntitlementInfo $aiEntitlementInfo")
        if (!displayable) return
        // This copies the adapter's current list, which setupAdapter has already filled because
        // onBind calls it before launching this coroutine.
        val newList = adapter.data.toMutableList()
        val playerAiEnabled = playerAiEnableBlock()
        if (playerAiEnabled) {
            newList.replaceAll { clearSelection(it) }
        }
        // The AI entry always goes to the top. For example, displayable true, clickable false and
        // player AI off add an unchecked, disabled AI row and leave the normal checks as they
        // were.
        newList.add(
            0,
            AIDefinitionEntity(
                checked = playerAiEnabled,
                enable = clickable,
                hasSubscribed = aiEntitlementInfo.hasSubscribed,
                freeLimit = aiEntitlementInfo.freeLimit,
                remainingCount = aiEntitlementInfo.remainingCount
            )
        )
        adapter.updateData(newList)
    }

    /**
     * The RecyclerView must have its layout manager and adapter before data arrives. The async
     * load comes last so it can extend the initial list.
     */
    override fun onBind(dialog: BottomDialog, v: View) {
        setupRecyclerView()
        setupAdapter()
        activity?.lifecycleScope?.launch {
            loadData()
        }
    }

    /**
     * Returns this, so the call can be chained after create.
     */
    fun setDismissAction(block: () -> Unit) : SwitchMonitorDefinitionDialog{
        this.dismissAction = block
        return this
    }

    /**
     * Returns the Dismissible view of this dialog, so callers can close it but not reconfigure it.
     */
    fun show(): Dismissible {
        bottomDialog.show(activity)
        return this
    }
}
