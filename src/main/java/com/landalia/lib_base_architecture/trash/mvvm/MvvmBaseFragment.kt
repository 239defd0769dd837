/*
 * Base fragment that inflates a data-binding layout and creates a fragment-scoped ViewModel. It
 * also offers a reusable loading dialog and back-stack navigation helpers. onCreateView does the
 * setup each time the view is created: binding, weak handler, ViewModel with its observers, view
 * setup and then initData. It then returns the binding root.
 */
package com.landalia.lib_base_architecture.trash.mvvm

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.timer.WeakMessageHandler
import com.landalia.lib_base_architecture.trash.BaseFragment
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import logging.Logger2
import ui.loading.LoadingDialog

abstract class MvvmBaseFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseFragment(),
    WeakMessageHandler.MessageCallback2 {

    companion object {
        private const val TAG = "MvvmBaseFragment"

        /**
         * 显示 dialog 最长的时间
         */
        private const val TIME_LOADING_TIME_OUT = 10000L
    }

    lateinit var viewModel: VM

    lateinit var viewDataBinding: V

    /**
     * @return 类对象
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * Created in onCreateView with this fragment as the callback; handleMsg ignores every message.
     */
    private var weakHandler: WeakMessageHandler? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Logger2.info(TAG, "onCreateView")
        // attachToParent is false because the fragment manager attaches the returned root itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        weakHandler = WeakMessageHandler(this)
        // initLiveData runs inside initViewModel, so observers are registered before
        // initViewCreate and initData.
        initViewModel()
        initViewCreate()
        initData()
        return viewDataBinding.root
    }

    abstract fun initData()

    /**
     * 初始化页面 view 的方法
     */
    open fun initViewCreate() {
    }

    /**
     * 初始化 viewModel
     */
    private fun initViewModel() {
        // Scoped to the fragment, not to the host activity, so it is not shared with sibling
        // fragments.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        initLiveData()
    }

    open fun initLiveData() {}

    /**
     * Pops the host activity's top back-stack entry; nothing happens when the fragment is
     * detached.
     */
    open fun pop() {
        this.activity?.supportFragmentManager?.popBackStack()
    }


    /**
     * 显示加载的 弹窗
     */
    var loadingDialog: LoadingDialog? = null


    /**
     * Keeps one dialog per fragment; an already showing one is dismissed and shown again with the
     * 10000 ms timeout; without an activity nothing is shown.
     */
    override fun showLoadingDialog() {
        this.activity?.let {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(it)
            }
            loadingDialog?.apply {
                if (this.isShowing) {
                    this.dismiss()
                }
                this.showWithTimeout(TIME_LOADING_TIME_OUT, null)
            }
        }
    }

    /**
     * 让弹窗消失
     */
    override fun dismissLoadingDialog() {
        // Clearing the reference makes the next showLoadingDialog build a new dialog.
        loadingDialog?.run {
            this.dismiss()
            loadingDialog = null
        }
    }

    override fun handleMsg(msg: Message?) {

    }

    /**
     * Adds rather than replaces, so the fragment stacks over the current content of layoutId and
     * pop removes it. commitAllowingStateLoss lets the commit happen after state is saved, at the
     * cost of losing it on restore.
     */
    open fun startFragmentAndAddStack(fragment: Fragment, layoutId: Int) {
        this.activity?.run {
            this.supportFragmentManager.beginTransaction()
                .add(layoutId, fragment)
                .addToBackStack(null)
                .show(fragment)
                .commitAllowingStateLoss()
        }
    }
}
