package navigation

import androidx.compose.runtime.staticCompositionLocalOf
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.route.navigation.IRouter

/**
 * The Nav of the feature's NavHost, provided by the screen that hosts it.
 */
val LocalNav = staticCompositionLocalOf<Nav<IRouter>> { error("LocalNav is not provided") }
