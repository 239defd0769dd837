/*
 * Dialog that cannot be cancelled by an outside touch. It has a clickable view that runs the
 * optional action and a close button that only dismisses. Both handlers dismiss first and then
 * report the click to the Sensors Data auto-track helper.
 */
package app.playback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.landalia.res_shared.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.prinodex.impl_main.databinding.DialogIissearchRightBinding
import ui.dialog3.BaseDialog

class SearchRightDialog(context: Context, private val action: (() -> Unit)?): BaseDialog(context, R.style.B) {

    private var binding = DataBindingUtil.inflate<DialogIissearchRightBinding>(
        LayoutInflater.from(context),
        com.prinodex.impl_main.R.layout.dialog_iissearch_right,
        null,
        false
    )

    init {
        setContentView(binding.root)
        binding.viewClick.setOnClickListener(::onViewClicked)
        binding.ivClose.setOnClickListener(::onCloseClicked)
        setCanceledOnTouchOutside(false)
    }

    @SensorsDataInstrumented
    fun onCloseClicked(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onViewClicked(view: View) {
        dismiss()
        // Runs after dismiss; when action is null, tapping the view simply closes the dialog like
        // the close button.
        action?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
