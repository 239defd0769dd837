/*
 * Holds a mutable error record whose integer category is also exposed as a GwbErrorCategory,
 * converted again on each read.
 */
package com.prinodex.kmpbase.common.result

data class GwbErrorInfo(
    var domain: String = "com.prinodex.kmpbase",
    var category: Int = 0,
    var categoryDesc: String = "",
    var code: Int = 0,
    var codeDesc: String = "",
    var userInfo: String = ""
) {
    companion object
    val categoryEnum: GwbErrorCategory
        get() = GwbErrorCategory.fromValue(category)
}
