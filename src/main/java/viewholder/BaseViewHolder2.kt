package viewholder

import android.view.View

/**
 * The holder of one child view of a DynamicLinearLayout.
 */
open class BaseViewHolder2(val itemView: View)
