/*
 * Data-binding fragment that parses arguments in onAttach and inflates getLayoutId() in
 * onCreateView with the view lifecycle owner. It then runs initView, initListener and initData, in
 * that order, from onViewCreated.
 */
package com.landalia.lib_base_architecture.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * mvc 专用
 */
abstract class ABaseMVCDBFragment<VB : ViewDataBinding> : ABaseFragment() {
    lateinit var mViewBinding: VB

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initData() {

    }

    @CallSuper
    open fun onParseParams(arguments: Bundle?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onParseParams(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val mInflate = DataBindingUtil.inflate<VB>(inflater, getLayoutId(), container, false)
        mViewBinding = mInflate
        // Uses viewLifecycleOwner rather than the fragment, so bindings stop observing when the
        // view is destroyed, even if the fragment lives on.
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        return mInflate.root
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }
}
