/*
 * Shows the app's permission list in a RecyclerView and sends the user to the system app-details
 * settings page when any row is tapped. initView installs an empty adapter, and the rows first
 * arrive in onResume. Because onResume rebuilds the list from SystemPermissionVM each time, grants
 * changed in system settings show up once the user returns to this screen.
 */
package com.landalia.user_center.system_permission

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R
import com.landalia.widget_common.titleview.GwCommonTitleView
import com.prinodex.impl_main.databinding.ActivitySystemPermissionBinding
import com.prinodex.library.adapter.base.BaseQuickAdapter
import logging.Logger2

class SystemPermissionActivity : ABaseMVVMDBActivity<ActivitySystemPermissionBinding, SystemPermissionVM>(),
    BaseQuickAdapter.OnItemClickListener {

    companion object {

        private const val TAG = "SystemPermissionActivity"

        @JvmStatic
        fun startSystemPermissionActivity(context: Context) {
            start(context)
        }

        fun start(context: Context) {
            val intent = Intent(context, SystemPermissionActivity::class.java)
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; activity contexts keep the default flags.
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    private var adapter: SystemPermissionAdapter? = null

    override val layoutId = com.prinodex.impl_main.R.layout.activity_system_permission

    override fun getTitleView(): View {
        return mViewBinding.tvTitle
    }

    override fun initView() {
        mViewBinding.rvPermission.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvPermission.addItemDecoration(GwRvItemDecoration.Builder().setDividerColor(resources.getColor(R.color.t)).build())
        adapter = SystemPermissionAdapter(emptyList())
        mViewBinding.rvPermission.adapter = adapter
        adapter?.setOnItemClickListener(this)
        mViewBinding.tvTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {
            }
        })
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // Unchecked cast: the base class asks for a Class<T>, and this returns SystemPermissionVM
        // whatever T is.
        return SystemPermissionVM::class.java as Class<T>
    }

    /**
     * 打开系统权限管理
     */
    private fun skipSystemSetting() {
        try {
            // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI built from this app's package
            // name opens the app's own details page; if it cannot be started, the exception is
            // only logged at debug level.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        } catch (e: Exception) {
            Logger2.debug("SystemPermissionActivity", "openPhotoPicker error: ${e.message}")
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Every row leads to the same settings page; the tapped position and item are not read.
        skipSystemSetting()
    }

    override fun onResume() {
        super.onResume()
        adapter?.setNewData(mViewModel.initPermissionItems(this))
    }

}
