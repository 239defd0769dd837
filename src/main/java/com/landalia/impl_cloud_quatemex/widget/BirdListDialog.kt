/*
 * Lists several Bird results in a bottom dialog. onViewBound sets a fixed height and wires the
 * close and feedback buttons, then setupBirdList attaches a BirdListAdapter holding the birds
 * passed in. Tapping a row hands that Bird to the callback from setOnBirdClickListener without
 * closing the dialog. The feedback button hands the whole constructor list to the callback from
 * setOnFeedbackListener. Both callbacks start as no-ops, so they only act once set.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.base_gw_utils.adapter.OnItemClickListener
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogBirdListBinding
import com.landalia.dialogx.BindingBottomDialog
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.widget_common.ktx.dp
import app.app.AppBuildInfo
import com.landalia.res_shared.R as SharedR

class BirdListDialog(
    activity: FragmentActivity,
    private val birds: List<Bird>,
    private val cancelable: Boolean
) :
    BindingBottomDialog<DialogBirdListBinding>(activity, R.layout.dialog_bird_list) {


    private var onFeedbackListener: (List<Bird>) -> Unit = {}
    private var onBirdClickListener: (Bird) -> Unit = {}


    private val adapter = BirdListAdapter()

    /**
     * Whether touching outside closes the dialog comes straight from the constructor's cancelable
     * flag.
     */
    override fun isCancelableOutside(): Boolean = cancelable

    override val radius: Float = 16f.dp

    override fun onViewBound() {

        // 初始化 UI
        binding?.apply {
            // 设置高度
            val layoutParams = llParent.layoutParams
            layoutParams?.height = 590f.dp.toInt()
            llParent.layoutParams = layoutParams

            ivClose.setOnClickListener {
                onCloseClick()
            }

            tvToFeedback.setOnClickListener {
                onFeedbackClick()
            }
        }

        // 鸟列表
        setupBirdList()
    }

    private fun setupBirdList() {
        binding?.rvBirdList?.apply {
            layoutManager = LinearLayoutManager(activity)
            // Inside apply, a plain adapter name refers to the RecyclerView property, so the
            // dialog's field needs the qualified reference; the data is pushed to the adapter
            // right after it is attached.
            adapter = this@BirdListDialog.adapter
            this@BirdListDialog.adapter.updateData(birds)
            addItemDecoration(
                GwRvItemDecoration.Builder()
                    .setDividerColor(AppBuildInfo.application.resources.getColor(SharedR.color.divider_color))
                    .build()
            )
            val onItemClickListener: OnItemClickListener<Bird> = object : OnItemClickListener<Bird> {
                override fun onItemClick(position: Int, data: Bird, view: View) {
                    // Only forwards the tapped Bird; the dialog stays open unless the callback
                    // dismisses it.
                    onBirdClickListener(data)
                }
            }
            this@BirdListDialog.adapter.setOnItemClickListener(onItemClickListener)
        }
    }


    private fun onCloseClick() {
        // 关闭
        dismiss()
    }

    fun setOnBirdClickListener(callback: (Bird) -> Unit) {
        onBirdClickListener = callback
    }

    fun setOnFeedbackListener(listener: (List<Bird>) -> Unit) {
        onFeedbackListener = listener
    }

    private fun onFeedbackClick() {
        // 反馈
        onFeedbackListener(birds)
    }

}
