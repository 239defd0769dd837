/*
 * Registers the record-setting screen as a navigation destination. The route carries a whole
 * Device object, so a type map supplies a serializer-based NavType for it. The screen content
 * comes from the lambda in RecordSettingSingletons.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting.record_setting

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.core.data.device.model.Device
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import kotlin.reflect.typeOf

object RecordSettingNavigation : INavRouter {

    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // Without the typeOf<Device>() entry, navigation could not encode or decode the route's
        // Device argument, because Device is not a built-in argument type.
        composable<DeviceRouter.RecordSetting>(
            typeMap = mapOf(
                typeOf<Device>() to EncodeNavType<Device>(Device.serializer())
            ),
            content = RecordSettingSingletons.recordSettingScreen,
        )
    }

}
