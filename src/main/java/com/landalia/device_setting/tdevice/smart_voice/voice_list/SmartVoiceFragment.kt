/*
 * Shows a device's voices grouped by label, and lets the user preview a voice, select an optional
 * one, or open a web page for the others. onParseParams reads the device id, initView sets up the
 * list and title bar, and initData fills the UI from VoiceMgr's cache or after loading it.
 * initUIData picks the label at selectLabelIndex, rebuilds the label tabs and hands that label's
 * voices to the adapter. The playing and selected marks live on each VoiceIcon and are flipped
 * here, then redrawn with notifyItemChanged. Returning from the web page or the language page
 * reloads the list.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_list

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_webview.IWebViewApi
import com.landalia.device_setting.entity.LanguageType
import com.landalia.device_setting.entity.VoiceIcon
import com.landalia.device_setting.entity.VoiceOptional
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr
import com.landalia.device_setting.tdevice.smart_voice.voice_language.VoiceLanguageFragment
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R as ImplMainR
import com.prinodex.impl_main.databinding.FragmentSmartVoiceBinding
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import logging.Logger2

class SmartVoiceFragment : ABaseMVVMDBFragment<FragmentSmartVoiceBinding, SmartVoiceVM>() {
    private var mDeviceId: String? = null
    private var voiceAdapter: SmartVoiceAdapter? = null
    private var selectLabel: String? = null
    /**
     * Position of the chosen label in the label map's key order; it is kept across reloads, so
     * initUIData reselects the same tab by position rather than by name.
     */
    private var selectLabelIndex = 0

    /**
     * Replaced as a whole, never changed in place; each new list reaches the adapter through
     * setNewData.
     */
    private var selectVoiceList: List<VoiceIcon> = mutableListOf()

    /**
     * Set just before the web page opens and cleared in the next onResume, so the list is reloaded
     * once after returning.
     */
    private var gotoWebView = false

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return SmartVoiceVM::class.java as  Class<T>
    }

    override val layoutId: Int get() {
        return ImplMainR.layout.fragment_smart_voice
    }

    override fun initView(view: View, containerParent: Bundle?) {
        super.initView(view, containerParent)
        initRecycler()
        initVoiceLanguage()
        mViewBinding.viewTitle.setRightTxtRightDrawable(R.drawable.Y1)
        mViewBinding.viewTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                // Pop back when other fragments are stacked, otherwise close the activity
                activity?.supportFragmentManager?.fragments?.size?.let {
                    if (it > 1) {
                        activity?.supportFragmentManager?.popBackStack()
                    } else {
                        activity?.finish()
                    }
                } ?: activity?.finish()
            }

            override fun onRightClick(view: View) {
                // The callback re-reads the saved language for the title text and reloads this
                // device's list before rebuilding the UI; startFragmentAndAddStack also stops any
                // preview.
                startFragmentAndAddStack(VoiceLanguageFragment.newInstance {
                    initVoiceLanguage()
                    VoiceMgr.loadDevVoiceList(mDeviceId ?: "") {
                        initUIData()
                    }
                })
            }

        })
    }

    companion object {
        private const val TAG = "SmartVoiceFragment"
        private const val ARG_DEVICE_ID = "device_id"

        @JvmStatic
        fun newInstance(deviceId: String): SmartVoiceFragment {
            val args = Bundle()
            args.putString(ARG_DEVICE_ID, deviceId)
            val iotVoiceListFragment = SmartVoiceFragment()
            iotVoiceListFragment.arguments = args
            return iotVoiceListFragment
        }
    }


    private fun initRecycler() {
        mViewBinding.rvVoiceList.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvVoiceList.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(AppBuildInfo.application.resources.getColor(R.color.colorIdt))
                .setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 1f))
                .build()
        )
        voiceAdapter = SmartVoiceAdapter(selectVoiceList)
        mViewBinding.rvVoiceList.adapter = voiceAdapter
        DynamicSkinHelper.installSkinListener(mViewBinding.rvVoiceList)
        // A tap first clears the one playing mark found, then previews this voice if it has a URL,
        // and selects it too when it is optional.
        voiceAdapter?.setOnItemClickListener { adapter, view, position ->
            val oldPlayingIndex = adapter.data.indexOfFirst {
                if (it is VoiceIcon) {
                    return@indexOfFirst it.playing
                }
                return@indexOfFirst false
            }
            // Example: row 2 is playing and row 4 is tapped; row 2 is reset and redrawn here, then
            // row 4 is marked playing below.
            if (oldPlayingIndex != -1) {
                (adapter.data[oldPlayingIndex] as VoiceIcon).playing = false
                voiceAdapter?.notifyItemChanged(oldPlayingIndex)
            }

            val item = adapter.data[position]
            if (item is VoiceIcon) {
                val voiceUrl = item.voiceUrl
                // With no URL, nothing is played or selected, but the old playing mark above has
                // already been cleared.
                if (TextUtils.isEmpty(voiceUrl).not()) {
                    item.playing = true
                    voiceAdapter?.notifyItemChanged(position)
                    mFgViewModel.startPlayVoice(voiceUrl!!)
                    if (VoiceOptional.OPTIONAL.value == item.enabled) {
                        mFgViewModel.selectVoice(mDeviceId ?: "", item) {
                            if (it) {
                                // The search runs inside the callback, so it sees the list as it
                                // is when the result arrives; the UI changes only when the result
                                // is true.
                                val oldSelectedIndex = adapter.data.indexOfFirst { find ->
                                    if (find is VoiceIcon) {
                                        return@indexOfFirst find.selected
                                    }
                                    return@indexOfFirst false
                                }

                                if (oldSelectedIndex != -1) {
                                    (adapter.data[oldSelectedIndex] as VoiceIcon).selected = false
                                    voiceAdapter?.notifyItemChanged(oldSelectedIndex)
                                }
                                item.selected = true
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
        // Child clicks select an optional voice that is not yet selected, the same way as a row
        // tap but without playing it; a voice that is not optional opens the device's web page
        // instead, if VoiceMgr has a URL for it.
        voiceAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is VoiceIcon) {
                val ics = VoiceMgr.getIcsUrl(mDeviceId ?: "")
                if (VoiceOptional.OPTIONAL.value == item.enabled) {
                    if (!item.selected) {
                        mFgViewModel.selectVoice(mDeviceId ?: "", item) {
                            if (it) {
                                val oldSelectedIndex = adapter.data.indexOfFirst { find ->
                                    if (find is VoiceIcon) {
                                        return@indexOfFirst find.selected
                                    }
                                    return@indexOfFirst false
                                }

                                if (oldSelectedIndex != -1) {
                                    (adapter.data[oldSelectedIndex] as VoiceIcon).selected = false
                                    voiceAdapter?.notifyItemChanged(oldSelectedIndex)
                                }
                                item.selected = true
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(ics).not()) {
                        // Set before the page opens so onResume reloads the list, which the web
                        // page may have changed.
                        gotoWebView = true
                        val apiLoginApi =
                            ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                        apiLoginApi?.startWebActivity(
                            AppBuildInfo.application,
                            ics!!,
                            mDeviceId
                        )
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Registers the view model for lifecycle events so it can react to them.
        lifecycle.addObserver(mFgViewModel)
        // Uses the cached list when VoiceMgr already has one; otherwise loads it and redraws when
        // the load finishes.
        mDeviceId?.let {
            if (VoiceMgr.hasVoiceList(it)) {
                initUIData()
            } else {
                VoiceMgr.loadDevVoiceList(it) {
                    initUIData()
                }
            }
        }
        // Runs even when a load is pending, so the UI is built at once from whatever VoiceMgr
        // holds and built again when the load callback fires.
        initUIData()
        // The view model reports the URL of the voice that stopped, and its row loses the playing
        // mark.
        mFgViewModel.onPlayerPauseListener = {
            resetPlayingStatus(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (gotoWebView) {
            gotoWebView = false
            VoiceMgr.loadDevVoiceList(mDeviceId ?: "") {
                initUIData()
            }
        }
    }

    /**
     * Example: labels [A, B, C] with selectLabelIndex 1 give label B and its voices; if a reload
     * returns only [A], index 1 is out of range, so no label is chosen, the list is empty and no
     * tab is highlighted.
     */
    private fun initUIData() {
        mDeviceId?.let {
            val labelIconMap = VoiceMgr.getLabelIconMap(it)
            Logger2.info(TAG, "devVoiceList:${labelIconMap}")

            labelIconMap.entries.elementAtOrNull(selectLabelIndex)?.let {
                selectLabel = it.key
                selectVoiceList = it.value
            } ?: let {
                selectLabel = null
                selectVoiceList = mutableListOf()
            }
            addSelectView(it)
            voiceAdapter?.setNewData(selectVoiceList)
        }
    }

    private fun initVoiceLanguage() {
        // The title's right-hand text reflects the saved language, with one string for Chinese and
        // another for every other value.
        if (VoiceMgr.getSavedLanguage() == LanguageType.CHINESE.value) {
            mViewBinding.viewTitle.setRightText(getString(R.string.Pg))
        } else {
            mViewBinding.viewTitle.setRightText(getString(R.string.Qg))
        }
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        mDeviceId?.let {
            // Clears VoiceMgr's playing state for this device, so the marks do not outlive the
            // screen.
            VoiceMgr.clearPlayingState(it)
        }
    }

    override fun onParseParams(containerParams: Bundle?) {
        super.onParseParams(containerParams)
        mDeviceId = containerParams?.getString(ARG_DEVICE_ID)
    }

    /**
     * Rebuilds the tab row from scratch, one tab per label key in map order, and highlights the
     * tab that equals selectLabel.
     */
    private fun addSelectView(deviceId: String) {
        var labelIconMap = VoiceMgr.getLabelIconMap(deviceId)
        activity?.let { fragmentActivity ->
            mViewBinding.llVoiceLabel.removeAllViews()
            labelIconMap.keys.forEach {
                val voiceSelectView = VoiceSelectView(fragmentActivity)
                // Zero width with weight 1 makes the tabs share the row's width equally.
                val linearLayoutParams =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                linearLayoutParams.weight = 1f
                voiceSelectView.lablel = it
                voiceSelectView.setSelect(selectLabel == it)
                voiceSelectView.layoutParams = linearLayoutParams
                // The map is read again when a tab is tapped, so a reload since the tabs were
                // built still gives the current voices. The new index keeps this tab chosen after
                // the next initUIData. A label that has gone gives index -1 and an empty list.
                voiceSelectView.onSelectListener = {
                    selectLabel = it
                    labelIconMap = VoiceMgr.getLabelIconMap(deviceId)
                    selectLabelIndex = labelIconMap.keys.indexOf(it)
                    selectVoiceList = labelIconMap[it] ?: mutableListOf()
                    voiceAdapter?.setNewData(selectVoiceList)
                    mViewBinding.llVoiceLabel.children.forEach { boxView ->
                        if (boxView is VoiceSelectView) {
                            // Only the tapped tab stays highlighted.
                            boxView.setSelect(it == boxView.lablel)
                        }
                    }
                }
                mViewBinding.llVoiceLabel.addView(voiceSelectView)
            }
        }

    }

    /**
     * Clears the playing mark on the first voice whose URL matches and redraws that row; if no
     * voice matches, nothing changes.
     */
    private fun resetPlayingStatus(voiceUrl: String) {
        voiceAdapter?.data?.let {
            var findIndex = -1
            it.find { find ->
                if (find is VoiceIcon) {
                    if (find.voiceUrl == voiceUrl) {
                        findIndex = it.indexOf(find)
                        find.playing = false
                        return@find true
                    }
                    return@find false
                }
                return@find false
            }
            if (findIndex != -1) {
                voiceAdapter?.notifyItemChanged(findIndex)
            }

        }
    }


    /**
     * Uses the base activity's helper when there is one; otherwise it adds the fragment on top of
     * this one in the container and puts the step on the back stack, so the back button returns
     * here.
     */
    private fun startFragmentAndAddStack(fragment: Fragment) {
        activity?.let {
            if (it is IotBaseActivity<*>) {
                it.startFragmentAndAddStack(fragment, ImplMainR.id.container)
            } else {
                it.supportFragmentManager
                    .beginTransaction()
                    .add(ImplMainR.id.container, fragment)
                    .addToBackStack(null)
                    .show(fragment)
                    .commitAllowingStateLoss()
            }
        }

        // Stops any preview before leaving, so it does not keep playing behind the new page.
        mFgViewModel.stopPlayVoice()

    }
}
