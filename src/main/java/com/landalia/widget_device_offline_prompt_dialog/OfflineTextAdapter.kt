/*
 * Fills a RecyclerView with one text row per string and turns a recognised phrase inside a row
 * into a coloured OfflineLinkSpan. A tap on that phrase reaches the span, which calls onTextClick
 * with the code 1 or 2 that bindData chose, so the caller learns which phrase was tapped, not
 * which row. Rows are read from the shared OfflineTextData each time a row is bound.
 */
package com.landalia.widget_device_offline_prompt_dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogDevOfflinePromptItemBinding

class OfflineTextAdapter(
    private val context: Context,
    private val data: OfflineTextData,
    private val isPrinodex: Boolean,
     val onTextClick: (position: Int) -> Unit//自定义点击回调函数
) : RecyclerView.Adapter<OfflineTextAdapter.OfflineTextViewHolder>() {

    inner class OfflineTextViewHolder(private val binding: DialogDevOfflinePromptItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(text: String) {
            // The first match wins. Text with R.string.yd always fires callback 1, whatever
            // isPrinodex is. Text with R.string.z0 fires callback 2 only when isPrinodex is true.
            // Anything else is shown as plain text.
            when {
                // 第一步：先判断第一个条件
                text.contains(context.getString(R.string.yd)) -> {
                    val searchText = context.getString(R.string.yd)
                    applyClickableSpan(text,searchText,1)
                }
                // 第二步：再判断第二个条件
                text.contains(context.getString(R.string.z0)) && isPrinodex -> {
                    val searchText = context.getString(R.string.z0)
                    applyClickableSpan(text, searchText, 2)
                }
                else -> {
                    //// 第三步：以上都不匹配的情况
                    binding.tvContent.text = text
                }
            }
        }

        /**
         * 应用可点击Span到文本中
         * @param originalText 原始文本
         * @param searchText 需要添加点击效果的文本
         * @param position 点击回调的位置参数
         */
        private fun applyClickableSpan(originalText: String, searchText: String, position: Int) {
            val spannableString = SpannableStringBuilder(originalText)
            // Only the first occurrence gets a span: if the phrase appears twice, the second copy
            // stays plain.
            val startIndex = originalText.indexOf(searchText)
            if (startIndex != -1) {
                val clickableSpan = OfflineLinkSpan(this@OfflineTextAdapter, position, ContextCompat.getColor(context, R.color.colorIdf))
                spannableString.setSpan(
                    clickableSpan,
                    startIndex,
                    startIndex + searchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvContent.apply {
                    text = spannableString
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan, so the link would be drawn but would never fire.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                // 如果找不到搜索文本，直接显示原始文本
                binding.tvContent.text = originalText
            }
        }
    }

    override fun getItemCount() = data.items.size

    override fun onBindViewHolder(holder: OfflineTextViewHolder, position: Int) {
        // getOrNull leaves the holder unchanged instead of throwing if the position falls outside
        // the list.
        data.items.getOrNull(position)?.let {
            holder.bindData(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineTextViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = DialogDevOfflinePromptItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = OfflineTextViewHolder(binding)
        return holder
    }
}
