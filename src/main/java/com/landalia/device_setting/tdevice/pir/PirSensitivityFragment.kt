/*
 * Edits one camera setting through PirSensitivityVM. loadData fetches the current level, which
 * comes back on oldPirSensivityLD and moves the slider. Each slider move stores the chosen level
 * in newPirSensitity, and the title's right button saves it through changePirMode. The contact
 * travels in the arguments under "put_contact", which onParseParams hands to the view model; the
 * change listener lives only in a field.
 */
package com.landalia.device_setting.tdevice.pir

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.landalia.contact.Contact
import com.landalia.device_setting.tdevice.view.AlertSeekBar
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.FragmentPirSensitivityBinding
import kotlinx.coroutines.launch

/**
 * The five-level PIR sensitivity page: the slider picks one of [levelValues], the title's right
 * button writes it to the camera, and the listener hears of a saved change.
 */
class PirSensitivityFragment : ABaseMVVMDBFragment<FragmentPirSensitivityBinding, PirSensitivityVM>() {

    private var onChangeListener: OnChangeListener? = null

    fun interface OnChangeListener {
        fun onChange()
    }

    companion object {
        @JvmStatic
        fun newInstance(contact: Contact, listener: OnChangeListener): PirSensitivityFragment {
            return PirSensitivityFragment().apply {
                arguments = Bundle().apply { putSerializable("put_contact", contact) }
                // The listener is not in the Bundle, so a fragment the system recreates has no
                // listener and onChange is skipped through the safe call.
                onChangeListener = listener
            }
        }
    }

    override val layoutId: Int get() = R.layout.fragment_pir_sensitivity

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return PirSensitivityVM::class.java as Class<T>
    }

    override fun onParseParams(arguments: Bundle?) {
        super.onParseParams(arguments)
        mFgViewModel.onParseParams(arguments)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Progress then indexes levelValues directly: with five levels it runs 0-4.
        mViewBinding.seekBar.setMax(levelValues.size - 1)
        mViewBinding.seekBar.setOnProgressChangedListener(AlertSeekBar.OnProgressChangedListener { progress ->
            levelValues.getOrNull(progress)?.let {
                mFgViewModel.newPirSensitity = it
                mViewBinding.ivPirImg.setImageResource(levelIcons[progress])
            }
        })
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                activity?.supportFragmentManager?.popBackStack()
            }

            override fun onRightClick(v: View?) {
                // Nothing changed, so the page closes without sending a request.
                if (!mFgViewModel.valueChanged()) {
                    activity?.supportFragmentManager?.popBackStack()
                    return
                }
                baseShowLoading()
                lifecycleScope.launch {
                    // The loading view closes whatever the outcome; on failure the page stays
                    // open, with no message shown from here.
                    mFgViewModel.changePirMode { success ->
                        baseDismissLoading()
                        if (success) {
                            onChangeListener?.onChange()
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    }
                }
            }
        })
    }

    override fun initLiveData(viewModel: PirSensitivityVM, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        viewModel.oldPirSensivityLD.observe(viewLifecycleOwner) { level ->
            val index = levelValues.indexOf(level)
            if (index >= 0) {
                mViewBinding.seekBar.setProgress(index)
                mViewBinding.ivPirImg.setImageResource(levelIcons[index])
            }
        }
    }

    override fun initData() {
        super.initData()
        mFgViewModel.loadData()
    }
}
