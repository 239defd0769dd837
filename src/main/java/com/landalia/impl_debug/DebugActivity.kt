/*
 * Debug page that places the server-config, debug-setting and debug-tools fragments into their own
 * containers. The page has no toolbar and uses its own title row instead. The back button
 * delegates to the view model. Each fragment is added only if its container is empty, so restored
 * fragments are not duplicated.
 */
package com.landalia.impl_debug

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import com.landalia.impl_debug.R
import com.landalia.impl_debug.databinding.ActivityDebugBinding
import com.landalia.impl_debug.debug_setting.DebugSettingFragment
import com.landalia.impl_debug.debug_tools.DebugToolsFragment
import com.landalia.impl_debug.server_config.ServerConfigFragment
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R.string
import app.toast.Toaster

class DebugActivity : ABaseMVVMDBActivity<ActivityDebugBinding,DebugVM>() {

    companion object {
        private const val TAG = "DebugActivity"

        fun start(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            // NEW_TASK is always added, so callers can start this page from any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onPreViewCreate() {
        super.onPreViewCreate()
        // The toolbar strategy has to be set before the view is created for the base class to skip
        // the toolbar.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
    }

    private fun initDebugSettingFragment() {
        val settingFragment = DebugSettingFragment.create()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fcv_debug_setting, settingFragment)
            .setReorderingAllowed(true)
            .commitAllowingStateLoss()
    }

    private fun initDebugToolsFragment(){
        val toolsFragment = DebugToolsFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fcv_debug_tools, toolsFragment)
            .setReorderingAllowed(true)
            .commitAllowingStateLoss()
    }

    private fun initServerConfigFragment(){
        val serverConfigFragment = ServerConfigFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fcv_server_config, serverConfigFragment)
            .setReorderingAllowed(true)
            .commitAllowingStateLoss()
    }

    override fun initView() {
        val text = getString(string.debug_page_tip)
        // The tip toast shows on every initView call.
        Toaster.showShortText(text)
        mViewBinding.rlTitle.visibility = View.VISIBLE
        mViewBinding.backBtn.setOnClickListener {
            mViewModel.onBackBtClicked()
        }
        // After the activity is recreated, the fragment manager restores the fragments itself.
        // Adding them again without this check would stack duplicates in the same container.
        if (supportFragmentManager.findFragmentById(R.id.fcv_server_config) == null) initServerConfigFragment()
        if (supportFragmentManager.findFragmentById(R.id.fcv_debug_setting) == null) initDebugSettingFragment()
        if (supportFragmentManager.findFragmentById(R.id.fcv_debug_tools) == null) initDebugToolsFragment()
    }

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        return DebugVM::class.java as Class<T>
    }

    override val layoutId: Int get() {
        return R.layout.activity_debug
    }
}
