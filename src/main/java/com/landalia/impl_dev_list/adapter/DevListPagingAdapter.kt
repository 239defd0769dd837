/*
 * Feeds a paged device list into a RecyclerView by mapping each DevListEntity's dataType to one of
 * five row layouts and handing binding to the matching ADevListRCViewHolder subclass.
 * PagingDataAdapter diffs each new PagingData against the current list with COMPARATOR. For device
 * rows, COMPARATOR compares fields one by one and also asks located services about screenshot and
 * VAS state. For ad rows, it asks the notice manager whether they changed. A payload-only rebind
 * path lets a countdown tick refresh a device row without a full bind.
 */
package com.landalia.impl_dev_list.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.device2.Uint32Checker
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.protocol.DevListCallback
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import devlist.banner.hasCameraOn
import devlist.banner.supportsAutoOffline
import java.io.File
import app.componentlocator.ServiceLocator
import ui.model.DevListEntity

/**
 * clickListener may be null and is passed unchanged to every holder on bind.
 */
class DevListPagingAdapter(
    private val mContext: Context,
    private val clickListener: DevListCallback? = null
) : PagingDataAdapter<DevListEntity, ADevListRCViewHolder>(COMPARATOR) {

    override fun getItemViewType(position: Int): Int {
        // A null item, which paging returns for a placeholder, falls back to 2 and so gets the
        // device-row layout.
        return getItem(position)?.dataType ?: 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ADevListRCViewHolder {
        // Types 1, 4, 3 and 0 pick the no-device, search-no-device, ad and top-ad rows. Any other
        // value, including 2, builds a device row, which inflates from parent.context rather than
        // mContext.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.layoutNoDev, parent, false)
                NoDevRCViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.layoutSearchNoDev, parent, false)
                SearchNoDevRCViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.layoutAdItem, parent, false)
                AdRCViewHolder(view)
            }
            0 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.layoutTopAd, parent, false)
                TopAdRCViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layoutDevItem, parent, false)
                DevRCViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ADevListRCViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            // Holders are recycled, so the reset runs before binding to give the holder a chance
            // to drop state from the row it showed before.
            holder.onResetUI()
            // 把 clickListener 传进去，以便 ViewHolder 内部调用
            holder.onViewBind(item, clickListener, position)
            // The footer state receives the item count minus two; for example, with 7 items the ad
            // row gets 5.
            if (holder is AdRCViewHolder) {
                holder.refreshFooterViewState(itemCount - 2)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ADevListRCViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // When the countdown marker is among the payloads, a device row only advances its
        // countdown and skips the reset and full bind; getItem may return null here and is passed
        // as is. Every other case, including empty payloads, goes to super, which for
        // RecyclerView.Adapter delegates to the two-argument bind.
        if (payloads.contains(PAYLOAD_FREE_SERVICE_COUNTDOWN) && holder is DevRCViewHolder) {
            holder.onCountdownTick(getItem(position))
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    companion object {
        private const val TAG = "DevListPagingAdapter"
        /**
         * Public so code outside the adapter can send it as a change payload, which selects the
         * countdown-only bind path.
         */
        const val PAYLOAD_FREE_SERVICE_COUNTDOWN = "payload_free_service_countdown"

        private val COMPARATOR = object : DiffUtil.ItemCallback<DevListEntity>() {

            // Returns true without comparing fields when both contacts are null, or when
            // Uint32Checker reports the first contact's contactId as out of range. Otherwise every
            // listed field must match, and a null contact reads each field as null. Since
            // areContentsTheSame passes the new contact first, the range check looks at the new
            // item's id.
            private fun onlyGDevParamsCompare(oldContact: Contact?, newContact: Contact?): Boolean {
                if (oldContact == null && newContact == null)
                    return true

                if (Uint32Checker.isOutOfUint32Range(oldContact?.contactId)) {
                    return true
                }

                return oldContact?.infos == newContact?.infos
                        && oldContact?.subType == newContact?.subType
                        && oldContact?.defenceFlag == newContact?.defenceFlag
                        && oldContact?.fishPos == newContact?.fishPos
                        && oldContact?.FishMode == newContact?.FishMode
                        && oldContact?.subType == newContact?.subType
                        && oldContact?.p2pLibVersion == newContact?.p2pLibVersion
                        && oldContact?.configFunction == newContact?.configFunction
                        && oldContact?.configFunction2 == newContact?.configFunction2
                        && oldContact?.supportPermissionManage == newContact?.supportPermissionManage
                        && oldContact?.startPermissionManage == newContact?.startPermissionManage
            }

            // Returns false, forcing a rebind, when the new contact has more screenshot entries
            // than the old one or has none; a missing service gives an empty map and so also
            // returns false. Otherwise it takes the first non-empty path in the new map's
            // iteration order. If that file exists, its lastModified is compared with the old
            // contact's mShowThumbnailFileTime. Example: old map 2 entries and new map 3 gives
            // false; equal sizes with a file modified at 1000 and a stored time of 1000 gives
            // true.
            private fun screenShotIsSame(oldItem: Contact?, newItem: Contact?): Boolean {
                if (oldItem == null && newItem == null) return true

                val oldScreenShotMap = ServiceLocator.getInstance().getService(
                    ISnapRecordDownloadUtilsApi::class.java
                )?.getScreenshotPath(oldItem?.contactId ?: "") ?: mutableMapOf<Long, String>()
                val newScreenShotMap = ServiceLocator.getInstance().getService(
                    ISnapRecordDownloadUtilsApi::class.java
                )?.getScreenshotPath(newItem?.contactId ?: "") ?: mutableMapOf<Long, String>()
                if (newScreenShotMap.size > oldScreenShotMap.size) return false

                if (newScreenShotMap.isEmpty()) return false
                var newestScreenshotPath = ""
                for (value in newScreenShotMap.values) {
                    if (!TextUtils.isEmpty(value)) {
                        newestScreenshotPath = value
                        break
                    }
                }
                val newestScreenShotFile = File(newestScreenshotPath)
                // A missing file, including the empty path left when every value is empty, counts
                // as unchanged.
                if (!newestScreenShotFile.exists()) {
                    return true
                }

                val mShowThumbnailTime = oldItem?.extraNotSaveInDBInfo?.mShowThumbnailFileTime
                return mShowThumbnailTime == newestScreenShotFile.lastModified()
            }

            // If the pay service is not registered, both lookups yield null and compare equal, so
            // VAS support then never marks a row as changed.
            private fun vasSupportIsSame(oldItem: Contact?, newItem: Contact?): Boolean {
                if (oldItem == null && newItem == null) return true

                val oldVasSupport = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                    ?.devSupportVas(oldItem?.contactId ?: "")

                val newVasSupport = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                    ?.devSupportVas(newItem?.contactId ?: "")

                return oldVasSupport == newVasSupport
            }

            override fun areContentsTheSame(
                oldItem: DevListEntity,
                newItem: DevListEntity
            ): Boolean {
                // Rows of different kinds are never equal, so switching a slot between kinds
                // always rebinds.
                if (oldItem.dataType != newItem.dataType) return false
                return if (2 == oldItem.dataType) {
                    // Both service-backed checks run before the field chain, so they are evaluated
                    // on every device-row comparison even when an earlier field already differs.
                    val isSameScreenShot =
                        screenShotIsSame(oldItem.devInfo, newItem.devInfo)
                    val isVasSupportSame = vasSupportIsSame(oldItem.devInfo, newItem.devInfo)
                    val bReturn = oldItem.devInfo?.contactId == newItem.devInfo?.contactId
                            && oldItem.devInfo?.onLineState == newItem.devInfo?.onLineState
                            && oldItem.devInfo?.contactType == newItem.devInfo?.contactType
                            && oldItem.devInfo?.defenceState == newItem.devInfo?.defenceState
                            && onlyGDevParamsCompare(newItem.devInfo, oldItem.devInfo)
                            && oldItem.devInfo?.permission == newItem.devInfo?.permission
                            && oldItem.devInfo?.vasRemind == newItem.devInfo?.vasRemind
                            && oldItem.devInfo?.surplusFlow == newItem.devInfo?.surplusFlow
                            && oldItem.devInfo?.isRaltara4g == newItem.devInfo?.isRaltara4g
                            && oldItem.devInfo?.supportAI == newItem.devInfo?.supportAI
                            && oldItem.devInfo?.vasCornerUrl == newItem.devInfo?.vasCornerUrl
                            && oldItem.devInfo?.fourGCornerUrl == newItem.devInfo?.fourGCornerUrl
                            && oldItem.devInfo?.contactName == newItem.devInfo?.contactName
                            && oldItem.devInfo?.supportAiBox == newItem.devInfo?.supportAiBox
                            && oldItem.devInfo?.supportsAutoOffline() == newItem.devInfo?.supportsAutoOffline()
                            && oldItem.devInfo?.hasCameraOn() == newItem.devInfo?.hasCameraOn()
                            && isSameScreenShot
                            && isVasSupportSame
                            && DevListEntity.getExpireTime(oldItem) == DevListEntity.getExpireTime(
                        newItem
                    )
                    return bReturn
                } else if (3 == oldItem.dataType) {
                    val serviceNoticeMgr =
                        ServiceLocator.getInstance().getService(INoticeMgrApi::class.java)
                    if (serviceNoticeMgr != null) {
                        serviceNoticeMgr.isHomeBannerInfoChanged().not()
                    } else {
                        true
                    }
                } else {
                    true
                }
            }

            override fun areItemsTheSame(
                oldItem: DevListEntity,
                newItem: DevListEntity
            ): Boolean {
                if (oldItem.dataType != newItem.dataType) return false
                // For device rows, identity is the contactId. When the new contactId is null, the
                // elvis yields the Boolean true, which never equals the old String id. Any two
                // rows of the same other kind count as the same item.
                return if (2 == oldItem.dataType) {
                    // 新项没有 contactId 时不视为同一项
                    oldItem.devInfo?.contactId == (newItem.devInfo?.contactId ?: true)
                } else true
            }
        }
    }
}
