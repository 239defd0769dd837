/*
 * Fragment base that inflates layoutId with data binding inside onContentViewLoad and returns the
 * binding's root as the fragment's view. ABaseMVVMFragment.onCreateView then passes that view to
 * initView.
 */
package com.landalia.lib_base_architecture.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalia.lib_base_architecture.vm.ABaseVM

abstract class ABaseMVVMDBFragment<VB : ViewDataBinding, VM : ABaseVM> :
    ABaseMVVMFragment<VM>() {

    lateinit var mViewBinding: VB


    override fun onContentViewLoad(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.mViewBinding = DataBindingUtil.inflate(
            inflater,
            layoutId,
            container, false
        )
        // Layout LiveData follows viewLifecycleOwner, not the fragment's own lifecycle.
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        return mViewBinding.root
    }

    abstract val layoutId: Int


}
