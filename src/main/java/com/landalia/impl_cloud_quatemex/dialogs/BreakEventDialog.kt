/*
 * Shows a dialog about an event, with wording and buttons that depend on whether the event's cloud
 * recording was open. The dialog type is fixed once, when the object is built. initView fills the
 * numbered content text, the labels and the button visibility from it, and initData wires the
 * close, white and blue buttons. The white button leads to feedback or to record settings
 * depending on the type. The blue button always opens playback at the event's start time, and
 * every button dismisses the dialog first.
 */
package com.landalia.impl_cloud_quatemex.dialogs

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.landalia.BaseDialogX
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogMasterBreakEventBinding
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.entities.BreakEventDialogType
import com.landalia.impl_cloud_quatemex.entities.BreakEventDialogType.EventClosedCloudRecord
import com.landalia.impl_cloud_quatemex.entities.BreakEventDialogType.EventOpenedCloudRecord
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.res_shared.R.string
import com.landalia.widget_common.ktx.joinResourceStrings
import com.landalia.widget_common.ktx.setThrottledClickListener
import com.prinodex.api_main.IMainApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.account7.PluginApiCheck
import app.skin.ThemeColor
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BreakEventDialog(
    private val contact: Contact,
    private val eventInfo: EventInfo,
    activity: FragmentActivity
) : BaseDialogX<DialogMasterBreakEventBinding>(
    activity, R.layout.dialog_master_break_event
) {
    /**
     * Events from old hardware are treated as cloud-recorded whatever their flag says. Otherwise,
     * the closed type records whether upload is on for the contact, which is false when the
     * settings API is absent, and whether this is the master device.
     */
    private val dialogType: BreakEventDialogType = kotlin.run {
        val hasOpenedCloudRecord = eventInfo.hasOpenedCloudRecord
        if (eventInfo.isOldHarWareEvent) {
            EventOpenedCloudRecord()
        } else {
            when (hasOpenedCloudRecord) {
                true -> EventOpenedCloudRecord()
                false -> {
                    EventClosedCloudRecord(
                        currentOpen = (ServiceLocator.getInstance().get(IDevSettingApi::class.java)
                            ?.hasOpenUpload(contact.contactId) == true),
                        isMaster = DevicePermissionUtils.isMasterDevice(contact)
                    )
                }
            }
        }
    }

    override fun initData(binding: DialogMasterBreakEventBinding) {
        binding.ivClose.setThrottledClickListener {
            dismiss()
        }
        binding.btWhite.setThrottledClickListener {
            // context is read after dismiss(), and when it is null the click ends there.
            dismiss()
            (context ?: return@setThrottledClickListener).run {
                // The white button's target follows the type: feedback for the device when
                // recording was open, and the new record setting screen otherwise.
                if (dialogType is EventOpenedCloudRecord) {
                    val deviceId = eventInfo.deviceId
                    ServiceLocator.getInstance().get(FeedbackApi::class.java)
                        ?.startFeedbackImpl(-1, deviceId, 0)
                } else {
                    ServiceLocator.getInstance().get(IMainApi::class.java)
                        ?.openNewRecordSettingActivity(this, eventInfo.deviceId)
                }
            }
        }
        binding.btBlue.setThrottledClickListener {
            dismiss()
            (context ?: return@setThrottledClickListener).run {
                val deviceId = eventInfo.deviceId
                // startTime is taken as seconds and passed on in milliseconds, so 90 s becomes
                // 90000 ms.
                val startTime = eventInfo.startTime.toDuration(DurationUnit.SECONDS)
                val endTime = eventInfo.endTime
                ServiceLocator.getInstance().get(IPlaybackCompoApi::class.java)
                    ?.startPlaybackActivity(
                        this,
                        deviceId,
                        isShareDev = false,
                        time = startTime.inWholeMilliseconds
                    )
            }
        }
    }

    override fun initView(binding: DialogMasterBreakEventBinding) {
        with(binding) {
            val context = binding.root.context
            // The lambdas give each content part a 1-based numbered prefix and a newline as
            // separator.
            tvContent.text = dialogType.content.joinResourceStrings(
                context,
                { index, _ -> "${index + 1}、" },
                { _, _ -> "\n" }
            )
            val pluginApi = ServiceLocator.getInstance().get(IPluginApi::class.java)
            // The type's label is set first and, for the opened type, replaced by a feedback label
            // chosen by the plugin check. Only when that check is false can isHiddenFeedbackEnter
            // hide the button, and a missing plugin API leaves it visible.
            btWhite.setText(dialogType.whiteBtnResId)
            when (dialogType) {
                is EventOpenedCloudRecord -> {
                    if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                        btWhite.setText(string.feedback_alternate)
                    } else {
                        btWhite.setText(string.feedback)
                        val isHiddenFeedbackEnter =
                            pluginApi?.isHiddenFeedbackEnter() ?: false
                        btWhite.visibility =
                            if (isHiddenFeedbackEnter) View.GONE else View.VISIBLE
                    }
                }

                else -> {

                }
            }
            btBlue.setText(dialogType.blueBtnResId)
            // The theme colour is passed as both colour arguments of the rounded background.
            btBlue.background = DynamicSkinHelper.createRoundedBackground(
                ThemeColor.getThemeColor(),
                25,
                ThemeColor.getThemeColor()
            )
            if (dialogType is EventClosedCloudRecord) {
                // For the closed type, the white button, which opens record settings, shows only
                // on the master device while upload is off. A non-master device never sees it.
                val showWhiteBtn =
                    dialogType.isMaster && !dialogType.currentOpen
                btWhite.visibility = showWhiteBtn.let { b ->
                    if (b) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
