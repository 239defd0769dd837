/*
 * Keeps up to four MainMenuItem wrappers, one per MenuType, each built once in setupTab around a
 * TabLayout tab. updateTabSelection and the dot setters then drive those wrappers. Until setupTab
 * has run for a type, every call that touches that item is a no-op through safe calls. A selection
 * that lands on the shopping mall tab also sends an analytics click and starts a mall login.
 */
package com.landalia.ui.widget

import app.componentlocator.ServiceLocator
import app.playback.MainMenuItem
import com.google.android.material.tabs.TabLayout
import com.landalia.impl_webview.shopping_mall.http.ShoppingMallHttp
import com.landalia.res_shared.R
import com.prinodex.api_main.IMainApi

class MainTabMenu(private val tabIndex: Int) {
    val tag = "MainTabMenu"

    private var devListItem: MainMenuItem? = null
    private var quateMexItem: MainMenuItem? = null
    private var personalItem: MainMenuItem? = null
    private var shoppingMallItem: MainMenuItem? = null

    /**更新tab选中的状态*/
    fun updateTabSelection(selectTab: TabLayout.Tab?) {
        // A null tab leaves every item's state unchanged.
        if (selectTab == null) return
        // Each item is selected only when its own tab equals selectTab, so one update deselects
        // all the others.
        devListItem?.setSelected(devListItem?.tab == selectTab)
        quateMexItem?.apply {
            setSelected(this.tab == selectTab)
            // The smart guard red dot is hidden on every non-null selection update, whichever tab
            // was chosen.
            setRedDotVisible(false)
        }
        personalItem?.setSelected(personalItem?.tab == selectTab)
        shoppingMallItem?.apply {
            // The analytics click and mall login run on every update that selects the mall tab,
            // before the item is marked selected.
            if (this.tab == selectTab) {
                // 商城的点击
                val api = ServiceLocator.getInstance().getService(IMainApi::class.java)
                api?.commonClickSA(ShoppingMallHttp.mallUrl, "")

                ShoppingMallHttp.loginShoppingMall()
            }
            setSelected(this.tab == selectTab)
        }
    }

    /**设置每一个菜单的样式*/
     fun setupTab(tab: TabLayout.Tab, menuType: MenuType) {
        // Only the first call per type builds the item. Later calls, even with a different tab,
        // are ignored and the item keeps its first tab.
        when (menuType) {
            MenuType.DEV_LIST -> {//设备列表
                if (devListItem == null) {
                    devListItem = MainMenuItem(tab, tab.customView)
                    // The six ids follow the same order for every type: normal icon, selected
                    // icon, label, normal text colour, selected text colour, red dot. Only this
                    // item passes true as the first flag.
                    devListItem?.setData(
                        intArrayOf(
                            R.drawable.main_tab_dev_list_normal,
                            R.drawable.main_tab_dev_list_selected,
                            R.string.main_tab_dev_list,
                            R.color.main_tab_text_normal,
                            R.color.main_tab_text_selected,
                            R.drawable.main_tab_red_dot,
                        ),
                        true, false
                    )
                }
            }
            MenuType.SMART_GUARD -> {//智能防护
                if (quateMexItem == null) {
                    quateMexItem = MainMenuItem(tab, tab.customView)
                    quateMexItem?.setData(
                        intArrayOf(
                            R.drawable.main_tab_smart_guard_normal,
                            R.drawable.main_tab_smart_guard_selected,
                            R.string.main_tab_smart_guard,
                            R.color.main_tab_text_normal,
                            R.color.main_tab_text_selected,
                            R.drawable.main_tab_red_dot,
                        ),
                        false, false
                    )
                }
            }
            MenuType.PERSONAL -> {//个人中心
                if (personalItem == null) {
                    personalItem = MainMenuItem(tab, tab.customView)
                    personalItem?.setData(
                        intArrayOf(
                            R.drawable.main_tab_personal_normal,
                            R.drawable.main_tab_personal_selected,
                            R.string.main_tab_personal,
                            R.color.main_tab_text_normal,
                            R.color.main_tab_text_selected,
                            R.drawable.main_tab_red_dot,
                        ),
                        false, false
                    )
                }
            }

            MenuType.SHOPPING_MALL -> {//商城
                if (shoppingMallItem == null) {
                    shoppingMallItem = MainMenuItem(tab, tab.customView)
                    shoppingMallItem?.setData(
                        intArrayOf(
                            R.drawable.main_tab_shopping_mall_normal,
                            R.drawable.main_tab_shopping_mall_selected,
                            R.string.main_tab_shopping_mall,
                            R.color.main_tab_text_normal,
                            R.color.main_tab_text_selected,
                            R.drawable.main_tab_red_dot,
                        ),
                        false, false
                    )
                }
            }
        }
    }

    fun setPersonalDot(visible: Boolean) {
        // Has no effect before the personal tab has been set up.
        personalItem?.setRedDotVisible(visible)
    }

    fun hasShoppingMallDot(): Boolean {
        // Returns the mall item's selection state, or false before that item exists.
        return shoppingMallItem?.isSelected() ?: false
    }

    fun setQuateMexDot(visible: Boolean) {
        quateMexItem?.setRedDotVisible(visible)
    }

    /**
     * SMART_GUARD is backed by quateMexItem.
     */
    enum class MenuType {
        DEV_LIST, SMART_GUARD, PERSONAL, SHOPPING_MALL
    }
}
