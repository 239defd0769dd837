/*
 * Builds a two-row settings list and keeps its improvement-plan switch in step with the account
 * server. onCreate creates both rows and attaches the adapter before it queries the server. The
 * query reply and the reply to each toggle both pass through showImprovePlan, which writes the
 * flag into the shared improvePlan row and redraws on the main thread. A failed query leaves the
 * switch off and only logs.
 */
package com.landalia.user_center.app_settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.ProductImproveData
import com.landalia.t_saas.bean.http.ProductImproveStatus
import com.landalia.t_saas.bean.http.ProductImproveType
import com.landalia.user_center.entity.SystemSettingEntity
import com.landalia.user_center.entity.SystemSettingItemType
import com.landalia.user_center.system_permission.SystemPermissionActivity
import com.landalia.widget_common.titleview.GwCommonTitleView
import eventlist.EventListItem
import logging.Logger2

/**
 * The "Me" tab's privacy settings: the system permissions page and the product improvement plan
 * switch, whose state the account server keeps.
 */
class SettingSystemActivity : AppCompatActivity() {

    private lateinit var adapter: PrivacyAdapter
    /**
     * This is the same object placed in the adapter's items, so changing its switchType and
     * notifying the adapter redraws that row.
     */
    private lateinit var improvePlan: SystemSettingEntity

    /**
     * The getter runs again on every read. It uses the registered account manager when there is
     * one, and otherwise AccountMgrInstance.YOSEE.
     */
    private val httpService
        get() = (ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
            ?: AccountMgrInstance.YOSEE.get()).httpService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.prinodex.impl_main.R.layout.activity_setting_system)
        val titleView = findViewById<GwCommonTitleView>(com.prinodex.impl_main.R.id.title_view)
        titleView?.setTitleText(getString(R.string.AA2967))
        titleView?.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onRightClick(v: View) {
            }
        })
        // switchType starts false, so the switch shows off until queryImprovePlan gets a
        // successful reply.
        improvePlan = SystemSettingEntity(
            SystemSettingItemType.PRODUCT_IMPROVE_PLAN.type, getString(R.string.AA2983), null,
            subTitle = getString(R.string.AA2984), switchType = false, needSwitch = true
        )
        val items = listOf<EventListItem>(
            SystemSettingEntity(SystemSettingItemType.SYSTEM_PERMISSION.type, getString(R.string.AA2968), null, arrow = true),
            improvePlan
        )
        // The switch callback's second argument is ignored. Each toggle sends an update request
        // with the new checked state.
        adapter = PrivacyAdapter(items) { checked, _ -> updateImprovePlan(checked) }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Only the permission row opens a page. Taps on the improvement row do nothing here.
            if (item is SystemSettingEntity && item.type == SystemSettingItemType.SYSTEM_PERMISSION.type) {
                SystemPermissionActivity.start(this)
            }
        }
        val recyclerView = findViewById<RecyclerView>(com.prinodex.impl_main.R.id.rv_setting)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        // The query runs after adapter and improvePlan are assigned, because showImprovePlan uses
        // both lateinit fields.
        queryImprovePlan()
    }

    private fun showImprovePlan(open: Boolean) {
        // The SubscriberListener callbacks may not run on the main thread. notifyDataSetChanged
        // redraws both rows for one changed flag.
        runOnUiThread {
            improvePlan.switchType = open
            adapter.notifyDataSetChanged()
        }
    }

    private fun queryImprovePlan() {
        httpService.getProductImprovePlan(ProductImproveType.Improve.type, object : SubscriberListener {
            override fun onStart() {}

            override fun onSuccess(jsonObject: JsonObject) {
                // A parse failure, a missing data field or a missing status gives null. Null does
                // not equal the open status, so the switch shows off; for example, a reply with no
                // data field leaves it off.
                val status = GsonKit.fromJson(jsonObject.toString(), ProductImproveData::class.java)?.data?.status
                showImprovePlan(status == ProductImproveStatus.OPEN.status)
            }

            override fun onFail(throwable: Throwable) {
                Logger2.error(TAG, "getProductImprovePlan", throwable)
            }
        })
    }

    /**
     * A refused change puts the switch back.
     */
    private fun updateImprovePlan(open: Boolean) {
        val status = if (open) ProductImproveStatus.OPEN else ProductImproveStatus.CLOSE
        httpService.updateProductImprovePlan(ProductImproveType.Improve.type, status.status, object : SubscriberListener {
            override fun onStart() {}

            override fun onSuccess(jsonObject: JsonObject) {
                showImprovePlan(open)
            }

            override fun onFail(throwable: Throwable) {
                Logger2.error(TAG, "updateProductImprovePlan", throwable)
                // This takes the switch to have held !open before the toggle. For example, a
                // failed request to open shows the switch closed again.
                showImprovePlan(!open)
            }
        })
    }

    companion object {
        private const val TAG = "SettingSystemActivity"
    }
}
