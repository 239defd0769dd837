package app.cloud2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.landalia.compo_impl_cloud.R

/**
 * One entry of the smart-guard "more" menu: customer service (a web page), delete (edit mode) or
 * the device settings, each with its icon and label.
 */
sealed class MoreMenuItem(@DrawableRes val iconRes: Int, @StringRes val label: Int) {
    data class CustomServiceMenu(val url: String) : MoreMenuItem(R.drawable.ic_more_custom_service, R.string.customer_service)

    data object DeleteMenu : MoreMenuItem(R.drawable.ic_more_delete, R.string.delete)

    data object SettingMenu : MoreMenuItem(R.drawable.ic_more_setting, R.string.setting)
}
