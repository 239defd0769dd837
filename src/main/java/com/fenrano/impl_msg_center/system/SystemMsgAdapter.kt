package com.fenrano.impl_msg_center.system

import app.datetime2.DateUtils
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.impl_msg_center.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

/**
 * The rows of the system message list: a message type's title, its latest summary, its time and
 * its unread count.
 */
class SystemMsgAdapter(
    layoutResId: Int,
    msgList: List<MsgListEntity.Msg?>
) : BaseQuickAdapter<MsgListEntity.Msg?, BaseViewHolder>(layoutResId, msgList) {

    override fun convert(helper: BaseViewHolder, item: MsgListEntity.Msg?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_msg_title, item.title)
        helper.setText(R.id.tv_msg_body, item.summary)
        helper.setText(R.id.tv_msg_time, DateUtils.formatWithPattern(item.msgTime * 1_000, "yyyy/MM/dd HH:mm"))
        helper.setGone(R.id.tv_unread_count, item.unreadCnt > 0)
        helper.setText(R.id.tv_unread_count, if (item.unreadCnt < 100) item.unreadCnt.toString() else "99+")
    }
}
