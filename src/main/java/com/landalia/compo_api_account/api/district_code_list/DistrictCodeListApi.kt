package com.landalia.compo_api_account.api.district_code_list

import android.content.Context

import app.componentlocator.LifecycleMountable

/**
 * Every call returns Unit, so any result must reach callers by some other path.
 */
interface DistrictCodeListApi : LifecycleMountable {

    /**
     * 从服务器获取国家/城市编码列表
     */
    fun requestDistrictCodeListFromServer()

    fun startRegisterDistrictActivity(context: Context, countryName: String)

    fun startDistrictCodeListActivity(context: Context)
}
