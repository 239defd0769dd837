/*
 * Declares a points manager: init and destroy calls, a fetch of the user's coin and cash data,
 * registration and removal of points change listeners, and a launcher for the points page.
 */
package com.landalia.api_operation.api

import android.app.Activity
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import points.PointsChangedListener

@ApiImpl(apiImplPath = "com.landalia.impl_operation.third_points.impl.ThirdPointsMgrApiImpl")
interface IThirdPointsMgrApi : LifecycleMountable {
    fun initPoints()

    fun destroy()

    // 获取用户金币和现金账户等信息
    fun getUserCoinAndCash()

    // 添加积分 积分状态监听
    fun addPointsChangedListener(listener: PointsChangedListener)

    // 删除积分 积分状态监听
    fun removePointsChangedListener(listener: PointsChangedListener)

    // 启动积分页面
    fun startPointsPage(activity: Activity)
}
