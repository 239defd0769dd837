package ptr

import android.widget.ImageView
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.R

/**
 * The header's animation, which ultra-ptr's classic header does not let a page choose: with
 * type 1 the header shows only the loading spinner of a refresh, without the arrow that flips
 * while the list is pulled; any other type keeps the library's arrow.
 */
fun PtrClassicDefaultHeader.setLoadingType(type: Int) {
    if (type == 1) findViewById<ImageView>(R.id.ptr_classic_header_rotate_view)?.setImageDrawable(null)
}
