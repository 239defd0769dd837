/*
 * Shows a full-screen DialogX dialog holding a bird list panel and a bird detail panel in one
 * ConstraintLayout, and switches between them by moving each panel's start and end constraints
 * inside a TransitionManager delayed transition. The class is its own view binder. onBind captures
 * the data bindings, wires clicks and fills the adapter, and the dialog's onShow callback then
 * reveals the list after a short delay. Tapping a list item binds that bird into the detail panel
 * and swaps the panels, and back reverses the swap. Root tap, close, back key, feedback and wiki
 * all go through dismiss, which hides both panels before closing the dialog.
 */
package com.landalia.impl_monitor.ui.dialogs

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.app.AppBuildInfo
import com.landalia.api_cloud_quatemex.entity.Bird
import com.landalia.compo_impl_cloud.R
import com.landalia.compo_impl_cloud.databinding.DialogBirdDetailBinding
import com.landalia.compo_impl_cloud.databinding.DialogBirdListBinding
import com.landalia.compo_impl_cloud.databinding.PrinodexDialogFullScreenBirdInfoBinding
import com.landalia.impl_cloud_quatemex.widget.BirdListAdapter
import com.landalia.recycler_item_decoratation.GwRvItemDecoration
import com.landalia.res_shared.R as SharedR
import com.landalia.widget_common.ktx.dp
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import image.glide.loadImage
import java.lang.ref.WeakReference
import text.StringFormatter

