/*
 * Base activity that inflates its layout with data binding and gets a ViewModel whose class the
 * subclass chooses. It also finishes itself whenever the ViewModel's finishEvent emits.
 */
package com.landalia.lib_base_architecture.trash.mvvm

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.landalia.lib_base_architecture.trash.BaseActivity
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel

abstract class MvvmBaseActivity<V : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {

    companion object {
        private const val TAG = "MvvmBaseActivity"
    }

    lateinit var viewModel
            : VM

    lateinit var viewDataBinding
            : V//databinding

    /**
     * @return 资源 id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * @return 类对象
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * 初始化 viewModel
     */
    private fun initViewModel() {
        // ViewModelProvider(this) scopes the ViewModel to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }

    /**
     * 初始化 databinding
     */
    private fun performDataBinding() {
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
    }

    /**
     * 初始化 liveData 数据分发
     */
    open fun initLiveData() {
        viewModel.run {
            // Any emitted value finishes the activity, so an override of initLiveData must call
            // super to keep this.
            finishEvent.observe(this@MvvmBaseActivity) {
                finish()
            }
        }
    }

    /**
     * 初始化页面 view 的方法
     */
    open fun initView() {
    }

    /**
     * 子类实现这个方法处理一些自己的数据
     */
    abstract fun initData()

    /**
     * 页面创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: viewModel must be assigned before initLiveData reads it, or the
        // lateinit access throws, and initData runs last, once views and observers exist.
        performDataBinding()
        initViewModel()
        initView()
        initLiveData()
        initData()
    }
}
