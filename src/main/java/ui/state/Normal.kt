/*
 * Plain toast data holding only content, with no banner or icon.
 */
package ui.state

data class Normal(val content: ToastContent) : ToastData2
