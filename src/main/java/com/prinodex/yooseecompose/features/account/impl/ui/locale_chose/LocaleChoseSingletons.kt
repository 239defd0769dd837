/*
 * Holds the content and helper for the locale choosing screen. routeContent reads the LocaleChose
 * route from the back stack entry and shows LocaleChosePage. A pick goes to saveResultAndPop,
 * which writes the District as JSON into the previous entry's saved state and then pops. The
 * title, search icon and preview lambdas are vals on an object, so each is created once and
 * reused.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_chose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Black_35
import com.prinodex.kmpbase.resource.icons.IconSearch
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA946
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District

import kotlinx.serialization.json.Json

import navigation.LocalNav

internal object LocaleChoseSingletons {
    val routeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val nav = LocalNav.current

        BackHandler(true) {
            // Back pops without writing any result, unlike a pick, which goes through
            // saveResultAndPop.
            nav.pop()
        }

        // 读取路由参数
        val localeChose = backStackEntry.toRoute<AccountRouter.LocaleChose>()
        LocaleChosePage(
            district = localeChose.defaultDistrict,
            showCountryPrefix = localeChose.excludeMainland,
        ) {
            // The callback may get null; in that case nothing is saved, but the screen still pops.
            saveResultAndPop(nav, it)
        }
    }

    val regionTitleContent = @Composable {
        Text(
            text = PrinodexString.text("国家/地区") { AA946 }, /*国家/地区*/
            color = Colors.Black_35,
            fontSize = 16.sp
        )
    }
    val searchIconContent = @Composable {
        Icon(
            imageVector = PrinodexIcons.IconSearch,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
        )
    }
    /**
     * The empty callback means a pick in preview does nothing.
     */
    val previewContent = @Composable {
        LocaleChosePage(district = null, showCountryPrefix = false) {

        }
    }

    /**
     * The value is stored as a JSON string from District.serializer(), so whoever reads it must
     * decode it with the same serializer.
     */
    fun saveResultAndPop(nav: Nav<*>, district: District?) {
        val kSerializer = District.serializer()
        val savedStateHandle = nav.navController.previousBackStackEntry
            ?.savedStateHandle
        // Nothing is written when no district was picked, or when no entry lies below this one.
        if (district != null && savedStateHandle != null) {
            savedStateHandle.set(
                "LocaleChosePage_LOCALE_RESULT_KEY",
                Json.encodeToString(kSerializer, district)
            )
        }
        // The write comes first, so the value is already in place when the previous entry shows
        // again.
        nav.pop()
    }
}
