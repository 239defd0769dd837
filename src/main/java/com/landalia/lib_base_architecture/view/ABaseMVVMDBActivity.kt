/*
 * Activity base that inflates layoutId through data binding and hands the binding to subclasses,
 * with the activity as the binding's lifecycle owner so LiveData expressions in the layout update.
 */
package com.landalia.lib_base_architecture.view

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.lib_base_architecture.vm.ABaseVM

abstract class ABaseMVVMDBActivity<VB : ViewDataBinding, VM : ABaseVM> :
    ABaseMVVMActivity<VM>() {

    lateinit var mViewBinding: VB

    @CallSuper
    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        mViewBinding =
            DataBindingUtil.setContentView(this, layoutId) as VB
        mViewBinding.lifecycleOwner = this
        // Runs only after mViewBinding is assigned, so initView can use the binding.
        initView()
    }

    abstract val layoutId: Int

    abstract fun initView()


}
