/*
 * Shows ActiveMsgManager's notices in a RecyclerView through SystemMsgAdapter, turning each notice
 * into a MsgListEntity.Msg row. showNotices replaces the notices field and the adapter data
 * together, so a clicked position indexes the same notice. onCreateView sets up the list, empty
 * view and click handler and fills it once, and MessageCenterActivity calls showNotices again when
 * the counts load.
 */
package com.fenrano.impl_msg_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.componentlocator.ServiceLocator
import app.draranex.MessageStats
import app.message2.ActiveMsgManager
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.api_msg_center.entity.NoticeListEntity
import com.fenrano.impl_msg_center.system.SystemMsgAdapter
import com.landalia.api_webview.IWebViewApi

/**
 * The message center's active tab: the notices ActiveMsgManager holds, in the system list's rows.
 * A click opens the notice's page and marks the notices read.
 */
class ActiveMsgFragment : Fragment() {

    private val adapter = SystemMsgAdapter(R.layout.item_system_msg, arrayListOf())

    private var notices: List<NoticeListEntity.Notice> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_recycler_view, container, false)
        val recycleView = view.findViewById<RecyclerView>(R.id.recycle_view)!!
        recycleView.layoutManager = LinearLayoutManager(context)
        recycleView.adapter = adapter
        adapter.setEmptyView(inflater.inflate(R.layout.layout_empty_msg, recycleView, false))
        // A position with no notice ends the handler. Otherwise the click is reported and
        // markAllRead is called, and the URL opens only when the locator returns the web view
        // service.
        adapter.setOnItemClickListener { _, _, position ->
            val notice = notices.getOrNull(position) ?: return@setOnItemClickListener
            MessageStats.reportActClick(notice.id)
            ActiveMsgManager.markAllRead()
            ServiceLocator.getInstance().getService(IWebViewApi::class.java)?.startWebActivity(requireContext(), notice.url)
        }
        showNotices()
        return view
    }

    /** Shows the notices of the last ActiveMsgManager.fetchNoticeList. */
    fun showNotices() {
        // Null entries are dropped before the list is kept, so positions match the adapter rows.
        notices = ActiveMsgManager.notices.filterNotNull()
        // Every call reports a view for each notice, including the repeat calls made from the
        // activity.
        notices.forEach { MessageStats.reportActView(it.id) }
        adapter.setNewData(notices.map {
            // Status 0 maps to 1 in this row and any other status maps to 0.
            MsgListEntity.Msg("", 0, it.time, false, it.title, it.content, if (it.status == 0) 1 else 0, it.url, 0, "")
        })
    }
}
