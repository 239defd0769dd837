/*
 * Implements the ApiConstant annotation by hand so it can be created at runtime. Its equality and
 * hash cover name, value and type, so it can sit alongside reflected instances in sets and
 * comparisons.
 */
package com.raltara.kmp.accountMgr2.api

import api.annotation.ApiConstant
import com.raltara.kmp.accountMgr2.autoGen.HttpConstantType

class HttpExtensionConstantImpl(
    override val name: String,
    override val value: String,
    override val type: HttpConstantType
): ApiConstant {
    override fun annotationType(): Class<out Annotation> = ApiConstant::class.java
    override fun equals(other: Any?): Boolean {
        // Matches any ApiConstant with an equal name, value and type, not only instances of this
        // class.
        if (other !is ApiConstant) return false
        return this.name == other.name
                && this.value == other.value
                && this.type == other.type
    }

    // Annotation hash: sum of (127 * memberName.hashCode()) xor memberValue.hashCode()
    override fun hashCode(): Int {
        return ((@Suppress("RedundantSuppression") 127 * "name".hashCode()) xor name.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "value".hashCode()) xor value.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "type".hashCode()) xor type.hashCode())
    }

    /**
     * Prints in annotation syntax under the autoGen name.
     */
    override fun toString(): String = "@com.raltara.kmp.accountMgr2.autoGen.HttpExtensionConstant(name=${this.name}, value=${this.value}, type=${this.type})"
}
