/*
 * Describes how one feedback row is shown: its entry kind, title, explanation and right-hand text,
 * optional color resources and height, and flags for an arrow, switch, edit field or red flag.
 * Callers set the mutable fields directly.
 */
package com.landalia.user_center.feedback.entity

import androidx.annotation.ColorRes
import com.landalia.lib_json_kit.IJsonEntity

class FeedbackItem : IJsonEntity {
    enum class ItemType {
        QUESTION_TYPE, DEVICE_INFO, SHARE_LOG, QUESTION_TIME, CONTACT
    }

    /**
     * Null until a caller assigns one of the ItemType kinds.
     */
    var itemType: ItemType? = null
    var title: CharSequence = ""
    /**
     * Null means no color resource has been chosen.
     */
    @ColorRes
    var titleTxtColor: Int? = null

    var explain = ""
    var rightTxt = ""
    @ColorRes
    var rightTxtColor: Int? = null
    var showArrow = true
    var showSwitch = false
    var showEdit = false
    var showRedFlag = false

    var switchChecked = false
    @ColorRes
    var itemColor: Int? = null
    var itemHeight:Int? = null

    /**
     * Lists each field except showRedFlag.
     */
    override fun toString(): String {
        return "FeedbackItem(itemType=$itemType, title='$title', titleTxtColor=$titleTxtColor," +
                " explain='$explain', rightTxt='$rightTxt', rightTxtColor=$rightTxtColor, showArrow=" +
                "$showArrow, showSwitch=$showSwitch, showEdit=$showEdit, switchChecked=$switchChecked, " +
                "itemColor=$itemColor, itemHeight=$itemHeight)"
    }


}
