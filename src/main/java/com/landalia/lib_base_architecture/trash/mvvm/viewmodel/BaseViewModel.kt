/*
 * Gives every subclass ViewModel a shared finishEvent LiveData that accepts any value.
 */
package com.landalia.lib_base_architecture.trash.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

  val finishEvent: MutableLiveData<Any> =
    MutableLiveData<Any>()
}
