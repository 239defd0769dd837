package pullrefresh

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * A pull-to-refresh handler whose refresh is one call, [onRefresh]; the pull check is the
 * library's default unless the caller overrides checkCanDoRefresh.
 */
abstract class PullRefreshHandler : PtrDefaultHandler() {
    abstract fun onRefresh()

    override fun onRefreshBegin(frame: PtrFrameLayout?) = onRefresh()
}
