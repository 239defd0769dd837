/*
 * Implements IThirdPointsMgrApi with no behavior of its own. Mount and unmount defer to the
 * interface defaults, while every other method, including listener registration and opening the
 * points page, returns without doing anything.
 */
package com.landalia.impl_operation

import android.app.Activity
import com.landalia.api_operation.api.IThirdPointsMgrApi
import x6.PointsChangedListener

class ThirdPointsMgrApiImpl : IThirdPointsMgrApi {
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun initPoints() {
    }

    override fun destroy() {
    }

    override fun addPointsChangedListener(listener: PointsChangedListener) {
    }

    override fun removePointsChangedListener(listener: PointsChangedListener) {
    }

    override fun getUserCoinAndCash() {
    }

    override fun startPointsPage(activity: Activity) {

    }
}
