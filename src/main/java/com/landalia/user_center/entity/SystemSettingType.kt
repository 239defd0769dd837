/*
 * Row kinds that itemType returns: 0 for title rows and 1 for item rows.
 */
package com.landalia.user_center.entity

enum class SystemSettingType(val type: Int) {
    /**
     * 标题
     */
    TITLE(0),

    /**
     * 列表项
     */
    ITEM(1),
}
