/*
 * Forwards each LiveData change, null included, to the wrapped lambda.
 */
package com.landalia.user_center.feedback

import androidx.lifecycle.Observer

class LiveDataObserver<T>(private val function: (T?)-> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        function(value)
    }
}
