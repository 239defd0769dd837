/*
 * Pairs each deep-link page with its string name; only web exists.
 */
package com.landalia.impl_backstage_task.constant

enum class DeepLinkPage(val pageName: String) {

    PAGE_WEB("web")


}
