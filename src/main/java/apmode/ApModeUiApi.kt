package apmode

/**
 * Written from its callers (missing in the first commit): the AP-mode device list page that
 * ApModeImpl holds while it is open, so that IApModeApi.exitApMode reaches it.
 */
interface ApModeUiApi {
    fun exitApMode()
}
