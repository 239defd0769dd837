package com.prinodex.yooseecompose.features.calrinix.impl.ui

// Maps every item to a null value.
internal object NullResultLambda : Function1<Any?, Void?> {
    /**
     * With a Void? return type, null is the only possible result.
     */
    override fun invoke(p1: Any?) = null
}