internal class FullScreenBirdInfoDialog(
    activity: FragmentActivity,
    private val birdList: List<Bird>,
    private val onFeedBack: (List<Bird>) -> Unit,
    private val onWikiClick: (Bird) -> Unit,
    private val onDismiss: () -> Unit = {},
    private val weakActivity: WeakReference<FragmentActivity> = WeakReference(activity),
) : OnBindView<CustomDialog>(R.layout.prinodex_dialog_full_screen_bird_info) {

    companion object

    // These three bindings stay null until onBind runs, and every method that needs one returns
    // early or skips its work while it is null.
    var fullScreenBinding: PrinodexDialogFullScreenBirdInfoBinding? = null

    var birdListBinding: DialogBirdListBinding? = null

    var birdDetailBinding: DialogBirdDetailBinding? = null

    private val birdListAdapter: BirdListAdapter = BirdListAdapter()

    // Built during construction with this class as its custom view; enter and exit durations of
    // zero leave the constraint transitions as the only visible animation.
    private val customDialog = CustomDialog.build()
        .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
        .setEnterAnimDuration(0L)
        .setExitAnimDuration(0L)
        .setFullScreen(true)
        .setCustomView(this)
        .setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {

            override fun onDismiss(dialog: CustomDialog?) {
                onDismiss.invoke()
            }

            override fun onShow(dialog: CustomDialog) {
                // The empty callback means showing only triggers the delayed slide-in of the list
                // panel.
                showListWithDelay {

                }
            }
        })
        .setOnBackPressedListener {
            // Returning true consumes the back key, so closing always takes the animated dismiss
            // path.
            dismiss()
            true
        }

    /**
     * 绑定点击监听
     */
    private fun bindClickListeners() {
        val binding = fullScreenBinding ?: return

        // A tap on the root container closes the dialog, the same as the close icon.
        binding.clRoot.setOnClickListener {
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 延迟显示列表
     */
    private fun showListWithDelay(onShow: () -> Unit) {
        val binding = fullScreenBinding

        // Without a binding there is nothing to animate, so the callback runs at once.
        if (binding == null) {
            onShow.invoke()
            return
        }

        // After the 200 ms delay the transition is started first, so the constraint change in
        // showListPanel animates; onShow is posted so it runs in a later message than that change.
        binding.clRoot.postDelayed({
            // 启动 Transition,让约束值的改变产生平滑过渡动画
            TransitionManager.beginDelayedTransition(binding.clRoot)
            showListPanel()
            binding.clRoot.post {
                onShow.invoke()
            }
        }, 200)
    }

    /**
     * 关闭时退场动画
     */
    private fun animateDismiss(onDismiss: () -> Unit) {

        val binding = fullScreenBinding

        if (binding == null) {
            onDismiss.invoke()
            return
        }

        // Both panels are hidden so either one slides out, whichever is showing, and the real
        // dismiss is posted after the constraint change.
        binding.clRoot.post {
            // 启动 Transition,让约束值的改变产生平滑过渡动画
            TransitionManager.beginDelayedTransition(binding.clRoot)
            hideListPanel()
            hideDetailPanel()
            binding.clRoot.post {
                onDismiss.invoke()
            }
        }
    }

    fun bindBirdDetail(bird: Bird) {
        val binding = birdDetailBinding ?: return

        val context = binding.root.context

        // A missing birdDetail yields an empty URL and an empty name instead of failing.
        binding.ivLandBirdImg.loadImage(bird.birdDetail?.birdImgUrl.orEmpty())
        binding.tvLandBirdName.text = bird.birdDetail?.name.orEmpty()

        binding.tvBirdLandSimilarity.text = StringFormatter.format(
            AppBuildInfo.application.getString(SharedR.string.bird_similarity_format),
            bird.getBirdSimilarity()
        )

        // The wiki link appears only when the bird has a non-empty wikiUrl.
        binding.tvToWikiDetail.isVisible = bird.birdDetail?.wikiUrl.isNullOrEmpty().not()
        // The wiki click handler reads the shown bird from this tag
        binding.tvToWikiDetail.tag = bird

        binding.tvBirdImportantDetail.text = bird.appendImportantDetail(context)

        binding.tvBirdUnimportantDetail.text = bird.appendUnimportantDetail(context)

    }

    // Of the two image and name rows, only llLandBirdImgName is shown, and the logo has no corner
    // radius.
    fun initDetailViews() {

        val binding = birdDetailBinding ?: return

        binding.ivBack.setOnClickListener {
            backToList()
        }

        binding.tvToWikiDetail.setOnClickListener {
            // The tag is null until bindBirdDetail runs, and then the click is ignored;
            // onWikiClick runs while the animated dismiss is still pending.
            val currentBird = it.tag as? Bird ?: return@setOnClickListener
            dismiss()
            onWikiClick(currentBird)
        }

        binding.llLandBirdImgName.isVisible = true
        binding.llPorBirdImgName.isGone = true
        binding.ivBirdLogo.setRadius(0f)
    }

    override fun onBind(
        dialog: CustomDialog?,
        v: View,
    ) {
        DataBindingUtil.bind<PrinodexDialogFullScreenBirdInfoBinding>(v)?.let { binding ->
            fullScreenBinding = binding

            // These elvis returns leave onBind itself, so if either included layout is missing, no
            // clicks or list are set up, while fullScreenBinding stays set.
            birdListBinding = binding.birdList ?: return

            birdDetailBinding = binding.birdDetail ?: return

            bindClickListeners()
            initListViews()
            refreshBirds()
            initDetailViews()
        }
    }

    fun showDialog(): FullScreenBirdInfoDialog {
        customDialog.show(getActivity())
        return this
    }

    // The bird is bound before the transition starts, so the detail panel already has its content
    // as it slides in.
    fun showDetail(bird: Bird) {
        val binding = fullScreenBinding ?: return
        bindBirdDetail(bird)
        TransitionManager.beginDelayedTransition(binding.clRoot)
        hideListPanel()
        showDetailPanel()
    }

    fun backToList() {
        val binding = fullScreenBinding ?: return
        TransitionManager.beginDelayedTransition(binding.clRoot)
        hideDetailPanel()
        showListPanel()
    }

    fun dismiss() {
        animateDismiss {
            if (customDialog.isShow) {
                customDialog.dismiss()
            }
        }
    }

    // A shown panel is pinned with its end at the parent's end and its start unset, so it sits
    // inside the dialog.
    fun showDetailPanel() {
        fullScreenBinding
            ?.flBirdDetail
            ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } ?: return
    }

    fun showListPanel() {
        fullScreenBinding
            ?.flBirdList
            ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            } ?: return
    }


    // A hidden panel has its start pinned to the parent's end, so it lies wholly off-screen to the
    // right; swapping these constraints under a transition produces the slide.
    fun hideDetailPanel() {
        fullScreenBinding
            ?.flBirdDetail
            ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            } ?: return
    }

    fun hideListPanel() {
        fullScreenBinding
            ?.flBirdList
            ?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            } ?: return
    }

    fun refreshBirds() {
        // Pushes the constructor's list into the adapter; it is called from onBind after the
        // RecyclerView is set up.
        birdListAdapter.updateData(birdList)
    }

    fun initListViews() {

        val binding = birdListBinding ?: return

        val context = binding.root.context

        // The list layout's own close icon is hidden because the full-screen ivClose handles
        // closing.
        binding.ivClose.isGone = true

        binding.rvBirdList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvBirdList.adapter = birdListAdapter
        binding.rvBirdList.addItemDecoration(
            GwRvItemDecoration.Builder()
                .setMarginStart(
                    16.dp
                )
                .setMarginEnd(
                    16.dp
                )
                .setDividerHeight(
                    1.dp
                )
                .setDividerColor(
                    context.getColor(SharedR.color.colorIdG1)
                )
                .build()
        )

        // Each item click opens the detail panel for that bird.
        birdListAdapter.setOnItemClickListener { _, data, _ ->
            showDetail(data)
        }

        binding.tvToFeedback.setOnClickListener {
            // The dismiss is animated and asynchronous, so onFeedBack receives the whole list
            // while the dialog is still closing.
            dismiss()
            onFeedBack(birdList)
        }
    }

    private fun getActivity(): FragmentActivity? {
        return weakActivity.get()
    }
}
