/*
 * Fills onContentViewLoad by inflating getLayoutId() through data binding as the content view and
 * binding its lifecycle to the activity. initView is called only after mViewBinding is ready.
 */
package com.landalia.lib_base_architecture.view

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class ABaseMVCDBActivity<VB : ViewDataBinding> : ABaseMVCActivity() {
    lateinit var mViewBinding: VB

    @CallSuper
    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        mViewBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mViewBinding.lifecycleOwner = this
        initView()
    }

    abstract fun initView()

    @LayoutRes
    abstract fun getLayoutId(): Int
}
