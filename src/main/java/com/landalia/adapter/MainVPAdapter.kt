/*
 * Supplies the pages of a ViewPager2 tab host, where each tab page is built by a lambda and cached
 * by position once created. The adapter passes itself as the listener to the pages it builds. It
 * forwards their alarm, unread-count and switch-to-device-list callbacks to whichever single
 * listener the host registered. addShoppingMallFragment inserts an extra tab before the
 * personal-centre tab, shifting creators, cached fragments and tab ids together so that the stable
 * item ids keep existing pages attached.
 */
package com.landalia.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.lib_base_architecture.view.PlaceHolderFragment
import com.landalia.impl_cloud_quatemex.NewQuateMexFragment
import com.landalia.user_center.SettingFrag
import app.componentlocator.ServiceLocator
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import logging.Logger2

class MainVPAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity),
    IDevListApi.OnHaveNewMsgListener, IDevListApi.ChangeToDevListListener {

    private var onHaveNewMsgListener: IDevListApi.OnHaveNewMsgListener? = null
    private var onChangeToDevListListener: IDevListApi.ChangeToDevListListener? = null
    /**
     * Keyed by page position, not tab id; at first positions 0..2 match ids 0..2, and the map's
     * size is the item count.
     */
    private val tabFragmentsCreators: MutableMap<Int, () -> Fragment> = mutableMapOf(
        0 to {
            // Falls back to a placeholder page when no IDevListApi implementation is found or it
            // returns no fragment.
            ServiceLocator.getInstance().getApi(IDevListApi::class.java)?.obtainFragment(
                "gw_dev_list_fragment", this
            ) ?: PlaceHolderFragment()
        },
        1 to {
            NewQuateMexFragment.newInstance(listener = this)
        },
        2 to {
            SettingFrag.newInstance(this)
        }
    )

    /**
     * Filled only by createFragment and keyed by position, so a page that was never created has no
     * entry.
     */
    private val fragmentMaps = HashMap<Int, Fragment>()

    /** Tab ids in page order; the mall (id 3) goes in before the personal centre. */
    private val tabIds = mutableListOf(0, 1, 2)

    /**
     * Id 2 is never removed from tabIds, so this is 2 before the mall tab is inserted and 3 after.
     */
    val fragmentIndexPersonalCenter: Int get() = tabIds.indexOf(2)

    /**
     * Skips positions whose page has not been created yet, so the list can be shorter than
     * itemCount.
     */
    val fragments: List<Fragment> get() = (0 until itemCount).mapNotNull { fragmentMaps[it] }

    fun containsMallFragment(): Boolean = tabIds.contains(3)

    /**
     * Trace from ids [0,1,2]: index is 2, the settings creator moves to key 3, key 2 gets the mall
     * creator, and tabIds becomes [0,1,3,2].
     */
    fun addShoppingMallFragment() {
        val index = fragmentIndexPersonalCenter
        tabFragmentsCreators[index + 1] = tabFragmentsCreators.getValue(index)
        tabFragmentsCreators[index] = {
            ServiceLocator.getInstance().getApi(IShoppingMallApi::class.java)?.showShoppingMallWebView() ?: PlaceHolderFragment()
        }
        tabIds.add(index, 3)
        // Moves the cached settings fragment to its new position so getFragmentByIndex and
        // fragments stay aligned with the pages.
        fragmentMaps.remove(index)?.let { fragmentMaps[index + 1] = it }
        // Because item ids follow tab ids, the adapter keeps the fragments for ids 0, 1 and 2 and
        // calls createFragment only for the new id 3 at position 2.
        notifyDataSetChanged()
    }

    /**
     * Stable ids come from tabIds, not positions, so a page keeps its id when the mall insert
     * shifts it.
     */
    override fun getItemId(position: Int): Long = tabIds[position].toLong()

    override fun containsItem(itemId: Long): Boolean = tabIds.contains(itemId.toInt())

    override fun createFragment(position: Int): Fragment {
        // A position at or past the map size falls back to creator 0; a negative position finds no
        // creator and throws.
        return tabFragmentsCreators.get(position.takeIf {
            it < tabFragmentsCreators.size
        } ?: 0)?.invoke()?.also {
            fragmentMaps[position] = it
        } ?: throw IndexOutOfBoundsException()
    }

    override fun onHaveNewAlarm(hasNewAlarm: Boolean) {
        onHaveNewMsgListener?.onHaveNewAlarm(hasNewAlarm)
    }

    override fun onHaveUnReadMsg(loadMsgCount: Int) {
        Logger2.debug("MainVPAdapter", "loadMsgCount:$loadMsgCount")
        onHaveNewMsgListener?.onHaveUnReadMsg(loadMsgCount)
    }

    /**
     * Each adder keeps one listener: a call replaces the previous one, and null stops the
     * forwarding.
     */
    fun addChangeToDevList(listener: IDevListApi.ChangeToDevListListener?) {
        onChangeToDevListListener=listener
    }

    fun addHaveNewMsgListener(listener: IDevListApi.OnHaveNewMsgListener?) {
        onHaveNewMsgListener=listener
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun onChangeToDevList() {
        onChangeToDevListListener?.onChangeToDevList()
    }

    companion object {
        private const val TAG = "MainVPAdapter"
    }


    /**
     * Returns null until the page at that position has been created.
     */
    fun getFragmentByIndex(index: Int):Fragment?{
        return fragmentMaps[index]
    }
}
