/*
 * Base activity that binds a screen to an ABaseVM and turns the view model's LiveData signals into
 * UI actions: the loading dialog, toasts, page navigation and finishing the activity. onCreate
 * runs the parent setup, then initLiveData with mViewModel, then initData. Subclasses must supply
 * the view model class and may override the open hooks, calling super where it is marked as
 * required.
 */
package com.landalia.lib_base_architecture.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalia.lib_base_architecture.vm.GwViewModelFactory
import ui.loading.LoadingDialog
import app.toast.Toaster
import com.landalia.lib_base_architecture.vm.ABaseVM

abstract class ABaseMVVMActivity<VM : ABaseVM> : ABaseActivity() {

    /**
     * Obtained on first access through a ViewModelProvider, so VMInParams must already hold its
     * final value then. onCreate makes that first access.
     */
    val mViewModel: VM by lazy {
        // loadViewModel is called here with T set to VM, so implementations return their VM class
        // cast to Class<T>.
        val vmClass = loadViewModel<VM>()
        val factory = GwViewModelFactory(VMInParams)
        ViewModelProvider(this, factory).get(vmClass)
    }

    /**
     * Created by the first showLoadDialog and reused after that, then cleared in onDestroy.
     */
    private var mLoadingDialog: LoadingDialog? = null

    open val VMInParams: String? = null


    abstract fun <T : ViewModel> loadViewModel(): Class<T>

    @CallSuper
    @SuppressLint("WrongConstant")
    open fun initLiveData(viewModel: VM, savedInstanceState: Bundle?) {
        // Bound to this activity's lifecycle, so values arrive only while it is at least started;
        // values other than 1 and 2 are ignored.
        mViewModel.obtainLoadDialogState().observe(this, {
            // 1 hides the loading dialog, 2 shows it
            when (it) {
                1 -> dismissLoadDialog()
                2 -> showLoadDialog()
            }

        })

        mViewModel.obtainToastIntentData().observe(this, {
            // A resId of 0 means there is no string resource, so the literal text is shown
            // instead.
            if (it.resId == 0) {
                Toaster.showMessage(it.text, it.duration)
            } else {
                Toaster.show(it.resId, it.duration)
            }
        })

        mViewModel.obtainPageJumpData().observe(this, {
            // a request code of -1 means no result is expected
            if (-1 == it.requestCode) {
                startActivity(it.intent)
            } else {
                startActivityForResult(it.intent, it.requestCode)
            }

        })

        // Unlike the observers above, this one uses observeForever, so it is not tied to the
        // activity's lifecycle state; false values are ignored.
        mViewModel.finishActivityLD.observeForever{
            if(it){
                finish()
            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLiveData(mViewModel, savedInstanceState)
        initData(savedInstanceState)
    }

    @CallSuper
    open fun initData(savedInstanceState: Bundle?) {

    }

    open fun showLoadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        // The dialog is shown with a timeout of 10 * 1000 = 10000, and its callback hides the
        // dialog again if no hide signal arrives first.
        mLoadingDialog?.let {
            it.setMessageVisible(false)
            it.showWithTimeout(10 * 1000) {
                dismissLoadDialog()
            }
        }
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    open fun dismissLoadDialog() {
        mLoadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is dismissed and the reference dropped before super.onDestroy runs.
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
        super.onDestroy()
    }

}
