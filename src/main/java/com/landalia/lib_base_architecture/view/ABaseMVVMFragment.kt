/*
 * Base fragment that attaches an ABaseVM and fixes the order of the setup hooks. onAttach hands
 * the arguments to onParseParams. The final onCreateView then runs onPreViewCreate,
 * onContentViewLoad, initView, initLiveData and initData in that order and returns the loaded
 * view. initLiveData turns the view model's navigation, toast and finish signals into actions tied
 * to the view's lifecycle.
 */
package com.landalia.lib_base_architecture.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import com.landalia.lib_base_architecture.vm.GwViewModelFactory
import app.toast.Toaster
import com.landalia.lib_base_architecture.vm.ABaseVM

abstract class ABaseMVVMFragment<T : ABaseVM> : ABaseFragment() {

    /**
     * Built directly by GwViewModelFactory.create on first access rather than through a
     * ViewModelProvider, so the object belongs to this fragment instance. VMInParams must hold its
     * value by then, which is at the latest the initLiveData call in onCreateView.
     */
    val mFgViewModel: T by lazy {
        val vmClass = loadViewModel<T>()
        val factory = GwViewModelFactory(VMInParams)
        factory.create(vmClass)
    }
    open val VMInParams: String? = null


    abstract fun <T : ViewModel> loadViewModel(): Class<T>

    @CallSuper
    open fun onParseParams(arguments: Bundle?) {

    }

    @CallSuper
    open fun onPreViewCreate() {

    }

    @CallSuper
    open fun initData() {

    }

    abstract fun onContentViewLoad(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    @CallSuper
    open fun initView(view: View, savedInstanceState: Bundle?) {

    }

    @SuppressLint("WrongConstant")
    @CallSuper
    open fun initLiveData(viewModel: T, savedInstanceState: Bundle?) {
        mFgViewModel.obtainPageJumpData().observe(viewLifecycleOwner, {
            // a request code of -1 means no result is expected
            if (-1 == it.requestCode) {
                startActivity(it.intent)
            } else {
                startActivityForResult(it.intent, it.requestCode)
            }
        })

        mFgViewModel.obtainToastIntentData().observe(viewLifecycleOwner, {
            if (it.resId == 0) {
                Toaster.showMessage(it.text, it.duration)
            } else {
                Toaster.show(it.resId, it.duration)
            }
        })
        // A true value finishes the host activity, not just this fragment; when the fragment has
        // no activity, nothing happens.
        mFgViewModel.finishActivityLD.observe(viewLifecycleOwner, {
            if (it) {
                activity?.finish()
            }
        })
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are parsed at attach time, before onCreateView runs any view hook, so values
        // set here are available to all of them.
        onParseParams(arguments)
    }

    /**
     * Final so that subclasses cannot change the hook order; they customise the fragment through
     * the hooks instead.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        onPreViewCreate()
        val contentView = onContentViewLoad(inflater, container, savedInstanceState)
        initView(contentView, savedInstanceState)
        initLiveData(mFgViewModel, savedInstanceState)
        initData()
        return contentView
    }




}
