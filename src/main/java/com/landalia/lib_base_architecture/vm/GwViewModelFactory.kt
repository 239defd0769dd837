/*
 * Builds ViewModels by reflection, choosing the constructor by whether a non-empty String
 * parameter was supplied.
 */
package com.landalia.lib_base_architecture.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logging.Logger2

class GwViewModelFactory(private val inParams: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        Logger2.debug("GwViewModelFactory", "create")
        // With inParams "abc", the target class must have a public constructor taking one String.
        return if (!inParams.isNullOrEmpty()) {
            // the ViewModel takes the input parameter as its single String argument
            modelClass.getConstructor(String::class.java).newInstance(inParams)
        } else {
            // A null or empty inParams both land here. The class then needs a public no-arg
            // constructor, or getConstructor throws NoSuchMethodException.
            modelClass.getConstructor().newInstance()
        }
    }
}
