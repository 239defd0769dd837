/*
 * Binds one tab's custom view to an IntArray of resource ids and redraws its icon, title, text
 * colour and red dot. It redraws whenever the selection, the dot visibility or the data change.
 * Every setter funnels into freshViewRes, so the views reflect the latest flags. Until setData
 * supplies the array, setSelected and setRedDotVisible only record state and draw nothing.
 */
package app.playback

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import logging.Logger2
import com.google.android.material.tabs.TabLayout
import com.prinodex.impl_main.R

class MainMenuItem(val tab: TabLayout.Tab, val topView: View?) {

    companion object {
        private const val TAG = "MainMenuItem"
    }

    /**
     * The child views are looked up once. With a null topView all three are null, and every update
     * becomes a no-op.
     */
    private val iconView = topView?.findViewById<AppCompatImageView>(R.id.lower_main_iv)
    private val titleView = topView?.findViewById<AppCompatTextView>(R.id.lower_main_tv)
    private val redPointIv = topView?.findViewById<AppCompatImageView>(R.id.red_point_iv)

    //0位正常，1为选中状态，2为文本，3未选中字体颜色，4为选中字体颜色，5为红点资源
    private var mainMenuEnum: IntArray? = null
    private var bSelected: Boolean = false
    private var bShowRedPoint = false
    fun freshViewRes() {

        // Without data nothing is drawn. An array shorter than six entries throws inside the try
        // and is only logged, possibly after the icon or title was already updated.
        if (null != mainMenuEnum) {
            try {
                iconView?.setImageResource(
                    if (!this.isSelected()) mainMenuEnum!![0] else mainMenuEnum!![1]
                )
                titleView?.setText(mainMenuEnum!![2])
                topView?.context?.resources?.let { resources ->
                    val color = resources.getColor(
                        if (!this.isSelected()) mainMenuEnum!![3] else mainMenuEnum!![4]
                    )
                    titleView?.setTextColor(color)
                }
                redPointIv?.visibility =
                    if (!bShowRedPoint) View.GONE else View.VISIBLE
                redPointIv?.setImageResource(mainMenuEnum!![5])
            } catch (e: java.lang.Exception) {
                Logger2.error(TAG, "freshViewRes exception:$e")
            }
        }
    }

    fun setRedDotVisible(show: Boolean) {
        bShowRedPoint = show
        freshViewRes()
    }

    fun isSelected() = bSelected

    fun setSelected(selected: Boolean) {
        bSelected = selected
        freshViewRes()
    }

    /**
     * Replaces the data and both flags, then redraws once rather than three times as the separate
     * setters would.
     */
    fun setData(view: IntArray?, bSelected: Boolean, bShowRedPoint: Boolean) {
        mainMenuEnum = view
        this.bSelected = bSelected
        this.bShowRedPoint = bShowRedPoint
        freshViewRes()
    }
}
