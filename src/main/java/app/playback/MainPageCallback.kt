/*
 * Lets main-page fragments ask their host to switch fragments, show the tab menu, handle location
 * permission, restart, kick-off and mall-info completion.
 */
package app.playback

import com.landalia.api_shell.constant.AppShellConstant.MainFgTag

interface MainPageCallback {
    fun switchFragment(tag: MainFgTag)

    fun showMainTabMenu(visibility: Boolean)

    fun isUserRefuseLocationPermission(): Boolean
    fun requestLocationPermission()

    fun onRestartAppWhenSwitchMode()

    fun onKickOff()

    fun onMallInfoQueryFinish(observer: () -> Unit)
}
