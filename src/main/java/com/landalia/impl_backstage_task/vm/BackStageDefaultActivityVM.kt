/*
 * Turns an "invoke_flag" integer extra from a startup Intent into a LiveData event for observers.
 */
package com.landalia.impl_backstage_task.vm

import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.landalia.lib_base_architecture.vm.ABaseVM

class BackStageDefaultActivityVM : ABaseVM() {

    val invokeIntent = MutableLiveData<Int>()

    companion object {

        private const val REQUEST_CODE_OPEN_LOCATION_SERVICE = 0x01
    }

    fun parseStartUpIntent(intent: Intent) {
        val intent = intent.getIntExtra("invoke_flag", -1)
        // A missing extra yields -1; that value and zero post nothing.
        if (intent > 0) {
            invokeIntent.postValue(intent)
        }
    }

}
