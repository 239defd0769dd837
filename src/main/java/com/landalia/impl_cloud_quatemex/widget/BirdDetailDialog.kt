/*
 * Shows one Bird in a bottom dialog. onViewBound fills the bound layout with the bird's image,
 * name, formatted similarity and two detail texts from the Bird entity, then wires the back and
 * wiki buttons. Back dismisses the dialog itself. A wiki tap is only passed to the callback stored
 * by setWikiClickListener, so callers must set it to react.
 */
package com.landalia.impl_cloud_quatemex.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogBirdDetailBinding
import com.landalia.dialogx.BindingBottomDialog
import com.landalia.widget_common.ktx.dp
import app.app.AppBuildInfo
import image.glide.loadImage
import text.StringFormatter
import com.landalia.res_shared.R as SharedR

class BirdDetailDialog(activity: FragmentActivity, private val bird: Bird) :
    BindingBottomDialog<DialogBirdDetailBinding>(activity, R.layout.dialog_bird_detail) {

    /**
     * Defaults to a no-op, so a wiki tap before setWikiClickListener is called does nothing.
     */
    private var wikiClickListener: () -> Unit = {}

    override val radius: Float = 16f.dp

    override fun onViewBound() {

        // 初始化 UI
        binding?.apply {

            llLandBirdImgName.visibility = View.GONE
            llPorBirdImgName.visibility = View.VISIBLE

            // The params object is read, changed and assigned back so the parent view picks up the
            // fixed 590 dp height; if there are no params yet, the height is skipped.
            val layoutParams = llParent.layoutParams
            layoutParams?.height = 590.dp
            llParent.layoutParams = layoutParams

            ivBirdLogo.loadImage(bird.birdDetail?.birdImgUrl.orEmpty(), SharedR.drawable.ic_bird_default)
            tvBirdName.text = bird.birdDetail?.name.orEmpty()
            tvBirdSimilarity.text = StringFormatter.format(
                AppBuildInfo.application.getString(SharedR.string.bird_similarity_format),
                bird.getBirdSimilarity()
            )

            // The wiki link is shown only when the detail has a non-empty URL, so onWikiClick
            // can't be reached without one.
            tvToWikiDetail.visibility =
                if (bird.birdDetail?.wikiUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

            tvBirdImportantDetail.text = bird.appendImportantDetail(
                activity
            )
            tvBirdUnimportantDetail.text = bird.appendUnimportantDetail(
                activity
            )

            ivBack.setOnClickListener {
                onBackClick()
            }

            tvToWikiDetail.setOnClickListener {
                onWikiClick()
            }
        }
    }

    private fun onBackClick() {
        // 返回
        dismiss()
    }

    private fun onWikiClick() {
        wikiClickListener.invoke()
    }

    fun setWikiClickListener(listener: () -> Unit) {
        this.wikiClickListener = listener
    }
}
