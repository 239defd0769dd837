/*
 * Base activity for data-binding MVVM screens. Before the view is created, it turns off the
 * toolbar and sets up the status bar from two overridable hooks. It also owns one lazily created
 * loading dialog. Both showLoadDialog variants lead into the string version, and dismissLoadDialog
 * and onDestroy close the dialog.
 */
package com.landalia.user_center.feedback

import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import app.utils.StatusBarTint
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R
import logging.Logger2
import ui.loading.LoadingDialog
import com.landalia.lib_base_architecture.vm.ABaseVM

/**
 * 扩展Activity，实现 status bar tint，以及 Loading 弹框。
 */
abstract class BaseMVVMDBActivity<VB : ViewDataBinding, VM : ABaseVM> :
    ABaseMVVMDBActivity<VB, VM>() {
    /**
     * Created on the first showLoadDialog call and reused after that; it is null until then, so
     * every access goes through ?.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * The color handed to setStatusBarColor; -0x1 is the Int with all 32 bits set, and subclasses
     * override this to change it.
     */
    open fun getStatusBarColor(): Int {
        return -0x1
    }

    /**
     * true takes the setStatusBarMode branch and false the setLightStatusBarMode branch, both
     * using the mode read from this activity.
     */
    open fun isDarkStatusBar(): Boolean {
        return true
    }

    private fun initDefaultToolbarConfig() {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
    }

    override fun onComeBackClick() {
        super.onComeBackClick()
        finish()
    }

    /**
     * 状态栏设置
     * 1.设置透明
     * 2.设置状态栏文字颜色
     * 3.设置状态栏颜色
     */
    private fun initStatusBarStatus() {
        StatusBarTint.apply {
            //设置状态栏透明
            setTransparentStatusBar(this@BaseMVVMDBActivity)
            //设置状态栏模式(字体颜色模式)
            val mode = getStatusBarMode(this@BaseMVVMDBActivity)
            if (isDarkStatusBar()) {
                setStatusBarMode(this@BaseMVVMDBActivity, mode)
            } else {
                setLightStatusBarMode(this@BaseMVVMDBActivity, mode)
            }
            //设置状态栏颜色
            setStatusBarColor(this@BaseMVVMDBActivity, getStatusBarColor())
            Logger2.info(TAG, "status bar color = " + getStatusBarColor())
            //去掉阴影
            supportActionBar?.elevation = 0f
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁弹框
        if (mLoadingDialog?.isShowing == true) {
            dismissLoadDialog()
        }
    }

    fun showLoadDialog(content: String) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }

        //已经显示，随后更换message
        if (mLoadingDialog?.isShowing == true) {
            if (TextUtils.equals(content, mLoadingDialog?.message)) {
                return
            } else {
                mLoadingDialog?.dismiss()
            }
        }

        //message 是否为空
        val bHide = TextUtils.isEmpty(content)

        //不为空， 设置文本
        if (!bHide) {
            mLoadingDialog?.setMessage(content)
        }

        //设置Loading属性
        mLoadingDialog?.apply {
            //点击背景不取消
            setCanceledOnTouchOutside(false)
            //message 是否可见
            setMessageVisible(!bHide)
            //显示
            show()
        }
    }

    /**
     * 以默认文本显示 loading 弹框。
     *
     * [showLoadDialog]
     */
    override fun showLoadDialog() {
        showLoadDialog(getString(R.string.km))
    }

    override fun dismissLoadDialog() {
        super.dismissLoadDialog()
        mLoadingDialog?.dismiss()
    }

    /**
     * Runs after the parent's own pre-view step: the toolbar strategy is set first, then the
     * status bar.
     */
    override fun onPreViewCreate() {
        super.onPreViewCreate()
        //配置默认的 Toolbar 加载策略
        initDefaultToolbarConfig()
        initStatusBarStatus()
    }

    companion object {
        private const val TAG = "BaseMVVMDBActivity"
    }
}
