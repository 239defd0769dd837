/*
 * Holds at most one UpdatePwdKits, tied to one device, and routes password-update results to it;
 * callers share sInstance. initUpdatePwd must run first, then goUpdatePwd registers the broadcast
 * and starts the update, and destroyPwdKit releases the kit.
 */
package com.landalia.compo_impl_confignet.kits

import android.app.Activity
import com.landalia.api_dev_list.api.IDevListApi
import app.componentlocator.ServiceLocator
import logging.Logger2
import util.intcallback.IntReceiver
import util.intcallback.ResultListener
import util.intcallback.ValueHolder

/**
 * @Description: 更新设备密码的逻辑，结果由H5页面回调，单例
 */
class UpdatePwdOpKits {

    var updatePwdKits: UpdatePwdKits? = null


    /**
     * Created once and reused; results that arrive while no kit exists are logged and dropped.
     */
    val callback = ResultListener { result ->
        if (updatePwdKits != null) {
            updatePwdKits!!.onResult(result)
        } else {
            Logger2.info(TAG, "OnResultFromH5WebCallback: updatePwdKits is null")
        }
    }

    fun destroyPwdKit() {
        if (updatePwdKits != null) {
            updatePwdKits!!.destroyManager()
        }
        updatePwdKits = null
    }

    /**
     * Null while no kit exists.
     */
    fun getCallBack(): ResultListener? {
        return if (updatePwdKits != null) {
            callback
        } else {
            null
        }
    }

    fun goUpdatePwd() {
        if (updatePwdKits == null) {
            Logger2.info(TAG, "goUpdatePwd failed: init updatePwdKits first")
            return
        }
        registerPwdBroadcast()
        if (updatePwdKits != null) {
            updatePwdKits!!.updateDevicePwd()
        }
    }

    fun initUpdatePwd(
        activity: Activity, deviceId: String, loadingView: ValueHolder,
        listener: IntReceiver,
    ) {
        // A different device destroys the old kit; for the same device the existing kit stays, so
        // the activity, loading view and listener passed here are ignored.
        if (updatePwdKits != null && updatePwdKits!!.deviceId != deviceId) {
            destroyPwdKit()
        }
        if (updatePwdKits == null) {
            val contact =
                ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
            updatePwdKits = UpdatePwdKits(activity, contact, loadingView, listener)
        }
    }

    /**
     * False when no kit exists.
     */
    fun isPwdUpdating(): Boolean =
        updatePwdKits?.dialogShowing() ?: false


    fun registerPwdBroadcast() {
        if (updatePwdKits != null) {
            updatePwdKits!!.registerPwdBroadcast()
        }
    }

    companion object {
        private const val TAG = "UpdatePwdOpKits"

        /**
         * Created on first access without locking; NONE mode expects that access from a single
         * thread.
         */
        val sInstance by lazy(LazyThreadSafetyMode.NONE) {
            UpdatePwdOpKits()
        }

    }
}
