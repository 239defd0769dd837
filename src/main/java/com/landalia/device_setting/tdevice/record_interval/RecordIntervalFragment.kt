/*
 * Lets the user pick a recording interval from a list held by RecordIntervalVM: either a preset
 * number of seconds or a custom number typed into the checked row. Whenever the list or the custom
 * text changes, the checked interval is compared with the view model's oldInterval. A difference
 * selects the title's right icon and sets selectTimeChange. Pressing back while selectTimeChange
 * is set asks before leaving without saving. The right title button sends the chosen seconds
 * through changeInterval behind a loading dialog and, on success, leaves the screen and runs
 * finishBlock.
 */
package com.landalia.device_setting.tdevice.record_interval

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import app.playback.RecordIntervalBean
import app.toast.Toaster
import com.landalia.common.CommonDialog
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.lib_skin.DynamicSkinHelper
import com.landalia.p2p.utils.LogUtils2
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.FragmentRecordIntervalBinding
import ui.loading.LoadingDialog

class RecordIntervalFragment : ABaseMVVMDBFragment<FragmentRecordIntervalBinding, RecordIntervalVM>() {

    companion object {
        private const val TAG = "RecordIntervalFragment"
    }

    private val intervalAdapter = RecordIntervalAdapter()
    private var contact: Contact? = null

    private var loading: LoadingDialog? = null
    private var notSaveDialog: CommonDialog? = null

    /**
     * True while the checked interval differs from the one last loaded; onBackPressed reads it to
     * decide whether to warn.
     */
    internal var selectTimeChange = false
    /**
     * Invoked after a successful save, once the screen has already been left.
     */
    internal var finishBlock: () -> Unit = {}

    override val layoutId = com.prinodex.impl_main.R.layout.fragment_record_interval

    override fun initData() {
        super.initData()
        // The contact comes from onParseParams, which has to have run before this point for the
        // view model to receive it.
        mFgViewModel.contact = contact

        mFgViewModel.loadData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        mViewBinding.tvTitle.setOnCommonTitleClickListener(TitleClickListener(this))
        mViewBinding.tvTitle.selectRightIv(false)

        val rv = mViewBinding.rvIntervals
        val layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = layoutManager
        rv.adapter = intervalAdapter
        rv.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setDividerColor(
                    AppBuildInfo.application.resources.getColor(com.landalia.res_shared.R.color.divider)
                )
                .build()
        )
        DynamicSkinHelper.installSkinListener(rv)

        // Derives the checked row's seconds and compares them with oldInterval. Example: with
        // oldInterval 5 and a checked custom row holding input "8", the result is 8, which
        // differs, so the icon is selected and selectTimeChange becomes true. An unparsable custom
        // input, or no checked row, leaves both unchanged. A null oldInterval always counts as no
        // change.
        val resetRightIconBlock: (List<RecordIntervalBean>) -> Unit = {
            val checked = it.find { data -> data.isChecked }
            if (checked != null) {
                val second = if (checked.isCustom) {
                    checked.inputContent.toIntOrNull()
                } else {
                    checked.second
                }

                if (second != null) {
                    val isCurOldInterval = if (mFgViewModel.oldInterval != null) {
                        second != mFgViewModel.oldInterval
                    } else {
                        false
                    }

                    mViewBinding.tvTitle.selectRightIv(isCurOldInterval)
                    selectTimeChange = isCurOldInterval
                }
            }
        }

        mFgViewModel.invervals.observe(this) {
            intervalAdapter.updateData(it, true)
            resetRightIconBlock.invoke(it)
        }

        intervalAdapter.setItemClick(mFgViewModel::changeChecked)

