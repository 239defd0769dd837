/*
 * Declares how callers fetch the country or city code list and open the screens that show it. The
 * list screen is started through an ActivityResultLauncher that the caller supplies.
 */
package com.landalia.compo_api_account.api.district_code_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.landalia.lib_district_code.DistrictCodeList

import app.componentlocator.LifecycleMountable

interface DistrictCodeListApi : LifecycleMountable {

    /**
     * 从服务器获取国家/城市编码列表
     */
    fun requestDistrictCodeListFromServer()

    fun startRegisterDistrictActivity(context: Context, action: String)

    /**
     * The launcher must come from the caller's own registration, so the chosen result comes back
     * to that registration's callback. The three Boolean flags sit side by side, so call sites
     * should name them.
     */
    fun startDistrictCodeListActivity(
        activity: Activity, launcher: ActivityResultLauncher<Intent>, bean: DistrictCodeList.DistrictCodeBean?,
        isModifyPhone: Boolean, isoldUser: Boolean, is4GHome: Boolean
    )
}
