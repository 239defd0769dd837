/*
 * A FrameLayout built only from a context and XML attributes, exposing a video index and an
 * integer pixel-size pair as LiveData that stay unset until a value is posted.
 */
package com.gw.gwiotapi.player.entities

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData

public open class PlayerView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    public val videoIndex: MutableLiveData<Int> = MutableLiveData<Int>()
    public val pixelSize: MutableLiveData<Pair<Int, Int>> = MutableLiveData<Pair<Int, Int>>()
}
