/*
 * Implements the ApiMethod annotation by hand, so code can create one at runtime with equality,
 * hashing and text that behave like those of annotation instances.
 */
package com.raltara.kmp.accountMgr2.api

import api.annotation.ApiConstant
import api.annotation.ApiMethod
import api.annotation.ApiParam

class GenerateHttpExtensionImpl(
    override val name: String,
    override val params: Array<ApiParam>,
    override val constants: Array<ApiConstant>
): ApiMethod {
    override fun annotationType(): Class<out Annotation> = ApiMethod::class.java
    override fun equals(other: Any?): Boolean {
        // Accepts any ApiMethod, so an instance can equal a reflected annotation. Arrays are
        // compared by content, not by identity.
        if (other !is ApiMethod) return false
        return this.name == other.name
                && this.params.contentEquals(other.params)
                && this.constants.contentEquals(other.constants)
    }
    // Annotation hash: sum of (127 * memberName.hashCode()) xor memberValue.hashCode()
    override fun hashCode(): Int {
        // contentHashCode keeps the array terms consistent with the content-based equals.
        return ((@Suppress("RedundantSuppression") 127 * "name".hashCode()) xor name.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "params".hashCode()) xor params.contentHashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "constants".hashCode()) xor constants.contentHashCode())
    }
    /**
     * Prints in annotation syntax under the autoGen name, with array contents written out.
     */
    override fun toString(): String = "@com.raltara.kmp.accountMgr2.autoGen.GenerateHttpExtension(name=${this.name}, params=${this.params.contentToString()}, constants=${this.constants.contentToString()})"
}
