/*
 * Renders WifiListItem lists in a RecyclerView with two row kinds: headers show only their title,
 * and network rows show a name, a selection mark and delete, lock and signal icons. ListAdapter
 * diffs each submitted list with WIFI_DIFF_CALLBACK. getItemViewType picks the row kind from the
 * item's subclass, and onCreateViewHolder and onBindViewHolder use that kind to pair items with
 * holders. Row and delete clicks are reported through the two constructor callbacks.
 */
package com.landalia.choosewifi_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.res_shared.R
import com.fenrano.gw_dialog_business.databinding.DialogItemChooseWifiBinding
import com.fenrano.gw_dialog_business.databinding.DialogItemWifiHeaderBinding
import app.wifi.WiFiSecurityResolver

class DialogChooseWifiAdapter(
    private val onWifiClick: (WifiListItem.WifiItem) -> Unit,
    private val onDeleteClick: (WifiListItem.WifiItem) -> Unit
) : ListAdapter<WifiListItem, RecyclerView.ViewHolder>(WIFI_DIFF_CALLBACK) {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_WIFI_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed class, so adding a subclass makes this fail
        // to compile until it is mapped.
        return when (getItem(position)) {
            is WifiListItem.Header -> TYPE_HEADER
            is WifiListItem.WifiItem -> TYPE_WIFI_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = DialogItemWifiHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            TYPE_WIFI_ITEM -> {
                val binding = DialogItemChooseWifiBinding.inflate(inflater, parent, false)
                WifiItemViewHolder(
                    binding = binding, onWifiClick = onWifiClick, onDeleteClick = onDeleteClick
                )
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast matches because the holder was created from the same item kind that
        // getItemViewType reported for this position.
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as WifiListItem.Header)
            is WifiItemViewHolder -> holder.bind(item as WifiListItem.WifiItem)
        }
    }

    // ViewHolder for header item
    class HeaderViewHolder(private val binding: DialogItemWifiHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(header: WifiListItem.Header) {
            binding.tvHeaderTitle.text = header.title
        }
    }

    class WifiItemViewHolder(
        private val binding: DialogItemChooseWifiBinding,
        private val onWifiClick: (WifiListItem.WifiItem) -> Unit,
        private val onDeleteClick: (WifiListItem.WifiItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 绑定wifi数据到UI
         */
        fun bind(wifiItem: WifiListItem.WifiItem) {
            val wifiResult = wifiItem.result
            binding.tvWifiName.text = wifiResult.ssid
            // The color is set on every bind because holders are recycled. The insert row switches
            // to another color, and without this reset a reused holder would keep it.
            binding.tvWifiName.setTextColor(
                AppBuildInfo.application.resources.getColor(R.color.B)
            )
            //设置Wi-Fi是否选中
            binding.ivSelected.visibility = if (wifiItem.isSelected) {
                View.VISIBLE
            } else {
                // INVISIBLE hides the mark but keeps its space in the layout, unlike GONE.
                View.INVISIBLE
            }
            //根据是本地Wi-Fi还是扫描Wi-Fi设置相应的Icon显示
            if (wifiItem.isMyWifi) {
                // Saved networks show delete and never a lock.
                binding.ivDelete.visibility = View.VISIBLE
                binding.ivLock.visibility = View.GONE
                binding.ivWifiSignal.visibility = View.VISIBLE
            } else {
                binding.ivDelete.visibility = View.GONE
                if (wifiItem.isInsertWifi) {
                    binding.ivWifiSignal.visibility = View.GONE
                    binding.ivLock.visibility = View.GONE
                    // The insert row ignores the blank result's SSID and shows a fixed string in a
                    // different color.
                    binding.tvWifiName.text = AppBuildInfo.application.getString(R.string.xi)
                    binding.tvWifiName.setTextColor(
                        AppBuildInfo.application.resources.getColor(R.color.O)
                    )
                } else {
                    binding.ivWifiSignal.visibility = View.VISIBLE
                    val securityResolver = WiFiSecurityResolver.resolveEncryptType(wifiResult.capabilities)
                    // The lock appears when the resolved encryption type ranks above NONE.
                    val lockVisibleCondition = securityResolver.type > WiFiEncryptType.NONE.type
                    binding.ivLock.visibility = if (lockVisibleCondition){
                        View.VISIBLE
                    }else{
                        View.INVISIBLE
                    }
                }
            }
            //根据wifi的信号强度设置相应的drawable
            val iconResId = SignalIconMapper.getSignalIconRes(wifiResult.level)
            binding.ivWifiSignal.setImageResource(iconResId)
            //设置事件监听
            itemView.setOnClickListener {
                onWifiClick.invoke(wifiItem)
            }
            binding.ivDelete.setOnClickListener {
                onDeleteClick.invoke(wifiItem)
            }
        }
    }

}
