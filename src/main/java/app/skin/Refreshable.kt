package app.skin

/**
 * 皮肤刷新接口。
 *
 * 页面可以通过实现该接口，在皮肤切换后主动刷新界面。
 */
interface Refreshable {
    /**
     * 刷新当前页面。
     */
    fun refresh()
}
