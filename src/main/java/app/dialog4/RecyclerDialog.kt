/*
 * Shows a RecyclerView inside a Dialog, with an optional title bar, a close text and close/confirm
 * icons, set up from a RecyclerDialogBuilder. The builder only records values through chainable
 * setters. create() passes the builder to the constructor, whose init inflates the data-bound
 * layout and copies each non-null builder value onto views and window attributes. Clicks are
 * routed to the closeListener and confirmListener properties, which callers may assign after
 * creation. show() caps the list height based on whether the title bar is visible, so setTitleMode
 * should run before show().
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.recycle_dialog.GwItemMoveHelper
import com.landalia.res_shared.R.style
import com.landalia.widget_common.immersive.applyLightBars
import com.fenrano.gw_dialog_business.R
import com.fenrano.gw_dialog_business.databinding.DialogRecyclerBinding

class RecyclerDialog(context: Context, themeResId: Int, builder: RecyclerDialogBuilder?) :
    Dialog(context, themeResId) {

    private val binding: DialogRecyclerBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_recycler,
            null,
            false
        )
        setContentView(binding.root)
        // A layout manager from the builder takes precedence; otherwise a vertical
        // LinearLayoutManager is used, including when builder is null.
        if (builder?.layoutManager != null) {
            binding.rvDialog.run {
                layoutManager = builder.layoutManager
            }
        } else {
            binding.rvDialog.run {
                layoutManager = LinearLayoutManager(context)
            }
        }
        builder?.gravity?.let {
            setGravity(it)
        }

        builder?.width?.let {
            setWidth(it)
        }

        builder?.height?.let {
            setHeight(it)
        }

        builder?.title?.let {
            setTitleText(it)
        }

        builder?.titleTextSize?.let {
            setTitleTextSize(it)
        }

        builder?.showClose?.let {
            setShowClose(it)
        }

        // setTitleMode runs even without a builder value, defaulting to MODE_NONE, which hides the
        // title bar and zeroes the list's top margin.
        val mode = builder?.mode ?: MODE_NONE
        setTitleMode(mode)

        builder?.closeText?.let {
            setCloseText(it)
        }

        builder?.closeTextSize?.let {
            setCloseTextSize(it)
        }

        // ItemTouchHelper takes the move helper as its callback, so drag or swipe handling is
        // attached only when one was supplied.
        builder?.moveHelper?.let {
            ItemTouchHelper(it).attachToRecyclerView(binding.rvDialog)
        }

        builder?.closeIcon?.let {
            setCloseIconRes(it)
        }

        builder?.confirmIcon?.let {
            setConfirmIconRes(it)
        }

        // Listeners are read at click time, so setting closeListener or confirmListener after
        // construction still takes effect.
        binding.tvClose.setOnClickListener {
            closeListener?.invoke()
        }
        binding.ivClose.setOnClickListener {
            closeListener?.invoke()
        }
        binding.ivConfirm.setOnClickListener {
            confirmListener?.invoke()
        }

        applyLightBars()
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        binding.rvDialog.addItemDecoration(itemDecoration)
    }

    /**
     * Shared by the close text and the close icon; while null, their clicks do nothing.
     */
    var closeListener: (() -> Unit)? = null

    var confirmListener: (() -> Unit)? = null

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        binding.rvDialog.adapter = adapter
    }

    fun setCloseIconRes(@DrawableRes resId: Int) {
        binding.ivClose.setImageResource(resId)
    }

    fun setCloseTextSize(size: Float) {
        binding.tvClose.textSize = size
    }

    fun setCloseText(title: CharSequence) {
        binding.tvClose.text = title
    }

    fun setConfirmIconRes(@DrawableRes resId: Int) {
        binding.ivConfirm.setImageResource(resId)
    }


    /**
     * Gravity is compared by equality, so only exactly Gravity.BOTTOM also switches to the
     * bottom-dialog window animation; combined values such as BOTTOM or CENTER_HORIZONTAL keep the
     * current animation.
     */
    fun setGravity(gravity: Int) {
        window?.attributes?.gravity = gravity
        if (Gravity.BOTTOM == gravity) {
            setWindowAnimation(style.BottomDialogAnimation)
        }
    }

    fun setHeight(height: Int) {
        window?.attributes?.height = height
    }

    /**
     * Both title views get the text because setTitleMode decides which one is visible.
     */
    fun setTitleRes(@StringRes resId: Int) {
        binding.tvTitle.setText(resId)
        binding.tvTitleWithClose.setText(resId)
    }

    fun setTitleTextSize(size: Float) {
        binding.tvTitle.textSize = size
        binding.tvTitleWithClose.textSize = size
    }

    /**
     * Example: if the screen height is 2000 px, 80% gives 1600; with the title bar visible and
     * dp2px(context, 64) returning 192, the list's max height becomes 1408 px. The ConstraintSet
     * is cloned from the root, changed and applied back, so the other constraints are kept.
     */
    override fun show() {
        val screenHeight = DensityUtils.getScreenHeight(AppBuildInfo.application) * 0.8

        val maxHeight =
            if (binding.clTitle.visibility == View.VISIBLE) {
                screenHeight - DensityUtils.dp2px(context, 50 + 14)
            } else {
                screenHeight
            }

        val app = ConstraintSet()
        app.clone(binding.rootRvDialog)
        app.constrainMaxHeight(
            binding.rvDialog.id,
            (maxHeight.toInt())
        )
        app.applyTo(binding.rootRvDialog)
        super.show()
    }

    fun setTitleText(title: CharSequence) {
        binding.tvTitle.text = title
        binding.tvTitleWithClose.text = title
    }

    fun setWidth(width: Int) {
        window?.attributes?.width = width
    }

    fun setWindowAnimation(@StyleRes style: Int) {
        window?.setWindowAnimations(style)
    }


    /**
     * Shows or hides the close text and divider, and sets the list's bottom margin to dp2px(65)
     * when shown or dp2px(44) when hidden.
     */
    fun setShowClose(showClose: Boolean) {
        val layoutParams = binding.rvDialog.layoutParams as ConstraintLayout.LayoutParams
        if (showClose) {
            binding.tvClose.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 50 + 15)
        } else {
            binding.tvClose.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 14 + 30)
        }
        // Reassigning layoutParams makes the view request a new layout with the changed margin.
        binding.rvDialog.layoutParams = layoutParams
    }

    /**
     * Every mode starts from a list top margin of dp2px(60). MODE_NORMAL shows only the plain
     * title. MODE_NORMAL_WITH_CLOSE shows the alternate title with the close and confirm icons.
     * MODE_ONLY_TITLE shows the alternate title and confirm icon without the close icon.
     */
    fun setTitleMode(mode: Int) {
        val layoutParams = binding.rvDialog.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DensityUtils.dp2px(context, 12 + 48)
        when (mode) {
            MODE_NORMAL -> {
                binding.clTitle.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.ivClose.visibility = View.GONE
                binding.tvTitleWithClose.visibility = View.GONE
                binding.ivConfirm.visibility = View.GONE
            }

            MODE_NORMAL_WITH_CLOSE -> {
                binding.clTitle.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvTitleWithClose.visibility = View.VISIBLE
                binding.ivConfirm.visibility = View.VISIBLE
            }

            MODE_ONLY_TITLE -> {
                binding.clTitle.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.GONE
                binding.ivClose.visibility = View.GONE
                binding.tvTitleWithClose.visibility = View.VISIBLE
                binding.ivConfirm.visibility = View.VISIBLE
            }

            // MODE_NONE and any unknown mode hide the title bar
            else -> {
                binding.clTitle.visibility = View.GONE
                layoutParams.topMargin = 0
            }
        }
        binding.rvDialog.layoutParams = layoutParams
    }

    /**
     * Values accepted by setTitleMode and RecyclerDialogBuilder.setMode.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_NORMAL = 1
        const val MODE_NORMAL_WITH_CLOSE = 2

        const val MODE_ONLY_TITLE = 3
    }

    /**
     * Open base class that carries a mutable, nullable item type.
     */
    open class ItemTypeHolder(var itemType: Int? = null)

    /**
     * Every field starts null, and init skips null fields, so the layout's own defaults stay in
     * place. Most properties have private setters and change only through the chainable methods;
     * height, titleTextSize, closeTextSize and layoutManager can be assigned directly.
     */
    open class RecyclerDialogBuilder(context: Context) {
        private val context: Context? = context
        var width: Int? = null
            private set
        var height: Int? = null
        var title: CharSequence? = null
            private set
        var titleTextSize: Float? = null
        var gravity: Int? = null
            private set
        var showClose: Boolean? = null
            private set
        var mode: Int? = null
            private set

        /**
         * Read only by create(); when unset, style.RecyclerDialogStyle becomes the dialog theme.
         */
        private var dialogStyle: Int? = null
        var closeText: CharSequence? = null
            private set

        var closeTextSize: Float? = null
        var moveHelper: GwItemMoveHelper? = null
            private set
        var layoutManager: RecyclerView.LayoutManager? = null

        @DrawableRes
        var closeIcon: Int? = null
            private set

        @DrawableRes
        var confirmIcon: Int? = null
            private set

        fun setCloseText(closeTxt: CharSequence): RecyclerDialogBuilder {
            this.closeText = closeTxt
            return this
        }

        fun setGravity(gravity: Int): RecyclerDialogBuilder {
            this.gravity = gravity
            return this
        }

        fun setMoveHelper(moveHelper: GwItemMoveHelper): RecyclerDialogBuilder {
            this.moveHelper = moveHelper
            return this
        }

        fun setCloseIcon(@DrawableRes resId: Int): RecyclerDialogBuilder {
            this.closeIcon = resId
            return this
        }

        fun setConfirmIcon(@DrawableRes resId: Int): RecyclerDialogBuilder {
            this.confirmIcon = resId
            return this
        }

        fun setStyle(@StyleRes resId: Int): RecyclerDialogBuilder {
            this.dialogStyle = resId
            return this
        }

        fun setTitle(titleTxt: CharSequence): RecyclerDialogBuilder {
            this.title = titleTxt
            return this
        }

        fun setMode(mode: Int): RecyclerDialogBuilder {
            this.mode = mode
            return this
        }

        fun setShowClose(showClose: Boolean): RecyclerDialogBuilder {
            this.showClose = showClose
            return this
        }

        fun setWidth(width: Int): RecyclerDialogBuilder {
            this.width = width
            return this
        }

        fun create(): RecyclerDialog {
            val dialogContext = context ?: throw NullPointerException("context must not null")
            // init reads the builder's values once, so changing the builder after create() does
            // not alter an existing dialog.
            return RecyclerDialog(dialogContext, dialogStyle ?: style.RecyclerDialogStyle, this)
        }

    }
}
