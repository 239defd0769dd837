/*
 * Shows a list of two voice languages, Chinese and English, and checks the one
 * VoiceMgr.getSavedLanguage reports. Tapping a row stores that language in DeviceSpCache and moves
 * the check to it. The chosen LanguageType is then passed to the listener given to newInstance.
 * getSavedLanguage reads the same cache, so later voice list requests use the new language.
 */
package com.landalia.device_setting.tdevice.smart_voice.voice_language

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import com.landalia.device_setting.entity.LanguageType
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr
import com.landalia.lib_base_architecture.view.ABaseMVCDBFragment
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.FragmentCommonRecyclerBinding
import app.utils.DensityUtils
import logging.Logger2
import app.prefs2.DeviceSpCache
import app.playback.VoiceLanguageItem
import com.prinodex.impl_main.R as ImplMainR

class VoiceLanguageFragment : ABaseMVCDBFragment<FragmentCommonRecyclerBinding>() {

    /**
     * Stays null when the fragment is built without newInstance, and then taps only save the
     * choice.
     */
    private var onSelectVoiceListener: ((LanguageType) -> Unit)? = null

    companion object {

        private const val TAG = "VoiceLanguageFragment"

        fun newInstance(onSelectVoiceListener: (LanguageType) -> Unit): VoiceLanguageFragment {
            return VoiceLanguageFragment().apply {
                setOnSelectVoiceListener(onSelectVoiceListener)
            }
        }
    }

    override fun initView() {
        super.initView()
        mViewBinding.viewTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                // The left title button closes this screen by popping the activity's back stack.
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun onRightClick(v: View?) {
            }
        })
        initRecycler()
    }

    private fun initRecycler() {
        val languageList = mutableListOf<VoiceLanguageItem>()
        // The locale fallback in getSavedLanguage means one row is checked even when nothing has
        // been saved.
        val saveVoiceLanguage = VoiceMgr.getSavedLanguage()
        languageList.add(
            VoiceLanguageItem(
                getString(R.string.Rg),
                LanguageType.CHINESE, LanguageType.CHINESE.value == saveVoiceLanguage
            )
        )
        languageList.add(
            VoiceLanguageItem(
                getString(R.string.Sg),
                LanguageType.ENGLISH, LanguageType.ENGLISH.value == saveVoiceLanguage
            )
        )
        val adapter = VoiceLanguageAdapter(languageList)
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        mViewBinding.recyclerView.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(resources.getColor(R.color.t))
                .setDividerHeight(DensityUtils.dp2px(AppBuildInfo.application, 1f))
                .build()
        )
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data
            val selectItem = data[position]
            // Each language appears once, so exactly one row ends up selected.
            for (item in data) {
                // select only the items of the clicked language
                item.selected = item.languageType == selectItem.languageType
            }
            Logger2.info(TAG, "select voice language:${selectItem.languageType.value}")
            // The choice is saved before the listener runs, so code in the listener that calls
            // getSavedLanguage already sees it.
            DeviceSpCache.getInstance().setSmartVoiceLanguage(selectItem.languageType.value)
            // Passing the same list back makes the adapter redraw every row with the new selected
            // flags.
            adapter.setNewData(data)
            onSelectVoiceListener?.invoke(selectItem.languageType)
        }
    }

    override fun getLayoutId() = ImplMainR.layout.fragment_common_recycler

    fun setOnSelectVoiceListener(onSelectVoiceListener: (LanguageType) -> Unit) {
        this.onSelectVoiceListener = onSelectVoiceListener
    }
}
