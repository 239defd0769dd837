/*
 * Fixed success toast supplying a shared string and non-null banner and icon drawables.
 */
package ui.state

import com.landalia.res_shared.R

data object Success : IconUiState {
    override val content: ToastContent = ToastContent.StringContent(R.string.jj)
    override val bannerRes: Int = R.drawable.b9
    override val iconRes: Int = R.drawable.d9
}
