package com.fenrano.impl_msg_center.msg_info

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.app.AppBuildInfo
import app.datetime2.DateUtils
import app.utils.DensityUtils
import com.fenrano.api_msg_center.entity.MsgInfoListEntity
import com.fenrano.impl_msg_center.R
import com.prinodex.library.adapter.base.BaseQuickAdapter
import com.prinodex.library.adapter.base.BaseViewHolder

class MsgInfoAdapter(
    layoutResId: Int,
    msgInfoList: List<MsgInfoListEntity.MSGInfo>
) : BaseQuickAdapter<MsgInfoListEntity.MSGInfo, BaseViewHolder>(layoutResId, msgInfoList) {

    override fun convert(helper: BaseViewHolder, item: MsgInfoListEntity.MSGInfo) {
        helper.setText(R.id.tv_msg_title, item.title)

        val viewBody = helper.getView<TextView>(R.id.tv_msg_body)
        helper.setText(R.id.tv_msg_body, item.body)

        val unreadCount = item.unReadCount ?: 0
        val hasUnreadMsg = unreadCount > 0
        val bodyBodyParams = viewBody.layoutParams as ViewGroup.MarginLayoutParams
        if (hasUnreadMsg) {
            bodyBodyParams.marginEnd = DensityUtils.dp2px(mContext, 40)
        } else {
            bodyBodyParams.marginEnd = DensityUtils.dp2px(mContext, 12)
        }
        viewBody.layoutParams = bodyBodyParams

        // 未读消息的显示
        helper.setGone(R.id.tv_unread_count, hasUnreadMsg)
        helper.setText(R.id.tv_unread_count, item.unReadCount.toString())
        val unreadCountView = helper.getView<TextView>(R.id.tv_unread_count)
        setReadCountBg(unreadCount, unreadCountView)

        // 时间的显示
        val timeMillis = item.time * 1_000
        if (DateUtils.isToday(timeMillis)) {
            val todayStr =
                AppBuildInfo.application.resources.getString(com.landalia.res_shared.R.string.today)
            val timeStr = DateUtils.formatWithPattern(timeMillis, "HH:mm")
            helper.setText(R.id.tv_msg_time, "$todayStr$timeStr")
        } else if (DateUtils.isYesterday(timeMillis)) {
            val yesterdayStr =
                AppBuildInfo.application.resources.getString(com.landalia.res_shared.R.string.yesterday)
            val timeStr = DateUtils.formatWithPattern(timeMillis, "HH:mm")
            helper.setText(R.id.tv_msg_time, "$yesterdayStr$timeStr")
        } else if (DateUtils.isThisYear(timeMillis)) {
            helper.setText(R.id.tv_msg_time, DateUtils.formatWithPattern(timeMillis, "MM/dd HH:mm"))
        } else {
            helper.setText(
                R.id.tv_msg_time,
                DateUtils.formatWithPattern(timeMillis, "yyyy/MM/dd HH:mm")
            )
        }

        //根据不同layoutPosition设置item的外边距
        val constraintLayout = helper.getView<ConstraintLayout>(R.id.cl_msg_info)
        val params: ViewGroup.MarginLayoutParams =
            constraintLayout.layoutParams as ViewGroup.MarginLayoutParams
        if (helper.layoutPosition == 0) {
            params.topMargin = DensityUtils.dp2px(mContext, 12)
        } else {
            params.topMargin = DensityUtils.dp2px(mContext, 10)
        }
        if (helper.layoutPosition == itemCount - 1) {
            params.bottomMargin = DensityUtils.dp2px(mContext, 12)
        } else {
            params.bottomMargin = 0
        }
        constraintLayout.layoutParams = params
    }

    private fun setReadCountBg(readCount: Int, countView: TextView) {
        val layoutParams = countView.layoutParams
        if (readCount < 10) {
            run { layoutParams?.width = DensityUtils.dp2px(mContext, 16) }
        } else if (readCount < 100) {
            run { layoutParams?.width = DensityUtils.dp2px(mContext, 20) }
        } else {
            run { layoutParams?.width = DensityUtils.dp2px(mContext, 24) }
        }
        layoutParams?.height = DensityUtils.dp2px(mContext, 16)
        countView.layoutParams = layoutParams
        countView.setBackgroundResource(com.landalia.res_shared.R.drawable.bg_unread_count)
        countView.text = if (readCount < 100) readCount.toString() else "99+"
    }
}
