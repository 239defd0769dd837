/*
 * Shows a full-screen list of definition choices built from the given ClarityItem list, and may
 * add an AI entry at the top. Factory.create builds the dialog and show() attaches it to the
 * activity. DialogX then calls onBind, which stores the binding and, in the activity's
 * lifecycleScope, sets up the list, sets up item clicks and loads the AI entry, in that order. The
 * back key, a tap on the root and a successful item tap all go through dismiss(), which slides the
 * list out before the dialog closes, while onShow slides it in. expandListThen and
 * collapseListThen read the stored binding, and while it is null they run their action at once
 * without moving the list.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.PrinodexDialogFullScreenAiDefinitionSwitchBinding
import com.landalia.impl_monitor.entity.AIDefinitionEntity
import com.landalia.impl_monitor.entity.CheckableItem
import com.landalia.impl_monitor.entity.NormalDefinitionEntity
import com.landalia.impl_monitor.ui.widget.string_window.ClarityItem
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import logging.Logger2
import app.componentlocator.ServiceLocator
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Passes the layout id to OnBindView, so DialogX inflates that layout as the custom view and hands
 * the inflated view to onBind.
 */
class FullScreenAIDefinitionDialog private constructor(
    activity: FragmentActivity,
    clarityTypeList: List<ClarityItem>,
    devId: String,
    playerAiEnableBlock: suspend () -> Boolean,
    aiEntitlementInfoBlock: suspend () -> AIEntitlementInfo,
    onSwitchDefinition: (CheckableItem) -> Unit,
) : OnBindView<CustomDialog>(R.layout.prinodex_dialog_full_screen_ai_definition_switch), Dismissible {

    companion object Factory {
        /**
         * The arguments are passed by name, so the parameter order here can differ from the
         * constructor's without mixing up the two suspend blocks.
         */
        fun create(
            activity: FragmentActivity,
            clarityTypeList: List<ClarityItem>,
            devId: String,
            aiEntitlementInfoBlock: suspend () -> AIEntitlementInfo,
            playerAiEnableBlock: suspend () -> Boolean,
            onSwitchDefinition: (CheckableItem) -> Unit,
        ): FullScreenAIDefinitionDialog {
            return FullScreenAIDefinitionDialog(
                activity = activity,
                clarityTypeList = clarityTypeList,
                devId = devId,
                playerAiEnableBlock = playerAiEnableBlock,
                aiEntitlementInfoBlock = aiEntitlementInfoBlock,
                onSwitchDefinition = onSwitchDefinition,
            )
        }
    }

    private val devId: String
    private val playerAiEnableBlock: suspend () -> Boolean
    /**
     * Holds the activity weakly; once it is collected, getActivity() returns null, and onBind then
     * starts no setup.
     */
    private val activityRef: WeakReference<FragmentActivity>
    private val aiEntitlementInfoBlock: suspend () -> AIEntitlementInfo
    private val onSwitchDefinition: (CheckableItem) -> Unit
    /**
     * customView exists only after the view has been created, so it is read lazily; its first use
     * is in setupRecyclerView, inside onBind.
     */
    private val contextLazy = lazy { customView.context }
    /**
     * Stays null until onBind binds the view.
     */
    private var binding: PrinodexDialogFullScreenAiDefinitionSwitchBinding? = null
    private var onDismissBlock: () -> Unit = {}
    private val adapter = FullScreenAIDefinitionAdapter()
    /**
     * Built once, at construction; each entry's checked and enabled flags come from the
     * ClarityItem's select and enable.
     */
    private val items = clarityTypeList.map {
        NormalDefinitionEntity(
            text = it.text,
            checked = it.select,
            enable = it.enable,
            clarityItem = it,
        )
    }
    /**
     * Both animation durations are zero, so the only motion is the list sliding in and out.
     */
    private val customDialog = CustomDialog.build()
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setEnterAnimDuration(0)
        .setExitAnimDuration(0)
        .setFullScreen(true)
        .setCustomView(this)
        .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
            override fun onShow(dialog: CustomDialog) {
                // If onBind has not stored a binding yet, this runs the empty action and the list
                // does not slide in.
                expandListThen {}
            }

            override fun onDismiss(dialog: CustomDialog?) {
                onDismissBlock()
            }
        })
        .setOnBackPressedListener { dialog ->
            dismiss()
            // The back key goes through dismiss() so the collapse runs before the dialog closes.
            true
        }

    init {
        this.devId = devId
        this.playerAiEnableBlock = playerAiEnableBlock
        this.aiEntitlementInfoBlock = aiEntitlementInfoBlock
        this.onSwitchDefinition = onSwitchDefinition
        this.activityRef = WeakReference(activity)
    }

    override fun dismiss() {
        // Collapse the list first, then close the dialog
        collapseListThen {
            // The close runs in a posted callback, and the dialog may already have closed in the
            // meantime.
            if (customDialog.isShow) {
                customDialog.dismiss()
            }
        }
    }

    override fun onBind(dialog: CustomDialog?, v: View) {
        val binding = DataBindingUtil.bind<PrinodexDialogFullScreenAiDefinitionSwitchBinding>(v)
        if (binding == null) {
            return
        }
        this.binding = binding
        // The order matters. setupItemClicks fills the adapter with the normal entries, and
        // loadData then copies adapter.data to insert the AI entry. If loadData ran first, the AI
        // entry would be wiped out by the later updateData(items).
        getActivity()?.lifecycleScope?.launch {
            setupRecyclerView(binding)
            setupItemClicks(binding)
            loadData(binding)
        }
    }

    private fun getActivity(): FragmentActivity? = activityRef.get()

    private fun getAppContext(): Context = contextLazy.value

    fun setOnDismissBlock(block: () -> Unit): FullScreenAIDefinitionDialog {
        onDismissBlock = block
        return this
    }

    // Slides the list in from the end side, then runs the action
    private fun expandListThen(action: () -> Unit) {
        val binding = this@FullScreenAIDefinitionDialog.binding ?: return action()

        // After a 200 ms delay, the start-to-end link is cleared (-1) and the list's end is pinned
        // to the parent's end. beginDelayedTransition animates the move from its old position.
        binding.clRoot.postDelayed({
            TransitionManager.beginDelayedTransition(binding.clRoot)
            val rvLayoutParams = binding.rvDefinition.layoutParams as ConstraintLayout.LayoutParams
            rvLayoutParams.startToEnd = -1
            rvLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            binding.rvDefinition.layoutParams = rvLayoutParams
            // Posting lets the new layout params be applied before the action runs.
            binding.clRoot.post {
                action()
            }
        }, 200)
    }

    // Moves the list out past the end side, then runs the action
    fun collapseListThen(action: () -> Unit) {
        val binding = this@FullScreenAIDefinitionDialog.binding ?: return action()

        binding.clRoot.post {
            TransitionManager.beginDelayedTransition(binding.clRoot)
            val rvLayoutParams = binding.rvDefinition.layoutParams as ConstraintLayout.LayoutParams
            // Pinning the list's start to the parent's end places the whole list past the right
            // edge of the parent.
            rvLayoutParams.startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            rvLayoutParams.endToEnd = -1
            binding.rvDefinition.layoutParams = rvLayoutParams
            binding.clRoot.post {
                action()
            }
        }
    }

    fun show(): Dismissible {
        customDialog.show(getActivity())
        return this@FullScreenAIDefinitionDialog
    }

    private fun setupItemClicks(binding: PrinodexDialogFullScreenAiDefinitionSwitchBinding) {
        adapter.setOnItemClickListener { position, data, view ->
            if (data.isChecked() || !data.isEnabled()) {
                return@setOnItemClickListener
            }
            val list = adapter.data.toMutableList()
            // Example: with [A checked, B, C], tapping C gives [A unchecked, B, C checked]. The
            // first branch can never match data, because data was checked above to be unchecked.
            list.replaceAll { item ->
                when {
                    item.isChecked() -> item.withChecked(false)
                    item == data -> item.withChecked(true)
                    else -> item
                }
            }
            adapter.updateData(list)
            // The callback gets the copy made by withChecked(true), not the tapped object itself.
            list.firstOrNull { checkItem -> checkItem.isChecked() }?.let { checkItem ->
                onSwitchDefinition.invoke(checkItem)
            }
            dismiss()
        }
        adapter.updateData(items)
    }

    private fun setupRecyclerView(binding: PrinodexDialogFullScreenAiDefinitionSwitchBinding) {
        binding.rvDefinition.layoutManager = LinearLayoutManager(getAppContext(), RecyclerView.VERTICAL, false)
        binding.rvDefinition.adapter = adapter
        // With no item animator, updateData changes show at once, with no change animation.
        binding.rvDefinition.itemAnimator = null
        // A tap on the root area outside the list closes the dialog.
        binding.clRoot.setOnClickListener {
            dismiss()
        }
    }

    private suspend fun loadData(binding: PrinodexDialogFullScreenAiDefinitionSwitchBinding) {
        // If the service is missing, the list keeps only the normal entries.
        val aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: run {
            Logger2.error("FullScreenAIDefinitionDialog", "loadData.aiApi == null")
            return
        }
        // The entitlement info is fetched and logged even when the AI entry will not be shown.
        val displayable = aiApi.displayable(devId)
        val clickable = aiApi.clickable(devId)
        val aiEntitlementInfo = aiEntitlementInfoBlock()
        Logger2.info("FullScreenAIDefinitionDialog", "loadData.displayable $displayable")
        Logger2.info("FullScreenAIDefinitionDialog", "loadData.clickable $clickable")
        Logger2.info("FullScreenAIDefinitionDialog", "loadData.aiEntitlementInfo $aiEntitlementInfo")
        if (!displayable) {
            return
        }
        val list = adapter.data.toMutableList()
        // If the player reports AI as enabled, the AI entry becomes the only checked entry.
        val selected = playerAiEnableBlock()
        if (selected) {
            // The AI entry takes the selection, so clear it on the normal entries
            list.replaceAll { item -> if (item.isChecked()) item.withChecked(false) else item }
        }

        // Example: with [A checked, B] and selected true, the list becomes [AI checked, A, B], all
        // of them unchecked except AI. The entry's enable flag comes from clickable, so a disabled
        // AI entry ignores taps.
        list.add(
            0,
            AIDefinitionEntity(
                checked = selected,
                enable = clickable,
                hasSubscribed = aiEntitlementInfo.hasSubscribed,
                freeLimit = aiEntitlementInfo.freeLimit,
                remainingCount = aiEntitlementInfo.remainingCount,
            )
        )
        adapter.updateData(list)
    }
}
