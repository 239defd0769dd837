/*
 * Callback given each parsed response of its registered class before the converter returns that
 * response.
 */
package com.fenrevo.iotvideo.http.converter.gson

interface TypeCatchListener<T> {

    fun onCatch(value: T)
}
