/*
 * Lets the user pick a district entry from a searchable list and returns the choice to whoever
 * opened the screen. The companion launchers pack a code, a bean or flags into the intent.
 * onParseParams reads them, initData seeds the view model and asks it to load every area, and
 * initLiveData keeps the adapter and the header in step with the view model's districtList and
 * districtBean. Typing in the search field and stopping a scroll both run the adapter filter with
 * the shared filterKey, but only while the list is idle. A tap on an entry posts the choice to the
 * view model and an event bus, sets result 100 and finishes.
 */
package com.landalia.account.district_code_list.activity

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.account.datasync.AccountDataSyncManager
import com.landalia.account.district_code_list.adapter.DistrictAreaListAdapter
import com.landalia.account.district_code_list.viewmodel.DistrictAreaViewModel
import com.landalia.account.event.DistrictChangeEvent
import com.landalia.account.widget.SearchAreaInputLayout
import com.landalia.compo_impl_account.R
import com.landalia.compo_impl_account.databinding.ActivityDistrictAreaLayoutBinding
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.lib_district_code.DistrictCodeList.DistrictCodeBean
import com.landalia.widget_common.titleview.GwCommonTitleView
import keyboard.KeyboardUtils
import ui.loading.LoadingDialog
import logging.Logger2

class DistrictAreaListActivity : ABaseMVVMDBActivity<ActivityDistrictAreaLayoutBinding, DistrictAreaViewModel>() {
    companion object {
        private const val TAG = "DistrictAreaListActivity"
        private const val KEY_IS_LOGIN = "KEY_IS_LOGIN"
        private const val KEY_SHOW_AREA_TIP = "showAreaTip"
        private const val KEY_LOAD_CHINA_AREA = "loadChinaArea"


        @JvmStatic
        fun startActivity(context: Context) {
            Logger2.debug(TAG, "startActivity")
            val intent = Intent(context, DistrictAreaListActivity::class.java)
            // The new-task flag lets this be called with a non-Activity context, such as the
            // application context, which cannot start an activity without it.
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        @JvmStatic
        fun startActivityWithCode(context: Context, districtCode: String) {
            Logger2.debug(TAG, "startActivityWithCode")
            val intent = Intent(context, DistrictAreaListActivity::class.java)
            // This code only preselects an entry once the list has loaded, and only when no bean
            // was passed as well.
            intent.putExtra("key_district_code", districtCode)
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }


        @JvmStatic
        fun startActivityWithDistrictInfo(
            context: Context,
            launcher: ActivityResultLauncher<Intent>?,
            bean: DistrictCodeBean?,
            isLogin: Boolean = false,
            showAreaTip: Boolean = true,
            loadChinaArea: Boolean = false
        ) {
            Logger2.debug(TAG, "startActivityWithCode")
            val intent = Intent(context, DistrictAreaListActivity::class.java)
            intent.putExtra("key_district_bean", bean)
            intent.putExtra(KEY_IS_LOGIN, isLogin)
            intent.putExtra(KEY_SHOW_AREA_TIP, showAreaTip)
            intent.putExtra(KEY_LOAD_CHINA_AREA, loadChinaArea)
            // With a launcher, the caller receives the result code 100 and the chosen bean.
            // Without one, the screen starts in a new task through startActivity, which hands no
            // result back.
            launcher?.let {
                launcher.launch(intent)
            } ?: context.startActivity(intent.addFlags(FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private var districtBean: DistrictCodeBean? = null
    private var districtCode: String? = null
    private var mLoadingDialog: LoadingDialog? = null

    private var isLogin = false
    private var showAreaTip = true
    private var loadChinaArea = false

    private var filterKey = ""
    private lateinit var adapter: DistrictAreaListAdapter

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        // A missing extra yields null, which the nullable cast accepts, so the bean stays unset.
        districtBean = intent.getSerializableExtra("key_district_bean") as DistrictCodeBean?
        districtCode = intent.getStringExtra("key_district_code")
        isLogin = intent.getBooleanExtra(KEY_IS_LOGIN, false)
        // These defaults match the fields' initial values, so a caller that omits an extra gets
        // the same behaviour as the initial state.
        showAreaTip = intent.getBooleanExtra(KEY_SHOW_AREA_TIP, true)
        loadChinaArea = intent.getBooleanExtra(KEY_LOAD_CHINA_AREA, false)
    }


    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Posting the passed bean fills the header before the list arrives. postValue delivers it
        // later on the main thread, not at this point.
        districtBean?.let {
            mViewModel.districtBean.postValue(it)

        }

        Logger2.info(TAG, "initData: districtBean = $districtBean")
        // The flag is forwarded unchanged. The loaded list comes back through districtList.
        mViewModel.getDistrictAreaAll(loadChinaArea)
    }

    override val layoutId: Int
        get() = R.layout.activity_district_area_layout
    override fun getTitleView(): View? {
       return mViewBinding.layoutTitle

    }
    override fun initView() {
        initToolBar()
        mViewBinding.tvNotice.text =
            getString(com.landalia.res_shared.R.string.area_notice_line1) + "\n" +
                    getString(com.landalia.res_shared.R.string.area_notice_line2)
        val layoutManager = LinearLayoutManager(this)
        mViewBinding.rvAreas.layoutManager = layoutManager
        // The adapter starts with whatever list the view model already holds, or an empty one. The
        // districtList observer uses this lateinit adapter, so it must be assigned before any list
        // is delivered.
        adapter = DistrictAreaListAdapter().apply {
            setDistrictList(mViewModel.districtList.value ?: emptyList())
        }
        mViewBinding.rvAreas.adapter = adapter
        adapter.setOnDistrictItemClickListener(object : DistrictAreaListAdapter.DistrictItemClickListener {
            override fun onItemClick(bean: DistrictCodeBean) {
                // Only logged-in sessions push the chosen region to AccountDataSyncManager.
                if (isLogin) {
                    AccountDataSyncManager.updateRegRegion(bean.district)
                }
                Logger2.info(TAG, "onItemClicked: bean = $bean")
                mViewModel.districtBean.postValue(bean)
                // Broadcasting on the bus lets other screens react to the change even when they
                // did not launch this one for a result.
                LiveEventBus.get("district_change_event", DistrictChangeEvent::class.java)
                    .post(DistrictChangeEvent(bean))
                // The keyboard is closed while the search field still exists, before finish()
                // tears the screen down.
                KeyboardUtils.hideKeyboard(AppContextHolder.getAppContext(), mViewBinding.ilSearchArea)
                val data = Intent().apply {
                    putExtra("key_district_bean", bean)
                }
                // The result code is 100 rather than RESULT_OK, so callers must compare against
                // 100.
                setResult(100, data)
                finish()
            }
        })

        mViewBinding.rvAreas.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Filtering is held back while the list moves. When scrolling stops, the latest
                // filterKey is applied, so text typed during a fling is not lost.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Stops filtering from starting once the screen is closing.
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    adapter.filter.filter(filterKey)
                }
            }
        })
        mViewBinding.ilSearchArea.setTextListener(object: SearchAreaInputLayout.OnTextChangedListener{
            override fun onTextChanged3(key: String) {
                Logger2.info(TAG, "onTextChange: s = $key")
                filterKey = key
                // While the list is scrolling, the key is only stored. The scroll listener applies
                // it once the list goes idle.
                if (mViewBinding.rvAreas.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    adapter.filter.filter(filterKey)
                }

            }
        })
    }

    /**
     * 设置toolbar
     */
    private fun initToolBar() {
        // Without the base toolbar, the layout's own layoutTitle serves as the title bar, as
        // getTitleView also reports.
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        mViewBinding.tvNotice.visibility = if (showAreaTip) View.VISIBLE else View.GONE
        mViewBinding.layoutTitle.setRightImgVisible(false)
        mViewBinding.layoutTitle.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }
            override fun onRightClick(v: View?) {}
        })
    }

    /**
     * The cast is unchecked, so it works only when T is DistrictAreaViewModel.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> = DistrictAreaViewModel::class.java as Class<T>
    override fun showLoadDialog() {
        // Dismissing any previous dialog first means repeated calls replace the dialog instead of
        // stacking new ones.
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog?.setMessageVisible(false)
        mLoadingDialog?.setCanceledOnTouchOutside(false)
        mLoadingDialog?.show()
    }

    /**
     * Clearing the reference makes a second dismiss do nothing and lets showLoadDialog build a
     * fresh dialog.
     */
    override fun dismissLoadDialog() {
        mLoadingDialog?.let {
            it.dismiss()
            mLoadingDialog = null
        }
    }

    override fun initLiveData(viewModel: DistrictAreaViewModel, bundle: Bundle?) {
        super.initLiveData(viewModel, bundle)
        mViewModel.districtList.observe(this, Observer { list ->
            Logger2.info(TAG, "districtList: list = $list")
            adapter.setDistrictList(list ?: emptyList())
            // Preselection by code runs only when no bean was passed. It compares the numeric code
            // as text, so a districtCode of 123 matches "123". If nothing matches, the header
            // stays as it is.
            if (districtBean == null && districtCode != null) {
                list?.firstOrNull { it.districtCode.toString() == districtCode }?.let {
                    mViewModel.districtBean.postValue(it)
                }
            }
        })
        // Fires for the passed bean, a code match and each tap. For example, a code of 123 is
        // shown as "+123".
        mViewModel.districtBean.observe(this, Observer {
            mViewBinding.tvDefaultArea.text = it.districtName
            mViewBinding.tvDefaultCode.text = "+${it.districtCode}"
        })
    }
}
