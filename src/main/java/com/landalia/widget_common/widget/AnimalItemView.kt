/*
 * An item view that shows an AnimalInfo: Glide loads the head image with its default as the
 * placeholder, and the lock icon shows when showLock is set. bindInfo skips an info equal to the
 * current one; otherwise it stores the info, notifies the registered callback and redraws. The
 * info property reads back the last bound value.
 */
package com.landalia.widget_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.landalia.widget_common.R
import com.landalia.widget_common.databinding.PrinodexViewAnimalItemBinding
import java.util.concurrent.atomic.AtomicReference

class AnimalItemView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {

    private val currentInfo = AtomicReference<AnimalInfo?>(null)
    /**
     * The default callback ignores the info, so bindInfo works before setInfoCallback is called.
     */
    private var infoCallback: (AnimalInfo) -> Unit = ::ignoreInfo
    var binding: PrinodexViewAnimalItemBinding? = null

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.prinodex_view_animal_item, this)
        } else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.prinodex_view_animal_item, this, true
            )
        }
    }

    fun setInfoCallback(block: (AnimalInfo) -> Unit) {
        infoCallback = block
    }

    @MainThread
    fun bindInfo(info: AnimalInfo) {
        // Without a binding (edit mode), nothing is stored, reported or drawn.
        val binding = binding ?: return
        if (currentInfo.get() == info) return
        currentInfo.set(info)
        infoCallback(info)
        Glide.with(this).load(info.headImg.path).placeholder(info.headImg.def)
            .into(binding.ivHead)
        binding.ivLock.visibility = if (info.showLock) View.VISIBLE else View.GONE
    }

    val info: AnimalInfo? get() = currentInfo.get()

    companion object {
        private fun ignoreInfo(info: AnimalInfo) = Unit
    }
}
