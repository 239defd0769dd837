/*
 * Minimal concrete activity that shows the layout_place_holder layout, with PlaceHolderActivityVM
 * as its view model.
 */
package com.landalia.lib_base_architecture.view

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.landalia.lib_base_architecture.R
import com.landalia.lib_base_architecture.vm.PlaceHolderActivityVM

class PlaceHolderActivity : ABaseMVVMActivity<PlaceHolderActivityVM>() {
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The cast is unchecked; the base class calls this with T set to PlaceHolderActivityVM.
        @Suppress("UNCHECKED_CAST")
        return PlaceHolderActivityVM::class.java as Class<T>
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_place_holder)
    }
}
