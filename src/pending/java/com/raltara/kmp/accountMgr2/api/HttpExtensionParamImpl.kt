/*
 * Implements the ApiParam annotation by hand, so it can be built at runtime from Kotlin KClass
 * arguments. It exposes those arguments as Java Class values, the form annotation members take.
 * Equality and hashing cover all five members.
 */
package com.raltara.kmp.accountMgr2.api

import api.annotation.ApiParam
import kotlin.reflect.KClass

class HttpExtensionParamImpl(
    override val name: String,
    type: KClass<*>,
    typeArguments: Array<KClass<*>>,
    override val nullable: Boolean,
    override val description: String
): ApiParam {
    override fun annotationType(): Class<out Annotation> = ApiParam::class.java
    /**
     * The conversion happens once, at construction, and the KClass arguments are not kept.
     */
    override val type: Class<*> = type.java
    override val typeArguments: Array<Class<*>> = typeArguments.map { it.java }.toTypedArray()
    override fun equals(other: Any?): Boolean {
        if (other !is ApiParam) return false
        // Classes are compared through their Kotlin views. typeArguments are compared element by
        // element in order, so [String, Int] differs from [Int, String].
        return this.name == other.name
                && this.type.kotlin == other.type.kotlin
                && this.typeArguments.map { it.kotlin }.toTypedArray().contentEquals(other.typeArguments.map { it.kotlin }.toTypedArray())
                && this.nullable == other.nullable
                && this.description == other.description
    }

    // Annotation hash: sum of (127 * memberName.hashCode()) xor memberValue.hashCode()
    override fun hashCode(): Int {
        // The terms are summed, so their order here need not match the constructor. nullable
        // contributes Boolean's hash: 1231 for true, 1237 for false.
        return ((@Suppress("RedundantSuppression") 127 * "name".hashCode()) xor name.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "description".hashCode()) xor description.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "nullable".hashCode()) xor nullable.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "type".hashCode()) xor type.hashCode()) +
                ((@Suppress("RedundantSuppression") 127 * "typeArguments".hashCode()) xor typeArguments.contentHashCode())
    }

    override fun toString(): String = "@com.raltara.kmp.accountMgr2.autoGen.HttpExtensionParam(name=${this.name}, type=${this.type}, typeArguments=${this.typeArguments.contentToString()}, nullable=${this.nullable}, description=${this.description})"
}
