/*
 * Drops banner and notice entries that point at a company for which the user has no device. Each
 * filter reads the device list once from the service locator. It then keeps an entry unless all
 * three hold: its jump type is 3, its url carries a non-empty company_id query value, and no
 * device's entId equals that value.
 */
package app.message

import android.net.Uri
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.t_saas.bean.http.SystemMessage
import app.componentlocator.ServiceLocator

object BannerNoticeFilter {

    /**
     * Only entries with jump type 3 whose url has a non-empty company_id are checked. They are
     * kept only if some device's entId equals that id. All other entries pass, null entries
     * included, and a null list returns null.
     */
    fun filterBannersByDevice(list: List<SystemMessage.Data.Banner?>?): List<SystemMessage.Data.Banner?>? {
        // Read once per call, before filtering. If the service or its list is null, every checked
        // entry is dropped, because the match below then yields null.
        val devNo = ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevListForJava()
        return list
            ?.filter { banner ->
                if (banner == null || banner.jumpType != 3) {
                    true
                } else {
                    val parsedUri = Uri.parse(banner.url)
                    val companyId = parsedUri.getQueryParameter("company_id")
                    if (companyId.isNullOrEmpty()) {
                        true
                    } else { // 校验公司id是否包含在设备列表中
                        val matchedDevice = devNo?.firstOrNull {
                            // Exact string match: company_id=42 keeps the entry only when some
                            // device has entId "42", not "042".
                            it.entId == companyId
                        }
                        matchedDevice != null
                    }
                }
            }
    }

    /**
     * Same rules as for banners, except that entries here cannot be null; a null list still
     * returns null.
     */
    fun filterNoticesByDevice(list: List<SystemMessage.Data.Notice>?): List<SystemMessage.Data.Notice>? {
        val devNo = ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevListForJava()
        return list
            ?.filter { notice ->
                if (notice.jumpType != 3) {
                    true
                } else {
                    val parsedUri = Uri.parse(notice.url)
                    val companyId = parsedUri.getQueryParameter("company_id")
                    if (companyId.isNullOrEmpty()) {
                        true
                    } else { // 校验公司id是否包含在设备列表中
                        val matchedDevice = devNo?.firstOrNull {
                            it.entId == companyId
                        }
                        matchedDevice != null
                    }
                }
            }
    }
}