        // Any edit re-runs the comparison against the current list, because the adapter has just
        // updated inputContent in place.
        intervalAdapter.onInputChange {
            val data = mFgViewModel.invervals.value
            if (data != null) {
                resetRightIconBlock.invoke(data)
            }
        }
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return RecordIntervalVM::class.java as Class<T>
    }

    override fun interceptBack(): Boolean = true

    override fun onBackPressed() {
        if (selectTimeChange) {
            showNotSaveDialog()
        } else {
            back()
        }
    }

    private fun back() {
        // Counts the fragments in the activity's manager. With more than one, this screen is
        // popped; otherwise the activity is closed, as it also is when the count is unavailable.
        val stackCount = activity?.supportFragmentManager?.fragments?.size
        if (stackCount != null) {
            if (stackCount > 1) {
                activity?.supportFragmentManager?.popBackStack()
            } else {
                activity?.finish()
            }
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive it.
        dismissLoading()
        super.onDestroyView()
    }

    override fun onParseParams(bundle: Bundle?) {
        super.onParseParams(bundle)

        val con = bundle?.getSerializable("put_contact") as? Contact
        if (con != null) {
            contact = con
        }
    }

    internal fun showLoading() {
        val context = context
        // Without a context no dialog can be built, so the call only logs.
        if (context == null) {
            LogUtils2.logDebug(TAG, "showLoading context==null")
            return
        }
        // Any dialog still showing is dismissed and replaced, so only one loading dialog is
        // tracked at a time.
        if (loading != null) {
            if (loading!!.isShowing) {
                loading!!.dismiss()
            }
            loading = null
        }
        loading = LoadingDialog(context)
        loading!!.show()
    }

    internal fun dismissLoading() {
        // The reference is cleared only when the dialog was showing; a hidden one stays held until
        // showLoading replaces it.
        if (loading != null) {
            if (loading!!.isShowing) {
                loading!!.dismiss()
                loading = null
            }
        }
    }

    private fun showNotSaveDialog() {
        // The dialog is built once and reused, while its button color and listener are set again
        // on every call.
        if (notSaveDialog == null) {
            notSaveDialog = CommonDialog.Builder(activity).setCompactTitle(true)
                .setMessage(getString(R.string.not_save_tip))
                .setRightButtonText(getString(R.string.not_save_confirm))
                .setLeftButtonText(getString(R.string.not_save_cancel)).create()
        }
        if (notSaveDialog != null) {
            notSaveDialog!!.setLeftButtonTextColor(resources.getColor(com.landalia.res_shared.R.color.dialog_left_button_text))
            notSaveDialog!!.setOnDialogClickListener(object :
                CommonDialog.OnDialogClickListener {
                override fun onLeftBtnClick() {}

                override fun onRightBtnClick() {
                    // Confirming leaves the screen without saving.
                    back()
                }
            })
            if (!notSaveDialog!!.isShowing) {
                notSaveDialog!!.show()
            }
        }
    }

    private class TitleClickListener(
        private val fragment: RecordIntervalFragment
    ) : GwCommonTitleView.TitleClickListener {

        override fun onLeftClick(view: View) {
            fragment.onBackPressed()
        }

        override fun onRightClick(view: View) {
            val datas = fragment.mFgViewModel.invervals.value
            if (datas != null) {
                val target = datas.find {
                    it.isChecked
                }

                if (target != null) {
                    // Same seconds derivation as resetRightIconBlock in initView.
                    val second = if (target.isCustom) {
                        target.inputContent.toIntOrNull()
                    } else {
                        target.second
                    }

                    // A custom entry whose input does not parse is not sent.
                    if (second == null) return

                    // The loading dialog is dismissed in the callback whatever the result.
                    fragment.showLoading()
                    fragment.mFgViewModel.changeInterval(second) {
                        fragment.dismissLoading()
                        if (it) {
                            // The flag is cleared first so that onLeftClick, which goes through
                            // onBackPressed, leaves directly instead of opening the
                            // unsaved-changes dialog.
                            fragment.selectTimeChange = false
                            onLeftClick(view)
                            fragment.finishBlock.invoke()
                        } else {
                            // On failure the screen stays open with the selection unchanged, so
                            // the user can try again.
                            Toaster.show(R.string.set_failed, 2000)
                        }
                    }
                }
            }
        }
    }
}
