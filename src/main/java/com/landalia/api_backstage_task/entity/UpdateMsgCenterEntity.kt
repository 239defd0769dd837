/*
 * Holds three nullable string fields that stay null until set.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity

class UpdateMsgCenterEntity : IJsonEntity {

    var tag: String? = null
    var type: String? = null
    var userId: String? = null

    /**
     * Prints every field, showing "null" for any that is unset.
     */
    override fun toString(): String {

        return "UpdateMsgCenterEntity(" +
                "tag=$tag, " +
                "type=$type, " +
                "userId=$userId" +
                ")"
    }


}
