/*
 * Shows scanned Wi-Fi networks in a bottom dialog where the user picks one, deletes one,
 * refreshes, or inserts a blank entry, each reported through the constructor callbacks. Builder
 * stores the initial list, tags, keyword and hint flag on the dialog; onCreate then inflates the
 * layout, sets up the window, creates the adapter, binds an activity-scoped ChooseWifiViewModel
 * and passes it that data. The view model's wifiList observer feeds the adapter and refreshes the
 * divider decoration, while updateWifiList and the show methods switch between the list, loading
 * and empty views.
 */
package com.landalia.choosewifi_dialog

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.res_shared.R
import com.landalia.widget_common.immersive.applyLightBars
import com.fenrano.gw_dialog_business.databinding.DialogChoooseScanWifiBinding
import logging.Logger2
import ui.dialog3.BaseDialog

/**
 * A list click calls onWifiSelected and then dismisses, while the insert button calls it with a
 * blank item and leaves the dialog open.
 */
internal class ChooseScanWifiDialog (
    private val activity: Activity,
    private val onWifiSelected: Function1<WifiListItem.WifiItem, Unit>,
    private val onWifiDelete: Function1<WifiResult, Unit>,
    private val onRefresh: Function0<Unit>,
): BaseDialog(activity) {
    private val logTag = "ChooseWifiDialog"
    private lateinit var binding: DialogChoooseScanWifiBinding

    private lateinit var viewModel: ChooseWifiViewModel
    private lateinit var wifiAdapter: DialogChooseWifiAdapter
    /**
     * Holds data until onCreate passes it to viewModel.setup; after that, updateWifiList sends new
     * data to the view model instead.
     */
    private var pendingWifiList: List<WifiResult>? = null
    private var wifiTags: List<LocalWifi>? = null
    private var keyword: String? = null
    /**
     * Read on every observer emission to show or hide the filter hint, so updateWifiList changes
     * it before the next list arrives.
     */
    private var filterHintVisible: Boolean = false

    /**
     * Reserves a thin strip under each row except the last, and paints a line in it unless the
     * row's position is in the ignore list.
     */
    class ChooseWifiItemDecoration : RecyclerView.ItemDecoration() {

        private var mPaint: Paint
        /**
         * Used both as the bottom offset and as the drawn height, so the line fills exactly the
         * reserved strip.
         */
        val dividerHeight = DensityUtils.dp2px(AppBuildInfo.application, 0.5f)
        private val mIgnorePositionList = mutableListOf<Int>()

        init {
            mPaint = Paint()
            mPaint.setColor(AppBuildInfo.application.resources.getColor(R.color.colorIdt))
            mPaint.isAntiAlias = true
            mPaint.style = Paint.Style.FILL
        }

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter
            // 最后item
            if (adapter != null && parent.getChildAdapterPosition(view) < adapter.itemCount - 1) {
                outRect.bottom = dividerHeight
            }
        }

        /**
         * Runs after the rows are drawn, so the line paints over them; only currently visible
         * children are visited.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            parent.adapter?.let { adapter ->
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val position = parent.getChildAdapterPosition(child)
                    // The line fills the reserved strip at the child's bottom edge, across the
                    // list's width; the canvas already starts at the list's edge.
                    if (position != adapter.itemCount - 1 &&
                        mIgnorePositionList.contains(position).not()){
                        c.drawRect(
                            0f,
                            (child.bottom - dividerHeight).toFloat(),
                            parent.width.toFloat(),
                            child.bottom.toFloat(),
                            mPaint
                        )
                    }
                }
            }
        }

        /**
         * Replaces the whole list; the change shows only after the RecyclerView invalidates its
         * decorations, as the observer does.
         */
        fun setIgnorePositionList(ignorePositionList: List<Int>) {
            this.mIgnorePositionList.clear()
            this.mIgnorePositionList.addAll(ignorePositionList)
        }
    }

    /**
     * Only the activity and selection callback are required; delete and refresh default to no-op
     * lambdas, and the data defaults to null or false.
     */
    class Builder(
        private val activity: Activity,
        private val onWifiSelected: Function1<WifiListItem.WifiItem, Unit>,
    ) {
        private var wifiList: List<WifiResult>? = null
        private var wifiTags: List<LocalWifi>? = null
        private var keyword: String? = null
        private var filterHintVisible: Boolean = false
        private var onWifiDelete: Function1<WifiResult, Unit> = {}
        private var onRefresh: Function0<Unit> = {}

        fun setFilterHintVisible(visible: Boolean): Builder {
            this.filterHintVisible = visible
            return this
        }

        fun setWifiList(list: List<WifiResult>?): Builder {
            this.wifiList = list
            return this
        }

        fun setWifiTags(tags: List<LocalWifi>?): Builder {
            this.wifiTags = tags
            return this
        }

        fun setOnRefreshListener(listener: Function0<Unit>): Builder {
            this.onRefresh = listener
            return this
        }

        fun setOnWifiDeleteListener(listener: Function1<WifiResult, Unit>): Builder {
            this.onWifiDelete = listener
            return this
        }

        fun setKeyword(keyword: String?): Builder {
            this.keyword = keyword
            return this
        }

        fun build(): ChooseScanWifiDialog {
            // Data goes into the dialog's fields, not the view model, so nothing reaches the view
            // model until onCreate runs.
            return ChooseScanWifiDialog(activity, onWifiSelected, onWifiDelete, onRefresh).apply {
                pendingWifiList = wifiList
                this.wifiTags = this@Builder.wifiTags
                this.keyword = this@Builder.keyword
                this.filterHintVisible = this@Builder.filterHintVisible
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogChoooseScanWifiBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.BOTTOM)
            // Full width and a fixed height derived from 580 through DensityUtils.dp2px, anchored
            // to the bottom.
            val shouldHeight = DensityUtils.dp2px(AppBuildInfo.application, 580)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, shouldHeight)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes?.windowAnimations = R.style.BottomDialogAnimation
            setDimAmount(0.5f)
        }

        applyLightBars()

        // Order matters: setupViews creates wifiAdapter, which the observer uses, and
        // bindViewModel assigns viewModel, which the next line needs.
        setupViews()
        bindViewModel()
        viewModel.setup(pendingWifiList, wifiTags, keyword)

        // Only a non-null empty list shows the empty state; a null list leaves the layout's
        // initial views.
        if (pendingWifiList?.isEmpty() == true) {
            showEmptyState()
        }
    }

    /**
     * Tags and the hint flag are stored at once, so the next observer emission reads the new hint
     * flag.
     */
    fun updateWifiList(
        newList: List<WifiResult>?,
        tags: List<LocalWifi>?,
        keyword: String?,
        filterHintVisible: Boolean
    ) {
        this.filterHintVisible = filterHintVisible
        this.wifiTags = tags
        // Before onCreate, the list and keyword are stored for viewModel.setup instead, and
        // onCreate sets the views.
        if (::viewModel.isInitialized) {
            viewModel.updateData(newList, tags, keyword)
        } else {
            pendingWifiList = newList
            this.keyword = keyword
            return
        }
        // A null list takes the else branch and shows the list view, unlike an empty one.
        if (newList?.isEmpty() == true) {
            showEmptyState()
        } else {
            binding.llNotingWifi.visibility = View.GONE
            binding.lottieLoading.visibility = View.GONE
            binding.rcWifiList.visibility = View.VISIBLE
            // Restores the refresh button from the disabled look that showLoading sets.
            binding.tvRefresh.alpha = 1f
            binding.tvRefresh.isEnabled = true
        }
    }

    fun setupViews() {
        // Delete reports only the item's underlying WifiResult and keeps the dialog open.
        wifiAdapter = DialogChooseWifiAdapter(
            onWifiClick = {
                onWifiSelected(it)
                dismiss()
            },
            onDeleteClick = {
                onWifiDelete(it.result)
            }
        )
        binding.rcWifiList.adapter = wifiAdapter

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvRefresh.setOnClickListener {
            onRefresh.invoke()
        }

        binding.tvInsertWifi.setOnClickListener {
            onWifiSelected.invoke(WifiListItem.WifiItem(WifiResult(), false, true))
        }
    }

    fun bindViewModel() {
        // ViewModelProvider needs the store and observe needs the lifecycle, so the view model is
        // scoped to the activity, not the dialog; otherwise only a debug line is logged and
        // viewModel stays unassigned.
        if (activity is ViewModelStoreOwner && activity is LifecycleOwner) {
            viewModel = ViewModelProvider(activity).get(ChooseWifiViewModel::class.java).apply {
                wifiList.observe(activity) { list ->
                    binding.tvFilterWifiHint.isVisible = filterHintVisible
                    wifiAdapter.submitList(list)

                    // Reuse the attached decoration so its ignore list follows the current data
                    val decoration = (if (binding.rcWifiList.itemDecorationCount > 0)
                        binding.rcWifiList.getItemDecorationAt(0) as? ChooseWifiItemDecoration else null)
                        ?: ChooseWifiItemDecoration()
                    if (binding.rcWifiList.itemDecorationCount <= 0){
                        binding.rcWifiList.addItemDecoration(decoration)
                    }
                    // No divider below a header or below the item right above a header
                    val ignorePositionList = mutableListOf<Int>()
                    // For [Header, A, B, Header, C] the ignore list becomes [0, 3, 2]: the first
                    // header has no row above it, while the second adds itself and B.
                    list.filterIsInstance<WifiListItem.Header>().forEach { header ->
                        val headerPosition = list.indexOf(header)
                        ignorePositionList.add(headerPosition)
                        val aboveItemPosition = headerPosition - 1
                        if (aboveItemPosition >= 0 && aboveItemPosition < list.size) {
                            ignorePositionList.add(aboveItemPosition)
                        }
                    }
                    decoration.setIgnorePositionList(ignorePositionList)
                    // Forces offsets and lines to be recomputed with the new ignore list.
                    binding.rcWifiList.invalidateItemDecorations()
                }
            }
        } else {
            Logger2.debug(logTag, "The provided Activity must be a LifecycleOwner and ViewModelStoreOwner")
        }
    }

    /**
     * Refresh is disabled whatever isVisible is; showEmptyState or a non-empty updateWifiList
     * re-enables it.
     */
    fun showLoading(isVisible: Boolean) {
        binding.rcWifiList.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.llNotingWifi.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.lottieLoading.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvFilterWifiHint.visibility = if (isVisible) View.GONE else View.VISIBLE
        binding.tvRefresh.alpha = 0.38f
        binding.tvRefresh.isEnabled = false
    }

    /**
     * Also hides the filter hint, which the observer otherwise sets from filterHintVisible.
     */
    fun showEmptyState() {
        binding.rcWifiList.visibility = View.GONE
        binding.lottieLoading.visibility = View.GONE
        binding.llNotingWifi.visibility = View.VISIBLE
        binding.tvRefresh.alpha = 1f
        binding.tvRefresh.isEnabled = true
        binding.tvFilterWifiHint.isVisible = false
    }
}
