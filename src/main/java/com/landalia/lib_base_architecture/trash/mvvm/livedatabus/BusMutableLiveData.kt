/*
 * Makes postValue and setValue public over BusLiveData, and passes each constructor's version,
 * plus an optional initial value, to the superclass.
 */
package com.landalia.lib_base_architecture.trash.mvvm.livedatabus

class BusMutableLiveData<T> : BusLiveData<T> {
    constructor(version: Int) : super(version)
    constructor(version: Int, value: T) : super(version, value)

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }
}
