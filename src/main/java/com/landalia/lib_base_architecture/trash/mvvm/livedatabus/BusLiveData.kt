package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

import androidx.lifecycle.LiveData

/**
 * The live data of one bus event (tag). version counts the values set, so an observer that is not
 * sticky sees only values newer than the one present when it registered.
 */
open class BusLiveData<T> : LiveData<T> {
    var version: Int
    var registerCount = 0
    var tag = 0

    constructor(version: Int) : super() {
        this.version = version
    }

    constructor(version: Int, value: T) : super(value) {
        this.version = version
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }
}
